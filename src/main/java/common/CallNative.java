/*
 * Entry points into the native game. They are declared native, so their bodies come from a library
 * loaded at runtime, and calling one before that library is loaded throws UnsatisfiedLinkError.
 */
package common;

/**
 * The native game's callbacks that common.platform and its listeners call.
 */
public class CallNative {
    public static native void nativeConvertOldKVDataInt(String key, int value);

    public static native void nativeConvertOldKVDataString(String key, String value);

    public static native void nativeConvertOldKVDataFloat(String key, float value);

    public static native void nativeConvertOldKVDataBool(String key, boolean value);

    /**
     * PlatformTask posts this call to the GL thread with the advertising id instead of calling it
     * from its own thread.
     */
    public static native void nativeBulldogRequestInterstitialAdMapCallback(String advertisingId);

    public static native void nativeSaveSnapshotResult(boolean success, boolean conflict, String description, long playedTime, long progressValue, long timestamp, long lastModifiedTime, byte[] data, String message);

    public static native void nativeLoadSnapshotResult(boolean success, String uniqueName, byte[] data, String description, long progressValue, long lastModified, String message);

    /**
     * PlatformListener passes false after a failed sign-in (kind 17), and the task's outcome when
     * login completes (kind 16).
     */
    public static native void nativeGameServiceLoginResult(boolean authenticated);

    public static native void nativeSendMessage2Cpp(String key, String value);

    /**
     * FetchCompleteListener calls this once per fetch, whether it succeeded or failed.
     */
    public static native void nativeRemoteConfigFetchComplete();
}
