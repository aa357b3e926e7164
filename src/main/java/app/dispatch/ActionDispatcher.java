/*
 * Routes many unrelated callbacks through one small object that holds an integer kind and two
 * untyped slots. Each interface method casts first and second to whatever that callback needs and
 * mostly forwards them to a static helper. Methods that serve several callbacks (create, execute,
 * get, invoke, onUserEarnedReward, then(Task)) branch on kind; the others ignore it. The longer
 * local logic covers three jobs: building a batch of stored events with their metadata, recording
 * the outcome of a config fetch, and running a streaming HTTP connection with its retry and error
 * reporting.
 */
package app.dispatch;

import builders.ContextBuilder;

import components.Component;
import components.ComponentFactory;

import containers.ComponentContainer;

import errors.ServerException;
import errors.ThrottledException;

import eventbuilder.EventRecordBuilder;

import eventstore.DatabaseFunction;
import eventstore.EventStore;
import eventstore.MetadataEntry;
import eventstore.StoreConfig;
import eventstore.StoredEvent;

import fetch.ConfigCache;
import fetch.ConfigSnapshot;
import fetch.FetchHandler;
import fetch.MetadataClient;
import fetch.StreamClient;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Trace;

import com.applovin.mediation.adapter.listeners.MaxSignalCollectionListener;
import com.applovin.mediation.adapters.GoogleAdManagerMediationAdapter;
import com.applovin.mediation.adapters.GoogleMediationAdapter;
import com.applovin.mediation.adapters.UnityAdsMediationAdapter;
import com.explorestack.protobuf.MessageOrBuilder;
import com.facebook.appevents.codeless.CodelessManager;
import com.facebook.appevents.codeless.ViewIndexingTrigger;
import com.facebook.internal.FetchedAppSettings;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.common.util.Clock;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.unity3d.ads.IUnityAdsTokenListener;
import com.yandex.div.core.expression.local.ExpressionsRuntimeProvider;
import com.yandex.div.core.view2.errors.ErrorCollector;
import com.yandex.div.evaluable.StoredValueProvider;
import com.yandex.div.internal.widget.tabs.TabTitlesLayoutView;

import io.appmetrica.analytics.coreapi.internal.servicecomponents.ActivationBarrierCallback;
import io.appmetrica.analytics.impl.M9;
import io.appmetrica.analytics.impl.Ye;
import io.bidmachine.AdRequest;
import io.bidmachine.ApiRequest;
import io.bidmachine.BidMachine;
import io.bidmachine.BidMachineAd;
import io.bidmachine.NetworkAdUnit;
import io.bidmachine.NetworkConfig;
import io.bidmachine.ads.networks.gam.GAMLoader;
import io.bidmachine.ads.networks.gam.InternalGAMAd;
import io.bidmachine.ads.networks.gam_dynamic.w_2;
import io.bidmachine.media3.common.Player;
import io.bidmachine.media3.common.VideoSize;
import io.bidmachine.media3.common.text.CueGroup;
import io.bidmachine.media3.common.util.ListenerSet;
import io.bidmachine.media3.exoplayer.analytics.AnalyticsListener;
import io.bidmachine.media3.exoplayer.analytics.DefaultAnalyticsCollector;
import io.bidmachine.rendering.ad.view.AdView;
import io.bidmachine.rendering.ad.view.AdViewListener;
import io.bidmachine.rendering.model.PrivacySheetParams;
import io.bidmachine.t0_2;
import io.bidmachine.util.Executable;
import io.bidmachine.utils.BMError;
import io.bidmachine.utils.lazy.LazyValue;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.Set;

import priority.Priority;

import realtime.UpdateListener;

import reasons.DropReason;

import sync.CriticalSection;

import transport.EventContext;

import upload.Uploader;

/**
 * Shared callback object; {@code kind} selects which callback it acts as.
 */
public final class ActionDispatcher implements ComponentFactory, SuccessContinuation, Continuation, CriticalSection, DatabaseFunction, StoredValueProvider, Executable, OnUserEarnedRewardListener, IUnityAdsTokenListener, ViewIndexingTrigger.OnShakeListener, TabTitlesLayoutView.OnScrollChangedListener, ActivationBarrierCallback, LazyValue, ListenerSet.Event {
    /**
     * Chosen by the caller at construction and never changed. The branches below test 0, 2, 3, 6,
     * 11, 17 to 25, 27 and 28, and any other value falls to each switch's default or else-branch.
     */
    public final int kind;
    /**
     * What the slots hold depends on kind and on the method called. Every use casts them, so a
     * slot of the wrong type fails with ClassCastException only when that callback runs.
     */
    public final Object first;
    public final Object second;

    /**
     * Stores the arguments as given, with no checks.
     */
    public ActionDispatcher(int kind, Object obj, Object obj2) {
        this.kind = kind;
        this.first = obj;
        this.second = obj2;
    }

    // The string argument goes into the first slot, the object into the second.
    public ActionDispatcher(int kind, Object obj, String str) {
        // Callers that pass a string label use this form. onShake, onUserEarnedReward and several
        // get cases then read first back as that String.
        this.kind = kind;
        this.second = obj;
        this.first = str;
    }

    /**
     * Every path returns the same task it was given, so a later continuation still sees the
     * original success or failure. The only effect is recording the fetch outcome on the handler's
     * metadata client.
     */
    private Object recordFetchResult(Task task) {
        FetchHandler handler = (FetchHandler) this.first;
        Date date = (Date) this.second;
        if (!task.isSuccessful()) {
            Exception exc = task.getException();
            if (exc == null) {
                // A failed task with no exception records nothing.
                return task;
            }
            // Throttling is recorded apart from other failures.
            if (exc instanceof ThrottledException) {
                handler.metadataClient.markFetchThrottled();
            } else {
                handler.metadataClient.markFetchFailed();
            }
        } else {
            MetadataClient metadataClient = handler.metadataClient;
            // Holding the client's lock keeps the status and the time written as one edit. The
            // stored time is the Date from the second slot, not the moment the task completed, and
            // -1 is the status this code writes for success.
            synchronized (metadataClient.lock) {
                metadataClient.preferences.edit().putInt("last_fetch_status", -1).putLong("last_fetch_time_in_millis", date.getTime()).apply();
            }
        }
        return task;
    }

    public Object a(String str) {
        // Passes both slots on with the looked-up name.
        return ExpressionsRuntimeProvider.a((ExpressionsRuntimeProvider) this.first, (ErrorCollector) this.second, str);
    }

    @Override
    public Object apply(Object obj) {
        EventStore store = (EventStore) this.first;
        StoreConfig config = store.config;
        int maxBatchSize = config.maxBatchSize;
        EventContext context = (EventContext) this.second;
        SQLiteDatabase database = (SQLiteDatabase) obj;
        ArrayList events = store.loadEvents(database, context, maxBatchSize);
        // Fill the remaining batch space with events of the other priorities.
        for (Priority priority : Priority.values()) {
            if (priority != context.priority) {
                int size = events.size();
                int remaining = config.maxBatchSize - size;
                // Later priorities are skipped as soon as the batch is full.
                if (remaining <= 0) {
                    break;
                }
                ContextBuilder builder = EventContext.builder();
                builder.setBackendName(context.backendName);
                if (priority == null) {
                    throw new NullPointerException("Null priority");
                }
                // The derived context keeps the backend name and extras and changes only the
                // priority.
                builder.extras = context.extras;
                builder.priority = priority;
                events.addAll(store.loadEvents(database, builder.build(), remaining));
            }
        }
        HashMap map = new HashMap();
        // Builds a filter over the loaded ids, e.g. ids 4, 7 and 9 give "event_id IN (4,7,9)".
        StringBuilder sb = new StringBuilder("event_id IN (");
        for (int i = 0; i < events.size(); i++) {
            sb.append(((StoredEvent) events.get(i)).id);
            if (i < events.size() - 1) {
                sb.append(',');
            }
        }
        sb.append(')');
        // One query fetches the metadata for the whole batch rather than one query per event.
        Cursor cursor = database.query("event_metadata", new String[]{"event_id", "name", "value"}, sb.toString(), null, null, null, null);
        try {
            while (cursor.moveToNext()) {
                long eventId = cursor.getLong(0);
                // Rows are grouped into a set per event id, so the loop below can look up each
                // event's entries directly.
                Set entries = (Set) map.get(eventId);
                if (entries == null) {
                    entries = new HashSet();
                    map.put(eventId, entries);
                }
                entries.add(new MetadataEntry(cursor.getString(1), cursor.getString(2)));
            }
        } finally {
            // The cursor is closed even if reading a row throws.
            cursor.close();
        }
        // Replacing through the iterator keeps the batch's order and size. Events with no metadata
        // rows are left as they were.
        ListIterator listIterator = events.listIterator();
        while (listIterator.hasNext()) {
            StoredEvent stored = (StoredEvent) listIterator.next();
            if (map.containsKey(stored.id)) {
                long eventId = stored.id;
                EventRecordBuilder recordBuilder = stored.event.toBuilder();
                for (MetadataEntry entry : (Set<MetadataEntry>) map.get(eventId)) {
                    recordBuilder.addMetadata(entry.name, entry.value);
                }
                // The rebuilt event keeps the same id and context, and only its record gains
                // metadata.
                listIterator.set(new StoredEvent(eventId, stored.context, recordBuilder.build()));
            }
        }
        return events;
    }

    @Override
    public Object create(ComponentContainer container) {
        if (this.kind == 0) {
            return new NameRecord((String) this.first, ((NameResolver) this.second).resolveName((Context) container.get(Context.class)));
        }
        String str = (String) this.first;
        Component component = (Component) this.second;
        try {
            // The section is ended in finally, so it is closed even when the factory throws.
            Trace.beginSection(str);
            return component.factory.create(container);
        } finally {
            Trace.endSection();
        }
    }

    @Override
    public Object execute() {
        if (this.kind != 6) {
            Uploader uploader = (Uploader) this.first;
            for (Map.Entry entry : (Set<Map.Entry>) ((HashMap) this.second).entrySet()) {
                // The Integer count is widened to long for recordDroppedEvents.
                long count = ((Integer) entry.getValue()).intValue();
                DropReason reason = DropReason.INVALID_PAYLOD;
                String str = (String) entry.getKey();
                EventStore healthStore = (EventStore) uploader.healthStore;
                // Every entry is logged with the same drop reason. The map key is passed as the
                // third argument.
                healthStore.recordDroppedEvents(count, reason, str);
            }
            return null;
        }
        EventStore store = (EventStore) ((Uploader) this.first).eventStore;
        Iterable iterable = (Iterable) this.second;
        // An empty id collection runs no statement at all.
        if (iterable.iterator().hasNext()) {
            store.getDatabase().compileStatement("DELETE FROM events WHERE _id in " + EventStore.toIdList(iterable)).execute();
        }
        return null;
    }

    @Override
    public void execute(Object obj) {
        // The listener given at call time is passed along with both stored slots.
        AdView.p((AdView) this.first, (PrivacySheetParams) this.second, (AdViewListener) obj);
    }

    @Override
    public boolean executeSafely(Object obj) {
        // Delegates to a helper that receives this dispatcher itself along with the argument.
        return io.bidmachine.util.a_2.a(this, obj);
    }

    @Override
    public Object get() {
        // Each kind from 17 to 25 maps to one static call with the slots cast to its parameter
        // types. Any other kind falls to the default.
        switch (this.kind) {
            case 17:
                return AdRequest.a((String) this.first, (Double) this.second);
            case 18:
                String str = (String) this.first;
                return AdRequest.d((NetworkConfig) this.second, str);
            case 19:
                return io.bidmachine.f_2.c_2.g((io.bidmachine.f_2.c_2) this.first, (io.bidmachine.f_2) this.second);
            case 20:
                return ApiRequest.a((Throwable) this.first, (URLConnection) this.second);
            case 21:
                return BidMachine.b((String) this.first, (List) this.second);
            case 22:
                return BidMachineAd.a((BidMachineAd) this.second, (String) this.first);
            case 23:
                MessageOrBuilder messageOrBuilder = (MessageOrBuilder) this.second;
                return t0_2.a((String) this.first, messageOrBuilder);
            case 24:
                return GAMLoader.e((NetworkAdUnit) this.first, (InternalGAMAd) this.second);
            case 25:
                return w_2.d((w_2) this.second, (String) this.first);
            default:
                return io.bidmachine.displays.d_2.a_2.c((io.bidmachine.displays.d_2.a_2) this.first, (BMError) this.second);
        }
    }

    @Override
    public void invoke(Object obj) {
        // Kinds 27 and 28 report commands and cues. Any other kind reports a video size, each time
        // to the listener passed in.
        switch (this.kind) {
            case 27:
                DefaultAnalyticsCollector.o0((AnalyticsListener.EventTime) this.first, (Player.Commands) this.second, (AnalyticsListener) obj);
                return;
            case 28:
                DefaultAnalyticsCollector.p((AnalyticsListener.EventTime) this.first, (CueGroup) this.second, (AnalyticsListener) obj);
                return;
            default:
                DefaultAnalyticsCollector.F((AnalyticsListener.EventTime) this.first, (VideoSize) this.second, (AnalyticsListener) obj);
                return;
        }
    }

    @Override
    public void onShake() {
        // The argument order is second then first, unlike most delegations here.
        CodelessManager.b((FetchedAppSettings) this.second, (String) this.first);
    }

    @Override
    public void onUnityAdsTokenReady(String str) {
        // The token that arrives is forwarded with the adapter and its signal listener.
        UnityAdsMediationAdapter.a((UnityAdsMediationAdapter) this.first, (MaxSignalCollectionListener) this.second, str);
    }

    @Override
    public void onUserEarnedReward(RewardItem rewardItem) {
        // Kind 11 goes to the Ad Manager adapter and every other kind to the Google adapter. In
        // both cases first is the string argument.
        if (this.kind != 11) {
            GoogleMediationAdapter.a((GoogleMediationAdapter) this.second, (String) this.first, rewardItem);
        } else {
            GoogleAdManagerMediationAdapter.a((GoogleAdManagerMediationAdapter) this.second, (String) this.first, rewardItem);
        }
    }

    @Override
    public void onWaitFinished() {
        // Forwards both slots once the wait ends.
        Ye.a((Ye) this.first, (M9) this.second);
    }

    @Override
    public Task then(Object obj) {
        ConfigCache cache = (ConfigCache) this.first;
        ConfigSnapshot snapshot = (ConfigSnapshot) this.second;
        synchronized (cache) {
            cache.cachedTask = Tasks.forResult(snapshot);
        }
        return Tasks.forResult(snapshot);
    }

    @Override
    public Object then(Task task) throws Exception {
        switch (this.kind) {
            case 2:
                return recordFetchResult(task);
            case 3:
                HashMap map = (HashMap) this.second;
                return ((FetchHandler) this.first).fetch(task, 0L, map);
            default:
                Task connectionTask = (Task) this.second;
                StreamClient client = (StreamClient) this.first;
                Clock clock = client.clock;
                InputStream inputStream = null;
                InputStream errorStream = null;
                Integer responseCode = null;
                try {
                    if (!connectionTask.isSuccessful()) {
                        // A failed connection task is turned into an IOException, so the catch and
                        // finally blocks run with responseCode still null.
                        throw new IOException(connectionTask.getException());
                    }
                    client.connection = (HttpURLConnection) connectionTask.getResult();
                    // The status is read first: getInputStream throws for an error status.
                    responseCode = client.connection.getResponseCode();
                    inputStream = client.connection.getInputStream();
                    errorStream = client.connection.getErrorStream();
                    if (responseCode == 200) {
                        synchronized (client) {
                            // A successful connection resets the retry budget to 8 and clears any
                            // backoff before listening.
                            client.retriesRemaining = 8;
                        }
                        client.metadata.setBackoff(0, MetadataClient.NO_BACKOFF);
                        UpdateListener listener = client.startListener(client.connection);
                        URLConnection updateConnection = (HttpURLConnection) listener.connection;
                        // With no update connection, nothing is read and control goes straight to
                        // the finally block.
                        if (updateConnection != null) {
                            InputStream updateStream = null;
                            try {
                                updateStream = updateConnection.getInputStream();
                                listener.listen(updateStream);
                            } catch (IOException readError) {
                                // A failed read just ends the update stream.
                            } finally {
                                // Any error from closing the update stream is ignored.
                                if (updateStream != null) {
                                    try {
                                        updateStream.close();
                                    } catch (IOException closeError) {
                                    }
                                }
                            }
                        }
                    }
                } catch (IOException connectionError) {
                    // In the background, failures are handed to handleBackgroundFailure here, and
                    // the finally block neither records nor retries them.
                    if (client.inBackground) {
                        client.handleBackgroundFailure();
                    }
                } finally {
                    client.closeStreams(inputStream, errorStream);
                    client.setConnectionRunning(false);
                    // Retryable means the attempt ran in the foreground and either got no status
                    // or got one that isRetryableStatus accepts. For example, a foreground
                    // connection failure leaves responseCode null, so it is recorded as failed and
                    // retried. A background 500 is not retryable and reaches the error branch
                    // below.
                    boolean retryable = !client.inBackground && (responseCode == null || StreamClient.isRetryableStatus(responseCode.intValue()));
                    if (retryable) {
                        client.recordFailedConnection(new Date(clock.currentTimeMillis()));
                    }
                    // A 200 that ended also reschedules, but it is not recorded as a failed
                    // connection. A background attempt with no response was handled in catch.
                    if (retryable || (responseCode != null && responseCode.intValue() == 200)) {
                        client.scheduleRetry();
                    } else if (responseCode != null) {
                        // The message includes the numeric status. For 403, it is replaced by
                        // whatever parseErrorMessage extracts from the error stream.
                        String str = String.format("Unable to connect to the server. Try again in a few minutes. HTTP status code: %d", responseCode);
                        if (responseCode.intValue() == 403) {
                            str = StreamClient.parseErrorMessage(client.connection.getErrorStream());
                        }
                        client.notifyError(new ServerException(responseCode.intValue(), str, 0));
                    }
                }
                // Reached after the finally block unless an exception other than IOException
                // escaped. The connection reference is dropped and the task completes with a null
                // result.
                client.connection = null;
                return Tasks.forResult(null);
        }
    }
}
