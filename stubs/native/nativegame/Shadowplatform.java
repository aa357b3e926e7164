/* Native-game stand-in (see NativeGame): platform's native callbacks. */
package nativegame;

import common.platform;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * App start and stop reach no C++ code.
 */
@Implements(platform.class)
public class Shadowplatform {
    @Implementation
    protected static void nativeOnAppStart() {
        NativeGame.record("platform", "nativeOnAppStart");
    }

    @Implementation
    protected static void nativeOnAppStop() {
        NativeGame.record("platform", "nativeOnAppStop");
    }
}
