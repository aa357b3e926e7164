/*
 * Checks that initBugly stores a 50-character random id in "BuglyHelperPrefsFile". A second
 * BuglyHelper and setUserId leave that stored id unchanged.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BuglyHelperTest {
    @Test
    public void initBuglyKeepsOneDeviceIdAcrossCalls() {
        Activity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        new BuglyHelper(activity).initBugly("bugly-app-id");
        String id = activity.getSharedPreferences("BuglyHelperPrefsFile", 0).getString("BuglyHelper_getRandomUUID", "");
        assertEquals(50, id.length());

        new BuglyHelper(activity).initBugly("bugly-app-id");
        BuglyHelper.setUserId("player-1");
        assertEquals(id, activity.getSharedPreferences("BuglyHelperPrefsFile", 0).getString("BuglyHelper_getRandomUUID", ""));
    }
}
