/*
 * Implements many unrelated callback, factory and listener interfaces in one class, and picks its
 * behaviour by the object held in delegate. A constructor sets kind and delegate, and most
 * overrides read delegate back by casting it to the one type they need. Callers must only invoke
 * the methods that match the constructor they used, because a mismatched call fails its cast with
 * ClassCastException. Only collect branches on kind itself. Several overrides share a delegate
 * type: the content-info builder calls, the banner ad events, the web view factory lookups and the
 * URL-scheme handlers for an ad view.
 */
package app.wrapper

import android.content.ClipData
import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.RemoteException
import android.os.ResultReceiver
import android.text.TextUtils
import android.view.ContentInfo
import android.view.View
import android.webkit.WebView
import android.widget.EditText
import android.content.ActivityNotFoundException
import android.content.ContentProviderClient
import java.lang.reflect.Field
import java.lang.reflect.InvocationHandler
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.util.EnumMap
import java.util.EnumSet
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ExecutorService
import androidx.activity.result.ActivityResult
import com.amazon.device.ads.DTBAdInterstitialListener
import com.android.billingclient.api.ProxyBillingActivityV2
import com.google.android.gms.ads.OnUserEarnedRewardListener
import com.google.android.gms.ads.rewarded.RewardItem
import com.google.android.gms.internal.play_billing.zzc
import org.chromium.support_lib_boundary.IsomorphicObjectBoundaryInterface
import org.chromium.support_lib_boundary.JsReplyProxyBoundaryInterface
import org.chromium.support_lib_boundary.StaticsBoundaryInterface
import org.chromium.support_lib_boundary.WebMessageBoundaryInterface
import org.chromium.support_lib_boundary.WebMessageListenerBoundaryInterface
import org.chromium.support_lib_boundary.WebMessagePayloadBoundaryInterface
import org.chromium.support_lib_boundary.WebMessagePortBoundaryInterface
import org.chromium.support_lib_boundary.WebViewProviderBoundaryInterface
import org.chromium.support_lib_boundary.WebViewProviderFactoryBoundaryInterface
import org.chromium.support_lib_boundary.WebkitToCompatConverterBoundaryInterface
import org.json.JSONException
import activityresult.ResultCallback
import adcache.AdCache
import adcache.PendingAd
import adformat.LoadedAd
import adload.AdLoadListener
import adload.AdRequest
import banner.BannerAdapter
import app.barcode.writer.MatrixWriter
import callback.CallbackHolder
import command.ViewCommand
import compat.Api31Helper
import compat.ExecutorHelper
import config.OpenHelperConfig
import config.PeerFactory
import connection.ConnectionPoolImpl
import contentinfo.ContentInfoBuilder
import contentinfo.ContentInfoHolder
import contentinfo.ControllerApi30
import contentwrap.ContentInfoWrapper
import core.ContentCallback
import core.ViewCallback
import coroutines.SuspendContinuation
import encoder.FormatWriter
import flow.Collector
import flow.FlowAction
import flow.FlowSource
import flow.SharedFlowSource
import flow.SharedValueFlow
import flowinternal.CollectBlock
import flowinternal.CollectScope
import formats.FormatNames
import intrinsics.SuspendState
import logging.AdLogger
import matrix.BitGrid
import messaging.MessagePort
import objects.ObjectFactory
import pager.PagerHelper
import resolver.ContentQuery
import rewarded.RewardedAdHolder
import signal.CancelListener
import softinput.ControllerLegacy
import sqlite.OpenHelper
import sqlite.OpenHelperFactory
import sqliteimpl.OpenHelperImpl
import support.SupportUtils
import taskrunner.Scheduler
import unit.UnitValue
import webkit.MessageListener
import webkit.WebMessage
import work.CancellableTask

/**
 * Holds a [delegate] whose type depends on [kind]; each interface method casts
 * the delegate to the type it works with.
 */
class MultiTypeHolder : WebMessageListenerBoundaryInterface, AdLoadListener, ContentQuery, SharedFlowSource,
    FlowSource, ContentInfoBuilder, OnUserEarnedRewardListener,
    DTBAdInterstitialListener, ObjectFactory, ResultCallback, MatrixWriter, ViewCallback, ContentCallback, ViewCommand,
    CancelListener, ProviderFactory, OpenHelperFactory {

    /**
     * Tag set by every constructor. collect reads it to tell a SharedValueFlow (4) from a
     * FlowAction; the other methods ignore it.
     */
    val kind: Int
    /**
     * Object that the overrides cast to their own type. It stays null unless a constructor sets
     * it, and the int constructor leaves it null for any kind other than 12, 13 and 15.
     */
    var delegate: Any? = null

    /**
     * Builds a fresh delegate for three kinds: 12 gets an empty ConcurrentHashMap with initial
     * capacity 16, 13 gets a connection pool on the shared scheduler, and 15 gets a FormatWriter.
     * Any other value only sets kind.
     */
    constructor(oclass: Int) {
        when (oclass) {
            12 -> {
                this.kind = oclass
                this.delegate = ConcurrentHashMap<Any, Any>(16)
            }
            13 -> {
                this.kind = oclass
                this.delegate = ConnectionPoolImpl(Scheduler.INSTANCE)
            }
            15 -> {
                this.kind = oclass
                this.delegate = FormatWriter(0)
            }
            else -> kind = oclass
        }


    }

    constructor(context: Context, uri: Uri) {
        kind = 2
        // The client may be null when no provider matches the uri; query then returns null and
        // close returns without doing anything.
        this.delegate = context.contentResolver.acquireUnstableContentProviderClient(uri)
    }

    /**
     * The builder stored here is what setLinkUri, setFlags, setExtras and build cast delegate to.
     */
    constructor(clipData: ClipData, i: Int) {
        kind = 5
        this.delegate = Api31Helper.createBuilder(clipData, i)
    }

    constructor(view: View) {
        kind = 6
        // API 30 and above get ControllerApi30, with its view also assigned; older releases fall
        // back to ControllerLegacy. Both receive the same view and 5.
        this.delegate = if (Build.VERSION.SDK_INT >= 30) {
            val controller = ControllerApi30(view, 5)
            controller.view = view
            controller
        } else {
            ControllerLegacy(view, 5)
        }
    }

    constructor(text: EditText) {
        kind = 11
        this.delegate = CallbackHolder(text)
    }


    /**
     * Generic form that stores any object under the given kind without checking that the two
     * match, so the caller must pair them correctly.
     */
    constructor(o: Any?, oclass: Int) {
        this.kind = oclass
        this.delegate = o
    }

    constructor(field: Field) {
        this.kind = 16
        this.delegate = field
        // Set once at construction, so reflective access through this field later skips Java
        // language access checks.
        field.isAccessible = true

    }

    override fun setLinkUri(uri: Uri) {
        Api31Helper.setLinkUri(delegate as ContentInfo.Builder, uri)
    }

    override fun query(
        uri: Uri,
        projection: Array<String>?,
        selectionArgs: Array<String>?,
    ): Cursor? {
        // A null client, as from an unmatched uri, gives a null cursor instead of an exception.
        val c = delegate as ContentProviderClient?
        return if (c != null) {
            try {
                // The selection is fixed to one placeholder clause, so selectionArgs is bound
                // against that single placeholder. No sort order and no cancellation signal are
                // passed.
                c.query(uri, projection, "query = ?", selectionArgs, null, null)
            } catch (_: RemoteException) {
                null
            }
        } else null
    }

    override fun build(): ContentInfoHolder {
        // Builds the platform ContentInfo and wraps it twice, so callers get the app's own holder
        // type.
        return ContentInfoHolder(ContentInfoWrapper((delegate as ContentInfo.Builder).build()))
    }

    /**
     * Forwards the billing response code and the intent's extras to the activity's receiver when
     * one exists, logs the outcome in some cases, then finishes the activity.
     */
    override fun onActivityResult(activityResult: Any?) {
        activityResult as ActivityResult
        val proxyBillingActivityV2 = delegate as ProxyBillingActivityV2
        val resultCode: Int = activityResult.b
        val data: Intent? = activityResult.c
        val billingResponseCode: Int = zzc.zzh(data, "ProxyBillingActivityV2").a
        val b: ResultReceiver? = proxyBillingActivityV2.g
        // With no receiver the response is not delivered, but the activity still finishes below.
        if (b != null) {
            b.send(billingResponseCode, data?.extras)
        }
        // Logged when resultCode is not -1 or the response code is not 0. For example, -1 with 0
        // logs nothing, while 0 with 0 logs.
        if (resultCode != -1 || billingResponseCode != 0) {
            zzc.zzn(
                "ProxyBillingActivityV2",
                "External offer dialog finished with resultCode: " + resultCode + " and billing's responseCode: " + billingResponseCode
            )
        }
        // Reached on both the logged and the unlogged path, so the proxy activity closes after
        // handling one result.
        proxyBillingActivityV2.finish()
    }

    /**
     * Releases the client stored by the Context/Uri constructor, and a null delegate returns at
     * once. The first matching branch decides how: AutoCloseable clients are closed, and plain
     * clients fall through to release.
     */
    override fun close() {
        try {
            val contentProviderClient = this.delegate as ContentProviderClient?
            if (contentProviderClient != null) {

                if (contentProviderClient is AutoCloseable) {
                    contentProviderClient.close()
                } else if (contentProviderClient is ExecutorService) {
                    ExecutorHelper.closeExecutor(contentProviderClient)
                } else {
                    contentProviderClient.release()
                }
            } else {
                return
            }
        } catch (th: Throwable) {
            throw th
        }
    }

    /**
     * Kind 4 hands collection straight to the SharedValueFlow. Every other kind treats delegate as
     * a FlowAction and runs it in a CollectBlock under a CollectScope built from the caller's
     * continuation and its context.
     */
    override fun collect(collector: Collector, continuation: SuspendContinuation): Any? {
        when (kind) {
            4 -> {
                return (delegate as SharedValueFlow).collect(collector, continuation)
            }

            else -> {
                val block = CollectBlock(
                    delegate as FlowAction,
                    collector,
                    null
                )

                val continuationImpl = CollectScope(
                    continuation,
                    continuation.context
                )
                val result = android.support.v4.media.session.b_2.P(
                    continuationImpl,
                    continuationImpl,
                    block
                )
                // A run that has finished is reported as UnitValue.INSTANCE. The
                // COROUTINE_SUSPENDED marker is passed back unchanged, so the caller suspends and
                // resumes later through the continuation.
                return if (result !== SuspendState.COROUTINE_SUSPENDED) UnitValue.INSTANCE else result
            }
        }


    }

    /**
     * Asks the factory delegate for a provider object and casts it to the boundary interface
     * through SupportUtils. getStatics and getWebkitToCompatConverter follow the same pattern.
     */
    override fun createWebView(webView: WebView): WebViewProviderBoundaryInterface {
        return SupportUtils.castToBoundary(
            WebViewProviderBoundaryInterface::class.java,
            (delegate as WebViewProviderFactoryBoundaryInterface).createWebView(webView)
        ) as WebViewProviderBoundaryInterface
    }


    override fun encode(
        str: String,
        codeType: Int,
        hints: EnumMap<*, *>?,
    ): BitGrid {
        // Only codeType 15 is accepted; any other value throws, with the format's name taken from
        // FormatNames.
        if (codeType != 15) {
            throw IllegalArgumentException("Can only encode UPC-A, but got ".plus(FormatNames.nameOf(codeType)))
        } else {
            // A zero is prepended before the string goes to the writer with type 8. For example,
            // the 12-character input 012345678905 becomes the 13-character 0012345678905.
            return (delegate as FormatWriter).encode("0" + str, 8, hints)
        }
    }

    override fun setFlags(i: Int) {


        Api31Helper.setFlags(delegate as ContentInfo.Builder, i)
    }

    /**
     * delegate must be a ParameterizedType whose first type argument is a plain Class, as in
     * EnumSet<Color>, which gives Color. A raw type or a nested generic argument throws, with the
     * type's text in the message. The result is an empty EnumSet of that element class.
     */
    override fun construct(): Any {
        val type = delegate as Type
        if (type !is ParameterizedType) {
            throw com.google.gson.o_2("Invalid EnumSet type: " + type.toString())
        }
        val x = type.actualTypeArguments[0]
        var cls = if (x is Class<*>) {
            x as Class<*>?
        } else {
            throw com.google.gson.o_2("Invalid EnumSet type: " + type.toString())
        }!!
        // The element type is only known at runtime, so the enum bound is satisfied by an unchecked cast.
        @Suppress("UNCHECKED_CAST")
        return EnumSet.noneOf(cls as Class<Nothing>)
    }

    override fun getStatics(): StaticsBoundaryInterface {
        return SupportUtils.castToBoundary(
            StaticsBoundaryInterface::class.java,
            (delegate as WebViewProviderFactoryBoundaryInterface).statics
        ) as StaticsBoundaryInterface
    }

    /**
     * Returns the same two feature names whatever delegate holds.
     */
    override fun getSupportedFeatures(): Array<String> {
        return arrayOf<String>(
            "WEB_MESSAGE_LISTENER",
            "WEB_MESSAGE_ARRAY_BUFFER"
        )
    }

    override fun getWebkitToCompatConverter(): WebkitToCompatConverterBoundaryInterface {
        return SupportUtils.castToBoundary(
            WebkitToCompatConverterBoundaryInterface::class.java,
            (delegate as WebViewProviderFactoryBoundaryInterface).webkitToCompatConverter
        ) as WebkitToCompatConverterBoundaryInterface
    }

    /**
     * Checks the request in order: the callback, then delegate as the context, then a non-empty
     * name. Each missing item throws IllegalArgumentException. The helper is then built from a
     * copy of the config with the no-backup flag forced to true.
     */
    override fun create(config: OpenHelperConfig): OpenHelper {
        val callback = config.callback as CallbackHolder?
            ?: throw IllegalArgumentException("Must set a callback to create the configuration.")
        val context = delegate as Context?
            ?: throw IllegalArgumentException("Must set a non-null context to create the configuration.")
        val name = config.name as String?
        if (TextUtils.isEmpty(name)) {
            throw IllegalArgumentException("Must set a non-null database name to a configuration that uses the no backup directory.")
        }
        val noBackupConfig = OpenHelperConfig(context, name, callback, true)
        return OpenHelperImpl(
            noBackupConfig.context as Context,
            noBackupConfig.name as String,
            noBackupConfig.callback as CallbackHolder,
            noBackupConfig.noBackupDirectory
        )

    }

    override fun goToNextPage(view: View?) {
        // Targets the item after the one the given view shows; for example, currentItem 2 gives 3.
        var nextPageIndex = (view as androidx.viewpager2.widget.b_2).currentItem + 1
        var viewPager2: androidx.viewpager2.widget.b_2 =
            ((delegate as PagerHelper).pager as androidx.viewpager2.widget.b_2)
        // e is only called when s is true; otherwise the pager is left as it is.
        if (viewPager2.s) {
            viewPager2.e(nextPageIndex, true)
        }
    }

    override fun getFactoryFeatures(): Array<String> {
        // Unlike getSupportedFeatures, this list comes from the wrapped factory.
        return (delegate as WebViewProviderFactoryBoundaryInterface).supportedFeatures
    }

    fun openProductLink(webUrl: String?, appUri: Uri?) {
        val intent = Intent(Intent.ACTION_VIEW, appUri)
        val amazonMobileListener: com.amazon.aps.ads.util.adview.g_2 =
            delegate as com.amazon.aps.ads.util.adview.e_2
        val adListener = amazonMobileListener.adViewContext
        var startIndex = webUrl!!.indexOf("products/")
        // indexOf gives -1 when products/ is absent and 0 when it is at the very start. Both leave
        // startIndex non-positive, so the rewrite below is skipped.
        if (startIndex > 0) {
            startIndex += "products/".length
        }

        if (adListener.packageManager.getLaunchIntentForPackage("com.amazon.mShop.android.shopping") == null && startIndex > 0) {

            val asin: String = webUrl.substring(startIndex)
            val webUri: Uri = Uri.parse("https://www.amazon.com/dp/".plus(asin))
            intent.data = webUri
        }
        // Launched whether or not the data was rewritten; the listener is then told that the user
        // left the app.
        adListener.startActivity(intent)
        amazonMobileListener.onAdLeftApplication()

    }

    fun openShoppingWebLink(webUrl: String) : Boolean{
        var startIndex = webUrl.indexOf("//")
        if (startIndex >= 0) {
            startIndex += "//".length
            if (startIndex < webUrl.length) {
                val urlRemainder = webUrl.substring(startIndex)
                val redirectUrl = "https://".plus(urlRemainder)
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(redirectUrl))
                val amazonMobileListener: com.amazon.aps.ads.util.adview.g_2 =
                    delegate as com.amazon.aps.ads.util.adview.e_2
                amazonMobileListener.adViewContext.startActivity(intent)
                amazonMobileListener.onAdLeftApplication()
                return true
            }
        }
        return false
    }

    /**
     * Routes a URL by its scheme. The shopping web scheme goes to openShoppingWebLink and the
     * shopping app scheme to openProductLink. market and amzn get a view intent with a
     * store-or-browser fallback, and any other scheme gets a plain view intent. A null scheme or
     * any exception gives false.
     */
    fun handleUrlScheme(url: String): Boolean {
        try {
            val uri = Uri.parse(url) // Might trigger exception
            if ( uri.scheme == null) {
                return false
            }
            if (uri.scheme == "com.amazon.mobile.shopping.web"){
                return openShoppingWebLink(url)
            }
            if (uri.scheme == "com.amazon.mobile.shopping") {
                openProductLink(url, uri)
                return true
            }
            val isMarketScheme = uri.scheme == "market"
            val isAmznScheme = uri.scheme == "amzn"
            val mobileListener: com.amazon.aps.ads.util.adview.g_2 =
                this.delegate as com.amazon.aps.ads.util.adview.e_2
            try{
                if (isMarketScheme || isAmznScheme) {

                    try {
                        val intent = Intent(Intent.ACTION_VIEW)
                        intent.data = uri
                        mobileListener.adViewContext.startActivity(intent)
                        mobileListener.onAdLeftApplication()
                    } catch (exception: ActivityNotFoundException) {
                        // When no activity handles the market or amzn uri,
                        // SupportUtils.openInStoreOrBrowser gets a second try, and only its
                        // failure returns false.
                        try {
                            SupportUtils.openInStoreOrBrowser(mobileListener.adViewContext, uri)
                            mobileListener.onAdLeftApplication()
                        } catch (e: RuntimeException) {
                            AdLogger.log(this, "App stores and browsers not found")
                            return false
                        }
                    }
                    return true
                }
                // Any other scheme, such as https, is viewed directly. An
                // ActivityNotFoundException here falls to the outer catch and returns false.
                val intent = Intent(Intent.ACTION_VIEW)
                intent.data = uri
                mobileListener.adViewContext.startActivity(intent)
                mobileListener.onAdLeftApplication()
                return true
            } catch (exception: Exception) {
                return false
            }
        } catch (exception: Exception) {
            return false
        }
    }

    /**
     * The banner events pass the ad from BannerAdapter.adOf to the adapter's listener when one is
     * set; with no listener they do nothing.
     */
    override fun onAdClicked(adapter: View?) {
        val bannerAdapter = delegate as BannerAdapter
        bannerAdapter.listener?.onAdClicked(BannerAdapter.adOf(bannerAdapter))
    }

    override fun onAdClosed(adapter: View?) {
        val bannerAdapter = delegate as BannerAdapter
        bannerAdapter.listener?.onAdClosed(BannerAdapter.adOf(bannerAdapter))
    }

    override fun onAdError(adDisplayError: View?) {
        val bannerAdapter = delegate as BannerAdapter
        bannerAdapter.listener?.onAdError(BannerAdapter.adOf(bannerAdapter))
    }

    /**
     * Reported to the listener as onAdFailedToLoad; the adError view itself is not passed on.
     */
    override fun onAdFailed(adError: View) {
        val bannerAdapter = delegate as BannerAdapter
        bannerAdapter.listener?.onAdFailedToLoad(BannerAdapter.adOf(bannerAdapter))
    }

    /**
     * Leaving the application is not forwarded to the banner listener.
     */
    override fun onAdLeftApplication(adapter: View?) {
    }

    /**
     * No-argument form for a PendingAd delegate. It records the loaded ad in the cache's loadedAds
     * under the request's key.
     */
    override fun onAdLoaded() {
        val pendingAd = delegate as PendingAd
        (pendingAd.cache as AdCache).loadedAds[(pendingAd.request as AdRequest).key] = pendingAd.ad as LoadedAd
    }

    override fun onAdLoaded(adapter: View?) {
        val bannerAdapter = this.delegate as BannerAdapter
        bannerAdapter.listener?.onAdLoaded(BannerAdapter.adOf(bannerAdapter))
    }

    override fun onAdOpen(adapter: View?) {
        val bannerAdapter = delegate as BannerAdapter
        bannerAdapter.listener?.onAdOpen(BannerAdapter.adOf(bannerAdapter))
    }

    /**
     * Cancels the CancellableTask delegate when the cancel signal fires.
     */
    override fun onCancel() {
        (delegate as CancellableTask).cancel()
    }

    override fun onImpressionFired(adapter: View?) {
        val bannerAdapter = delegate as BannerAdapter
        bannerAdapter.listener?.onImpressionFired(BannerAdapter.adOf(bannerAdapter))
    }


    /**
     * Converts the raw message into a WebMessage. Each port handle is wrapped in a new
     * MessagePort. When MESSAGE_PAYLOAD is supported, the payload is read as a string (type 0) or
     * an array buffer (type 1); otherwise it is read from the legacy data field.
     */
    @Throws(JSONException::class)
    override fun onPostMessage(
        webView: WebView?,
        message: InvocationHandler?,
        sourceOrigin: Uri?,
        isMainFrame: Boolean,
        replyProxy: InvocationHandler?,
    ) {
        val webMessageBoundaryInterface =
            SupportUtils.castToBoundary(WebMessageBoundaryInterface::class.java, message) as WebMessageBoundaryInterface
        val ports = webMessageBoundaryInterface.ports

        // Ports keep their order, so index i in the compat array matches the raw array.
        val ports1 = arrayOfNulls<MessagePort>(ports.size)
        for (i: Int in ports.indices) {
            val port = MessagePort(0)
            port.boundary = SupportUtils.castToBoundary(
                WebMessagePortBoundaryInterface::class.java, ports[i]
            ) as WebMessagePortBoundaryInterface
            ports1[i] = port
        }

        val webMessageCompat: WebMessage?
        if (WebFeature.MESSAGE_PAYLOAD.isSupported()) {
            val webMessagePayloadBoundaryInterface = SupportUtils.castToBoundary(
                WebMessagePayloadBoundaryInterface::class.java,
                webMessageBoundaryInterface.messagePayload
            ) as WebMessagePayloadBoundaryInterface
            val type = webMessagePayloadBoundaryInterface.type
            webMessageCompat = if (type == 0) {
                val string = webMessagePayloadBoundaryInterface.asString
                WebMessage(string, ports1)
            } else {
                if (type == 1) {
                    val asArrayBuffer = webMessagePayloadBoundaryInterface.asArrayBuffer
                    WebMessage(asArrayBuffer, ports1)
                } else {
                    // An unknown payload type gives null, and the message is then dropped without
                    // calling the listener.
                    null
                }
            }
        } else {

            val string = webMessageBoundaryInterface.data
            webMessageCompat = WebMessage(string, ports1)
        }
        if (webMessageCompat != null) {
            // The reply channel is obtained through getOrCreatePeer with a PeerFactory and cast to
            // ReplyProxy before the listener is called.
            val isomorphicObjectBoundaryInterface: IsomorphicObjectBoundaryInterface =
                SupportUtils.castToBoundary(JsReplyProxyBoundaryInterface::class.java, replyProxy) as JsReplyProxyBoundaryInterface
            val peer: ReplyProxy =
                isomorphicObjectBoundaryInterface.getOrCreatePeer(PeerFactory(isomorphicObjectBoundaryInterface, 1)) as ReplyProxy
            return (delegate as MessageListener).onPostMessage(
                webView, webMessageCompat,
                sourceOrigin, isMainFrame,
                peer
            )
        }
    }

    /**
     * The RewardItem is ignored; only the holder's listener is told that a reward was earned.
     */
    override fun onUserEarnedReward(rewardItem: RewardItem) {
        val r = delegate as RewardedAdHolder
        r.listener.onUserEarnedReward()
    }

    override fun onVideoCompleted(adapter: View?) {
        val bannerAdapter = delegate as BannerAdapter
        bannerAdapter.listener?.onVideoCompleted(BannerAdapter.adOf(bannerAdapter))
    }

    /**
     * Like setLinkUri and setFlags, this needs the ContentInfo.Builder from the ClipData
     * constructor.
     */
    override fun setExtras(bundle: Bundle) {
        Api31Helper.setExtras(delegate as ContentInfo.Builder, bundle)
    }


}
