/*
 * Keeps the developer-scoped App Set ID from Google Play services and hands it out as the IFV
 * value. updateIfv schedules one background fetch per provider instance through IfvUpdateTask,
 * which calls back into runUpdateIfv. The success listener later writes the volatile field, so
 * getIfv returns null until then, and it stays null when the fetch never succeeds or the returned
 * scope is not the developer scope.
 */
package io.bidmachine;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.appset.AppSet;
import com.google.android.gms.appset.AppSetIdInfo;
import com.google.android.gms.tasks.OnSuccessListener;

import java.util.concurrent.atomic.AtomicBoolean;

public class AppSetIdProvider {

    /**
     * Set before the task is scheduled and never reset, so every later updateIfv call on this
     * instance returns at once, even if the first fetch produced no id.
     */
    @NonNull
    private final AtomicBoolean isUpdateExecuted = new AtomicBoolean(false);
    /**
     * Volatile so that an id written on the listener's thread is seen by callers of getIfv on
     * other threads.
     */
    @Nullable
    private volatile String appSetId;

    public @Nullable String getIfv() {
        return appSetId;
    }

    public void updateIfv(@NonNull final Context context) {
        // compareAndSet lets only the first of any number of concurrent callers flip false to true
        // and go on to schedule the fetch.
        if (!isUpdateExecuted.compareAndSet(false, true)) {
            return;
        }
        BackgroundExecutor.get().execute(new IfvUpdateTask(this, context));
    }

    public static void runUpdateIfv(AppSetIdProvider owner, Context context) {
        owner.updateAppSetId(context);
    }

    /**
     * Returns right after registering the listener; the id arrives asynchronously. No failure
     * listener is attached, so on failure the field keeps its earlier value.
     */
    private void updateAppSetId(Context context) {
        AppSet.getClient(context).getAppSetIdInfo().addOnSuccessListener(new OnSuccessListener<AppSetIdInfo>() {

            @Override
            public void onSuccess(AppSetIdInfo appSetIdInfo) {
                // Only the developer-scoped id is used as IFV
                if (appSetIdInfo.getScope() == AppSetIdInfo.SCOPE_DEVELOPER) {
                    appSetId = appSetIdInfo.getId();
                }
            }
        });
    }
}
