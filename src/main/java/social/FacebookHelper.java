package social;

import android.app.Activity;

import com.facebook.CallbackManager;
import com.facebook.appevents.AppEventsLogger;

/**
 * Facebook state shared by the start (SdkInitializer) and the event methods of common.platform.
 */
public class FacebookHelper {
    /**
     * All fields are static, so there is one Facebook state for the whole process.
     */
    public static Activity activity;
    /** The five friend-name slots. */
    public static final String[] friendNames = new String[5];
    /** Set once the SDK has been initialised; the event methods send nothing before. */
    public static boolean enabled = false;
    public static boolean pausePending = false;
    public static AppEventsLogger logger;
    /**
     * Facebook SDK callbacks fire only when activity results are forwarded to this manager.
     */
    public static CallbackManager callbackManager;
    public static FacebookEventHandler eventHandler;
    public static FacebookRequestHandler requestHandler;
}
