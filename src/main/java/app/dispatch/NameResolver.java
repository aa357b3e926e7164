/*
 * Turns an Android Context into a name string for name records.
 */
package app.dispatch;

import android.content.Context;

public interface NameResolver {
    String resolveName(Context context);
}
