/*
 * Sets up Bugly crash reporting for an activity. initBugly fills a CrashReport.UserStrategy with
 * the device model and with a device ID that is generated once and then kept in a private
 * SharedPreferences file. It also draws one random flag per call that switches ANR and all-thread
 * stack capture on or off together. The private preference helpers read and write only that file,
 * and the static setUserId forwards a user ID to Bugly.
 */
package org.cocos2dx.cpp;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Build;

import com.tencent.bugly.crashreport.CrashReport;

import java.util.Map;
import java.util.Random;

public class BuglyHelper
{

    private static final String PREFS_NAME = "BuglyHelperPrefsFile";

    private Activity mActivity;
    private final char[] mRandomCharList =
            { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f', 'g',
                    'h', 'i', 'j', 'k', 'l', 'm', 'n', 'o', 'p', 'q', 'r', 's', 't', 'u', 'v', 'w',
                    'x', 'y', 'z' };

    public BuglyHelper(Activity activity)
    {
        mActivity = activity;
    }

    private String createRandomDeviceId()
    {
        StringBuilder sb = new StringBuilder();
        int listSize = mRandomCharList.length;
        Random random = new Random();
        // Each of the 50 characters is drawn uniformly from the 36 entries of mRandomCharList.
        final int randIdLen = 50;// generate a 50 character string
        for ( int i = 0; i < randIdLen; ++i )
        {
            int rand = random.nextInt(listSize);
            sb.append(mRandomCharList[rand]);
        }

        String rawId = sb.toString();
        return rawId;
    }

    private String getDeviceName()
    {
        return Build.MODEL;
    }

    private String getRandomDeviceId()
    {
        final String DEVICE_ID_KEY = "BuglyHelper_getRandomUUID";

        String rawId = getStringForKey(DEVICE_ID_KEY, "");

        // The empty default means no ID was saved yet; the new ID is stored so later launches
        // report the same device.
        if ( rawId.equals("") == true )
        {
            rawId = createRandomDeviceId();
            setStringForKey(DEVICE_ID_KEY, rawId);
        }

        return rawId;
    }

    private String getStringForKey(String key, String defaultValue)
    {
        SharedPreferences settings =
                mActivity.getSharedPreferences(PREFS_NAME, Activity.MODE_PRIVATE);

        String uuid = null;
        try
        {
            uuid = settings.getString(key, defaultValue);
        }
        catch ( Exception e )
        {
            e.printStackTrace();
            // If getString throws, for example because the key holds a non-string value, the raw
            // map entry is turned into text instead.
            Map<String, ?> dict = settings.getAll();
            uuid = dict.get(key).toString();
        }

        return uuid;
    }

    private boolean isGetThreadStack()
    {
        int rand = randomRange(0, 1000);
        // randomRange(0, 1000) gives 1001 equally likely values, so 0 to 49 comes up about 50
        // times in 1001, just under 5%.
        return rand < 50 ? true : false;
    }

    private int randomRange(final int low, final int high)
    {
        Random rand = new Random();
        // nextInt(high - low + 1) returns 0 to high - low, and adding low shifts that so both
        // bounds are included.
        int val = rand.nextInt(high - low + 1) + low;
        return val;
    }

    private void setStringForKey(String key, String value)
    {
        SharedPreferences settings =
                mActivity.getSharedPreferences(PREFS_NAME, Activity.MODE_PRIVATE);

        SharedPreferences.Editor editor = settings.edit();
        editor.putString(key, value);
        // The in-memory preferences update at once, so a read right after sees the new value even
        // before the disk write.
        editor.apply();// save asynchronously
    }

    public static void setUserId(String userid)
    {
        CrashReport.setUserId(userid);
    }

    public void initBugly(String buglyId)
    {
        // Drawn once so the ANR trace, main-stack and all-thread settings below are all on or all
        // off together.
        final boolean keepStack = isGetThreadStack();

        GoogleWebViewCrashHandler.checkStatus(mActivity);

        // STEP1 : manual set basic info
        CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(
                mActivity.getApplicationContext()); // get CrashReport.UserStrategy instance
        strategy.setDeviceID(getRandomDeviceId());
        strategy.setDeviceModel(getDeviceName());
        strategy.setEnableCatchAnrTrace(keepStack);
        strategy.setEnableRecordAnrMainStack(keepStack);
        // The false argument leaves Bugly's debug mode off.
        CrashReport.initCrashReport(mActivity.getApplicationContext(), buglyId, false, strategy);
        CrashReport.setAllThreadStackEnable(mActivity.getApplicationContext(), keepStack,
                keepStack);
    }
}
