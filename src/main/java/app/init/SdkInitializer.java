/*
 * Sets up the app's analytics, ad, social and purchase SDKs once the game activity exists, then
 * offers two follow-up entry points. init2 stores the activity in the static fields other classes
 * read, installs a crash handler, chooses prompt texts from the device language, resolves the
 * Umeng key, secret and channel from SharedPreferences, initializes Facebook once, starts network
 * monitoring, reads the first-launch flag, and configures Firebase, IAP and Adjust. It creates the
 * ConsentManager last, so showConsentForm does nothing until init2 has finished. setDebugMode can
 * be called on its own to switch logging in DebugLog, Facebook and IAP together.
 */
package app.init;

import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustConfig;
import com.adjust.sdk.LogLevel;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookSdk;
import com.facebook.LoggingBehavior;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.appevents.ads.AdUtils;
import com.facebook.appevents.b.AdSourceUtils;
import com.facebook.login.LoginManager;
import com.facebook.share.widget.ShareDialog;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.belvalix.iap.IAPLogger;
import com.belvalix.iap.IAPUtils;

import common.PlatformListener;
import common.PlatformTask;
import common.platform;

import context.ActivityContext;

import app.consent.ConsentManager;
import app.consent.ConsentUpdateFailureListener;
import app.consent.ConsentUpdateSuccessListener;

import debug.CrashHandler;
import debug.DebugLog;

import callback.ConsentCallback;

import holder.ActivityHolder;
import holder.AnalyticsHolder;
import holder.RemoteConfigHolder;

import java.util.ArrayList;
import java.util.Locale;
import java.util.concurrent.Executors;

import locale.LocalizedText;

import network.NetworkMonitor;

import org.cocos2dx.cpp.AppActivity;
import org.cocos2dx.lib.R;

import services.ServiceBootstrap;

import shared.LoginCallback;

import social.FacebookEventHandler;
import social.FacebookHelper;
import social.FacebookRequestHandler;
import social.ShareCallback;

import umeng.TrackSource;
import umeng.UmengConfig;

public abstract class SdkInitializer {

    /** 整个程序中唯一的Activity对象 */
    public static AppActivity activity;
    /**
     * 用于处理用户同意表单相关的功能
     */
    public static ConsentManager consentHelper;


    public static final ArrayList pendingEventsA = new ArrayList();

    public static final ArrayList pendingEventsB = new ArrayList();

    public static final ArrayList pendingEventsC = new ArrayList();

    /**
     * One shared callback instance handed to FacebookSdk.sdkInitialize below; it runs after the
     * SDK reports that its own setup is done.
     */
    public static final FacebookInitCallback facebookCallback = new FacebookInitCallback();

    /**
     * Must run with the game activity before anything reads SdkInitializer.activity, uses
     * AppLauncher's helpers or calls showConsentForm; only the Facebook block below is guarded
     * against running twice.
     */
    public static void init2(AppActivity appActivity) {
        // Installed first so that exceptions on threads without their own handler, including any
        // thrown later in this method, reach CrashHandler.
        Thread.setDefaultUncaughtExceptionHandler(new CrashHandler());

        DebugLog.log("init");

        // 赋值Activity
        activity = appActivity;

        // 将Activity对象传递到AdsUtils（设置Activity）
        AdUtils.setActivity(appActivity);

        // 将Activity对象传递到SourceUtils（初始化）
        AdSourceUtils.init(appActivity);

        // 赋值Activity
        DebugLog.activity = appActivity;

        // 获取当前真实语言
        String language = Locale.getDefault().getLanguage();
        // Only the bare language code decides the texts: "zh" covers both Simplified and
        // Traditional locales, region is ignored, and "en" or any language not listed keeps
        // LocalizedText's existing values.
        DebugLog.log("语言:" + language);

        // 如果不是English
        if (!language.equals("en")) {
            // 如果是中文
            if (language.equals("zh")) {
                DebugLog.log("中文");
                // Only the Chinese branch sets hintTitle; every other language leaves it
                // unchanged.
                LocalizedText.hintTitle = "提示";
                LocalizedText.promptTitle = "提示";
                LocalizedText.upgradeMessage = "新版本可用，请升级！";
                LocalizedText.okText = "确定";
                LocalizedText.updateMessage = "新版本更精彩，请更新!";

            } else if (language.equals("fr")) {
                LocalizedText.promptTitle = "Prompt";
                LocalizedText.upgradeMessage = "Nouvelle version disponible, S'il vous plaît Upgrade!";
                LocalizedText.okText = "D'ACCORD";
                LocalizedText.updateMessage = "La nouvelle version est plus excitant, s'il vous plaît mettre à jour!";

            } else if (language.equals("it")) {
                LocalizedText.promptTitle = "Richiesta";
                LocalizedText.upgradeMessage = "Nuova versione disponibile, aggiornare!";
                LocalizedText.okText = "OK";
                LocalizedText.updateMessage = "La nuova versione è più emozionante, si prega di aggiornare!";

            } else if (language.equals("de")) {
                LocalizedText.promptTitle = "prompt";
                LocalizedText.upgradeMessage = "Neue Version verfügbar ist, führen Sie ein Upgrade!";
                LocalizedText.okText = "OK";
                LocalizedText.updateMessage = "Die neue Version ist noch spannender, bitte aktualisieren!";

            } else if (language.equals("es")) {
                LocalizedText.promptTitle = "Preguntar";
                LocalizedText.upgradeMessage = "Nueva versión disponible, por favor, actualice!";
                LocalizedText.okText = "OK";
                LocalizedText.updateMessage = "La nueva versión es más emocionante, por favor, actualice!";

            } else if (language.equals("ru")) {
                LocalizedText.promptTitle = "подсказка";
                LocalizedText.upgradeMessage = "Новая версия доступна, пожалуйста, обновите!";
                LocalizedText.okText = "ХОРОШО";
                LocalizedText.updateMessage = "Новая версия является более захватывающим, пожалуйста, обновите!";

            } else if (language.equals("ko")) {
                LocalizedText.promptTitle = "신속한";
                LocalizedText.upgradeMessage = "새 버전을 사용할 수, 업그레이드하세요!";
                LocalizedText.okText = "그래";
                LocalizedText.updateMessage = "새 버전이 더 흥분, 업데이트하십시오!";

            } else if (language.equals("ja")) {
                LocalizedText.promptTitle = "プロンプト";
                LocalizedText.upgradeMessage = "新バージョン利用できる、アップグレードしてください！";
                LocalizedText.okText = "OK";
                LocalizedText.updateMessage = "新しいバージョンは、よりエキサイティングで、更新してください！";

            } else if (language.equals("pt")) {
                LocalizedText.promptTitle = "Prompt";
                LocalizedText.upgradeMessage = "Nova versão disponível, por favor, atualize!";
                LocalizedText.okText = "ESTÁ BEM";
                LocalizedText.updateMessage = "A nova versão é mais emocionante, por favor atualize!";
            } else if (language.equals("th")) {
                LocalizedText.promptTitle = "พร้อมรับคำ";
                LocalizedText.upgradeMessage = "รุ่นใหม่ที่สามารถใช้ได้กรุณาอัพเกรด!";
                LocalizedText.okText = "ตกลง";
                LocalizedText.updateMessage = "รุ่นใหม่เป็นที่น่าตื่นเต้นมากขึ้นโปรดอัปเดต!";
            } else if (language.equals("hi")) {
                LocalizedText.promptTitle = "शीघ्र";
                LocalizedText.upgradeMessage = "नया संस्करण उपलब्ध है, अपग्रेड करें!";
                LocalizedText.okText = "ठीक";
                LocalizedText.updateMessage = "नए संस्करण को और अधिक रोमांचक है, अपडेट कर लें!";

            } else if (language.equals("ms")) {
                LocalizedText.promptTitle = "prompt";
                LocalizedText.upgradeMessage = "Versi baru boleh didapati, sila upgrade!";
                LocalizedText.okText = "OKAY";
                LocalizedText.updateMessage = "Versi baru yang lebih menarik, sila kemas kini!";

            } else if (language.equals("id") || language.equals("in")) {
                LocalizedText.promptTitle = "cepat";
                LocalizedText.upgradeMessage = "Versi baru yang tersedia, silahkan upgrade!";
                LocalizedText.okText = "OKE";
                LocalizedText.updateMessage = "Versi baru yang lebih menarik, perbarui!";

            } else if (language.equals("vi")) {
                LocalizedText.promptTitle = "nhanh chóng";
                LocalizedText.upgradeMessage = "Phiên bản mới có sẵn, hãy nâng cấp!";
                LocalizedText.okText = "ĐƯỢC";
                LocalizedText.updateMessage = "Các phiên bản mới là thú vị hơn, vui lòng cập nhật!";

            } else if (language.equals("tl")) {
                LocalizedText.promptTitle = "Paalala";
                LocalizedText.upgradeMessage = "May bagong bersyon, mangyaring mag-upgrade!";
                LocalizedText.okText = "OK";
                LocalizedText.updateMessage = "Ang bagong bersyon ay mas kapana-panabik, mangyaring i-update!";
            }
        }

        // 初始化platform
        platform.init(activity);

        // 初始化服务
        ServiceBootstrap.init(activity);

        // 赋值Activity
        ActivityHolder.activity = activity;

        // 初始化友盟配置（appKey/appSecret/渠道）
        UmengConfig.context = activity;
        // CurAppKey and CurAppSecret hold the names of other preference entries, not the values
        // themselves: with nothing stored, the key name falls back to "um_appKey(new)" and the app
        // key is then read from that entry.
        if ((UmengConfig.appKeyName = activity.getSharedPreferences("Cocos2dxPrefsFiles", Context.MODE_PRIVATE).getString("CurAppKey", "")).equals("")) {
            UmengConfig.appKeyName = "um_appKey(new)";
        }
        if ((UmengConfig.appSecretName = UmengConfig.context.getSharedPreferences("Cocos2dxPrefsFiles", Context.MODE_PRIVATE).getString("CurAppSecret", "")).equals("")) {
            UmengConfig.appSecretName = "um_appSecret(new)";
        }
        UmengConfig.appKey = UmengConfig.context.getSharedPreferences("Cocos2dxPrefsFiles", Context.MODE_PRIVATE).getString(UmengConfig.appKeyName, "");
        UmengConfig.appSecret = UmengConfig.context.getSharedPreferences("Cocos2dxPrefsFiles", Context.MODE_PRIVATE).getString(UmengConfig.appSecretName, "");
        // With no stored key, the um_type string resource decides how UmengConfig selects one; any
        // other value selects nothing, and exceptions such as a missing resource are swallowed.
        if (UmengConfig.appKey.equals("")) {
            try {
                String umType = UmengConfig.context.getResources().getString(R.string.um_type);
                if (umType.equals("country")) {
                    UmengConfig.selectByCountry();
                } else if (umType.equals("weight")) {
                    UmengConfig.selectByWeight();
                } else if (umType.equals("channel")) {
                    UmengConfig.selectByChannel();
                }
            } catch (Exception e) {}
        }
        // Channel priority is a previously saved channel, then one from TrackSource.pidOfTrack,
        // then the literal "Other"; the lookup runs inline, so init2 waits for it.
        String savedChannel = UmengConfig.getSavedChannel();
        if (savedChannel.equals("")) {
            DebugLog.log("本地没有友盟渠道，开启线程等待渠道");
            String trackChannel = TrackSource.pidOfTrack(UmengConfig.context);
            if (trackChannel.equals("")) {
                DebugLog.log("um渠道获取失败");
                DebugLog.log("使用默认渠道 关闭线程");
                UmengConfig.initSdk(UmengConfig.appKey, "Other");
            } else {
                DebugLog.log("um渠道获取完成 关闭线程");
                UmengConfig.initSdk(UmengConfig.appKey, trackChannel);
            }
        } else {
            DebugLog.log("本地有渠道，直接初始化");
            UmengConfig.initSdk(UmengConfig.appKey, savedChannel);
        }
        DebugLog.log("init:" + UmengConfig.appKey);

        // 初始化Facebook
        DebugLog.log("init");
        FacebookHelper.activity = activity;
        SharedPreferences sharedPreferences = activity.getSharedPreferences("Cocos2dxPrefsFiles", Context.MODE_PRIVATE);
        // Defaulting to one empty entry lets the loop below treat a missing list the same as empty
        // names.
        String[] friendNameList = {""};
        String savedFriendNames = sharedPreferences.getString("UserFrindNameList", "");
        if (!savedFriendNames.equals("")) {
            // Names are stored joined by "&", and split drops trailing empty parts, so "a&&b&"
            // becomes [a, "", b] and fills the five slots as a, ???, b, ???, ???.
            friendNameList = savedFriendNames.split("&");
        }
        // Exactly five slots are written, so FacebookHelper.friendNames needs a length of at least
        // five; extra stored names are ignored.
        for (int i = 0; i < 5; i++) {
            String[] friendNames = FacebookHelper.friendNames;
            if (i < friendNameList.length && !friendNameList[i].equals("")) {
                friendNames[i] = friendNameList[i];
            } else {
                friendNames[i] = "???";
            }
            DebugLog.log("mUserFrindNameListKey:" + friendNames[i]);
        }
        // The enabled flag (set once the SDK is initialised) stops a second init2 call from
        // registering the login and share callbacks twice.
        if (!FacebookHelper.enabled) {
            DebugLog.log("Facebook:initData");
            // The single-thread executor is set before sdkInitialize so the SDK runs its
            // background work on it one task at a time.
            FacebookSdk.setExecutor(Executors.newFixedThreadPool(1));
            // facebookCallback finishes the setup once the SDK reports it is initialized; the
            // remaining lines here do not wait for it.
            FacebookSdk.sdkInitialize(FacebookHelper.activity.getApplicationContext(), SdkInitializer.facebookCallback);
            FacebookHelper.enabled = true;
            FacebookHelper.logger = AppEventsLogger.newLogger(FacebookHelper.activity);
            // The same CallbackManager receives both the login callback and the share dialog
            // callback registered below.
            FacebookHelper.callbackManager = CallbackManager.Factory.create();
            LoginManager.getInstance().registerCallback(FacebookHelper.callbackManager, new LoginCallback(16));
            FacebookHelper.eventHandler = new FacebookEventHandler();
            AccessToken.getCurrentAccessToken();
            FacebookHelper.requestHandler = new FacebookRequestHandler();
            new ShareDialog(FacebookHelper.activity).registerCallback(FacebookHelper.callbackManager, new ShareCallback());
            // enabled was set to true just above, so this branch only logs.
            if (FacebookHelper.pausePending) {
                if (!FacebookHelper.enabled) {
                    FacebookHelper.pausePending = true;
                } else {
                    DebugLog.log("onPause");
                }
            }
        }

        // 初始化网络监听
        NetworkMonitor.initialized = true;
        NetworkMonitor.activity = activity;
        // The PlatformTask(6) thread starts before the receiver is registered; from then on the
        // receiver gets CONNECTIVITY_CHANGE broadcasts for as long as it stays registered on the
        // activity.
        new Thread(new PlatformTask(6)).start();
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        NetworkMonitor.activity.registerReceiver(NetworkMonitor.receiver, filter);

        // 初始化ActivityContext
        ActivityContext.activity = activity;

        // 读取是否首次启动
        DebugLog.log("saveData:" + AppLauncher.isFirstLaunch);
        // A missing "isNewUser_1" entry reads as 0, so a fresh install yields true and any
        // non-zero stored value yields false; the log line above therefore prints the value from
        // before this read.
        AppLauncher.isFirstLaunch = activity.getSharedPreferences(AppLauncher.prefsName, Context.MODE_PRIVATE).getInt("isNewUser_1", 0) == 0;
        DebugLog.log("mIsFirstLaunch:" + AppLauncher.isFirstLaunch);

        // 启动后台任务
        new Thread(new PlatformTask(8)).start();

        // 初始化FireBase
        DebugLog.log("init");
        // Firebase Analytics is bound to this activity and the holder is marked initialized before
        // RemoteConfigHolder.init runs.
        AnalyticsHolder.firebaseAnalytics = FirebaseAnalytics.getInstance(activity);
        AnalyticsHolder.initialized = true;
        AnalyticsHolder.activity = activity;
        RemoteConfigHolder.init();

        // 初始化IAP
        IAPUtils.getInstance().init(activity);

        // 初始化FireBase
        DebugLog.log("init");
        AnalyticsHolder.firebaseAnalytics = FirebaseAnalytics.getInstance(appActivity);
        AnalyticsHolder.initialized = true;
        AnalyticsHolder.activity = appActivity;
        RemoteConfigHolder.init();

        // 初始化IAP
        IAPUtils.getInstance().init(appActivity);

        // 获取AppToken
        String appToken = appActivity.getString(com.belvalix.libbulldog.R.string.adjust_app_token);

        // 创建AdjustConfig
        AdjustConfig config = new AdjustConfig(appActivity, appToken, AdjustConfig.ENVIRONMENT_PRODUCTION);
        // Attribution changes reported by Adjust are delivered to PlatformListener(7).
        config.setOnAttributionChangedListener(new PlatformListener(7));

        // 设置Log(ERROR)
        config.setLogLevel(LogLevel.ERROR);

        // 调用initSdk(Config)方法
        Adjust.initSdk(config);

        // Created last, so showConsentForm returns early until this point has been reached.
        SdkInitializer.consentHelper = new ConsentManager(appActivity);
    }

    /**
     * Asks the UMP consent SDK to refresh consent information; the result arrives in one of two
     * listeners that share one ConsentCallback, and nothing happens before init2 has completed.
     */
    public static void showConsentForm() {
        if (activity == null || consentHelper == null) return;

        ConsentCallback consentCallback = new ConsentCallback(26);
        // The flag is set here and never cleared by this method, so further calls return at once
        // until consentInProgress is reset elsewhere.
        if (consentHelper.consentInProgress) {
            return;
        }
        consentHelper.consentInProgress = true;

        // 同意更新回调
        ConsentInformation.OnConsentInfoUpdateSuccessListener onConsentInfoUpdateSuccessListener =
                new ConsentUpdateSuccessListener(consentHelper, consentCallback, 0);
        // 同意失败回调
        ConsentInformation.OnConsentInfoUpdateFailureListener onConsentInfoUpdateFailureListener =
                new ConsentUpdateFailureListener(consentHelper, consentCallback, 0);
        // 获取请求同意参数
        ConsentRequestParameters requestParamsConsent = consentHelper.debugRequestParameters;

        // 更新同意信息
        ConsentInformation consentInformation = consentHelper.consentInformation;
        // requestConsentInfoUpdate returns immediately; the success or failure listener runs later
        // with the outcome.
        consentInformation.requestConsentInfoUpdate(
                consentHelper.activity,
                requestParamsConsent,
                onConsentInfoUpdateSuccessListener,
                onConsentInfoUpdateFailureListener);
    }

    /**
     * Applies one flag to DebugLog, the Facebook SDK and IAP logging together.
     */
    public static void setDebugMode(boolean debug) {
        DebugLog.enabled = debug;

        // 开启Debug模式
        FacebookSdk.setIsDebugEnabled(debug);

        // 若开启则测试标准事件
        if (debug) {
            DebugLog.log("测试标准事件");
            // APP_EVENTS logging is added only when enabling; a later call with false leaves it in
            // place, since nothing here removes it.
            FacebookSdk.addLoggingBehavior(LoggingBehavior.APP_EVENTS);
        }

        // 将Debug模式设置给IAP日志
        IAPLogger.setIsEnable(debug);
    }
}
