/* Native-game stand-in (see NativeGame): StatisticsUtils' native callbacks. */
package nativegame;

import org.cocos2dx.cpp.StatisticsUtils;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Replaces the JNI callbacks; C++ receives none, each is only recorded.
 */
@Implements(StatisticsUtils.class)
public class ShadowStatisticsUtils {
    @Implementation
    protected static void onFacebookGameLaunchAdLoaded() {
        NativeGame.record("StatisticsUtils", "onFacebookGameLaunchAdLoaded");
    }

    @Implementation
    protected static void onRewardAdPlayFinishedFacebook() {
        NativeGame.record("StatisticsUtils", "onRewardAdPlayFinishedFacebook");
    }

    @Implementation
    protected static void onRewardAdPlayFinishedUnity() {
        NativeGame.record("StatisticsUtils", "onRewardAdPlayFinishedUnity");
    }
}
