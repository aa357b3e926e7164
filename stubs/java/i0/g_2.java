/*
 * Stand-in for an ad SDK's renamed handler helper (not served here): only the members the game's code names, doing
 * nothing; no ad or analytics service is reached.
 */
package i0;

import android.os.Handler;
import android.os.Looper;

public class g_2 {
    public static Handler a(Looper looper) {
        return Handler.createAsync(looper);
    }
}
