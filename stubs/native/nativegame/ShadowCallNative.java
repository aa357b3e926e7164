/* Native-game stand-in (see NativeGame): CallNative's native callbacks. */
package nativegame;

import common.CallNative;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Robolectric runs these in place of CallNative's JNI methods, so the game's C++ code gets none of
 * these calls; each is only recorded.
 */
@Implements(CallNative.class)
public class ShadowCallNative {
    @Implementation
    protected static void nativeConvertOldKVDataInt(String key, int value) {
        NativeGame.record("CallNative", "nativeConvertOldKVDataInt", key, value);
    }

    @Implementation
    protected static void nativeConvertOldKVDataString(String key, String value) {
        NativeGame.record("CallNative", "nativeConvertOldKVDataString", key, value);
    }

    @Implementation
    protected static void nativeConvertOldKVDataFloat(String key, float value) {
        NativeGame.record("CallNative", "nativeConvertOldKVDataFloat", key, value);
    }

    @Implementation
    protected static void nativeConvertOldKVDataBool(String key, boolean value) {
        NativeGame.record("CallNative", "nativeConvertOldKVDataBool", key, value);
    }

    @Implementation
    protected static void nativeBulldogRequestInterstitialAdMapCallback(String advertisingId) {
        NativeGame.record("CallNative", "nativeBulldogRequestInterstitialAdMapCallback", advertisingId);
    }

    @Implementation
    protected static void nativeSaveSnapshotResult(boolean success, boolean conflict, String description, long playedTime, long progressValue, long timestamp, long lastModifiedTime, byte[] data, String message) {
        // The snapshot bytes are kept only as UTF-8 text in the record.
        NativeGame.record("CallNative", "nativeSaveSnapshotResult", success, conflict, description, playedTime, progressValue, timestamp, lastModifiedTime, data, message);
    }

    @Implementation
    protected static void nativeLoadSnapshotResult(boolean success, String uniqueName, byte[] data, String description, long progressValue, long lastModified, String message) {
        NativeGame.record("CallNative", "nativeLoadSnapshotResult", success, uniqueName, data, description, progressValue, lastModified, message);
    }

    @Implementation
    protected static void nativeGameServiceLoginResult(boolean authenticated) {
        NativeGame.record("CallNative", "nativeGameServiceLoginResult", authenticated);
    }

    @Implementation
    protected static void nativeSendMessage2Cpp(String key, String value) {
        NativeGame.record("CallNative", "nativeSendMessage2Cpp", key, value);
    }

    @Implementation
    protected static void nativeRemoteConfigFetchComplete() {
        NativeGame.record("CallNative", "nativeRemoteConfigFetchComplete");
    }
}
