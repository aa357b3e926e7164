/* Native-game stand-in (see NativeGame): PictureUtils' native callback. */
package nativegame;

import org.cocos2dx.cpp.PictureUtils;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The scale callback reaches no C++ code.
 */
@Implements(PictureUtils.class)
public class ShadowPictureUtils {
    @Implementation
    protected static void ScalePictureCallback() {
        NativeGame.record("PictureUtils", "ScalePictureCallback");
    }
}
