/*
 * Adapts one object to many single-method callback interfaces: each callback casts the
 * constructor's target to the type it expects and forwards its arguments, so a router built with a
 * target of the wrong type throws ClassCastException on its first call. Where several callbacks
 * share one interface method, tag picks the branch, and any tag not listed falls to the last
 * branch. Most methods are one-line forwards. The larger ones post a gzip-compressed JSON batch
 * over HTTP and turn failures into status codes, or run SQLite transactions that count, delete and
 * stamp stored events and dropped-event metrics. Both fields are fixed at construction and are
 * never changed here.
 */
package app.dispatch2

import adlog.AdLogger
import adviews.HostedAdView
import billing.BillingStatus
import billing.DetailsResponseListener
import billing.ProductQueryResult
import builders.MetricsBuilder
import callbacks.ResultHandler
import contexts.DeliveryContext
import encoding.EncodingFailure
import functions.TransactionStep
import guard.CriticalSection
import handlers.CursorHandler
import holders.ValueHolder
import inputconnection.CommitContentListener
import inputcontent.ContentInfoSource
import jsonwriter.JsonEncoderConfig
import jsonwriter.JsonEncodingContext
import logging.Logs
import logmodel.LogBatch
import logmodel.LogResponse
import metrics.ClientMetricsReport
import metrics.DropReason
import persistence.EventStore
import persistence.MetricsStore
import persistence.SqlEventStore
import requests.HttpRequestSpec
import results.ResultCallback
import retries.RetryFunction
import scheduling.Uploader
import scheduling.WorkBootstrap
import tasks.ActivityRunnable
import transport.HttpResult
import transport.TransportBackend
import viewcompat.ContentPayload
import viewcompat.ContentPayloadBuilder
import viewcompat.InsetsListener
import viewcompat.LegacyContentPayloadBuilder
import viewcompat.ViewHelper
import viewcompat.WindowInsetsState
import viewsupport.PlatformContentPayloadBuilder
import widget.ReceivingEditText

import android.app.usage.UsageStatsManager
import android.content.ClipData
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.location.LocationManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Parcelable
import android.util.Log
import android.view.View

import androidx.activity.result.ActivityResult

import com.amazon.aps.ads.R
import com.amazon.aps.ads.activity.ApsInterstitialActivity
import com.amazon.device.ads.DTBAdMRAIDController
import com.amazon.device.ads.DTBAdView
import com.amazon.device.ads.DTBMRAIDCloseButtonListener
import com.amazon.device.ads.DtbOmSdkSessionManager
import com.applovin.impl.v4_2
import com.facebook.GraphResponse
import com.facebook.appevents.a.adapter.admob.bidding.AdAdapterVideoAdmobBid
import com.facebook.gamingservices.ContextChooseDialog
import com.facebook.gamingservices.ContextCreateDialog
import com.facebook.gamingservices.ContextSwitchDialog
import com.facebook.gamingservices.cloudgaming.DaemonRequest
import com.facebook.internal.ImageRequest
import com.facebook.internal.ImageResponse
import com.facebook.login.LoginClient
import com.facebook.login.LoginFragment
import com.facebook.login.widget.ProfilePictureView
import com.google.android.gms.ads.OnUserEarnedRewardListener
import com.google.android.gms.ads.rewarded.RewardItem
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.iab.omid.library.amazon.adsession.FriendlyObstructionPurpose
import com.belvalix.iap.worker.IAPWorkerV8
import com.unity3d.ads.adplayer.AndroidWebViewContainer
import com.unity3d.services.core.webview.WebView
import com.yandex.div.core.view2.divs.tabs.DivSimpleTab
import com.yandex.div.core.view2.divs.tabs.DivTabsBinder
import com.yandex.div.internal.widget.tabs.BaseDivTabbedCardUi

import common.platform

import io.appmetrica.analytics.coreapi.internal.backport.FunctionWithThrowable
import io.appmetrica.analytics.coreapi.internal.servicecomponents.ActivationBarrierCallback
import io.appmetrica.analytics.impl.G2_2
import io.appmetrica.analytics.impl.e6_2
import io.appmetrica.analytics.impl.i2_2
import io.appmetrica.analytics.location.impl.u_2
import io.bidmachine.A_2
import io.bidmachine.Executable
import io.bidmachine.NetworkConfig
import io.bidmachine.TrackEventType
import io.bidmachine.media3.extractor.BinarySearchSeeker
import io.bidmachine.media3.extractor.FlacStreamMetadata
import io.bidmachine.media3.extractor.mp4.FragmentedMp4Extractor
import io.bidmachine.media3.extractor.mp4.Track
import io.bidmachine.n0_2
import io.bidmachine.protobuf.RequestTokenPayload
import io.bidmachine.protobuf.sdk.Device
import io.bidmachine.utils.lazy.LazyValue

import java.io.BufferedReader
import java.io.BufferedWriter
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.io.OutputStreamWriter
import java.lang.ref.Reference
import java.lang.ref.WeakReference
import java.net.ConnectException
import java.net.HttpURLConnection
import java.net.URL
import java.net.UnknownHostException
import java.util.zip.GZIPInputStream
import java.util.zip.GZIPOutputStream

/** Shared callback object; [tag] selects which of the wrapped actions runs on [target]. */
class TaskRouter(
    @JvmField val target: Any?,
    @JvmField val tag: Int
) :
    SuccessContinuation<Any?, ResolvedValue>,
    FunctionWithThrowable<Any?, Any?>,
    DTBMRAIDCloseButtonListener,
    RetryFunction<HttpRequestSpec, HttpResult, IOException>,
    BinarySearchSeeker.SeekTimestampConverter,
    CommitContentListener,
    CriticalSection<Any?>,
    com.applovin.impl.sdk.c_2.b_2,
    OnUserEarnedRewardListener,
    DaemonRequest.Callback,
    LoginClient.OnCompletedListener,
    ResultCallback<Any?>,
    ImageRequest.Callback,
    DetailsResponseListener,
    InsetsListener,
    OnCompleteListener<Any?>,
    BaseDivTabbedCardUi.Input<DivSimpleTab>,
    ActivationBarrierCallback,
    LazyValue<Any?>,
    Executable<Any?> {

    /**
     * Forwards the state to a static handler together with the target, so the handler sees which
     * instance this router was built for.
     */
    override fun a(state: com.applovin.impl.sdk.c_2.a_2) {
        com.applovin.impl.sdk.d_2.b(target as com.applovin.impl.sdk.d_2, state)
    }

    /**
     * Tags 2, 10 and 11 select a branch; every other tag, including values used by other methods,
     * casts the target to i2_2 and the input to UsageStatsManager.
     */
    override fun apply(input: Any?): Any? {
        return when (tag) {
            2 -> u_2.a(target as u_2, input as LocationManager)
            10 -> (target as FragmentedMp4Extractor).modifyTrack(input as Track)
            11 -> com.applovin.impl.sdk.ad.b_2.z(target as com.applovin.impl.sdk.ad.e_2, input as v4_2)
            else -> G2_2.b(target as i2_2, input as UsageStatsManager)
        }
    }

    /**
     * Posts the request body as gzip-compressed JSON. Connection, DNS and encoding errors are
     * returned as HttpResult codes instead of being thrown, but errors after the body is sent,
     * such as reading the status, still propagate as IOException.
     */
    @Throws(IOException::class)
    override fun upload(request: HttpRequestSpec): HttpResult {
        val backend = target as TransportBackend
        // The level 4 passed here is Log.INFO, so the request URL is only formatted when INFO
        // logging is enabled for that tag.
        val loggable = Log.isLoggable(Logs.tag("CctTransportBackend"), 4)
        val url = request.url as URL
        if (loggable) {
            String.format("Making request to: %s", url)
        }
        val connection = url.openConnection() as HttpURLConnection
        // The connect timeout is fixed at 30 seconds, while the read timeout comes from the
        // backend, so only reading the response can be tuned.
        connection.setConnectTimeout(30000)
        connection.setReadTimeout(backend.readTimeout)
        connection.setDoOutput(true)
        // Redirects are not followed, so 301, 302 and 307 reach the check below and are handed
        // back with their Location header for the caller to act on.
        connection.setInstanceFollowRedirects(false)
        connection.setRequestMethod("POST")
        connection.setRequestProperty("User-Agent", "datatransport/3.1.8 android/")
        // This header is true only because the body is written through the GZIPOutputStream below;
        // the two must change together.
        connection.setRequestProperty("Content-Encoding", "gzip")
        connection.setRequestProperty("Content-Type", "application/json")
        connection.setRequestProperty("Accept-Encoding", "gzip")
        // The API key header is sent only when the request carries one; a null key simply leaves
        // it out.
        val apiKey = request.apiKey as String?
        if (apiKey != null) {
            connection.setRequestProperty("X-Goog-Api-Key", apiKey)
        }
        try {
            // The nested use blocks close the gzip stream first, which writes its trailer, and
            // only then close the connection's output stream.
            connection.outputStream.use { outputStream ->
                GZIPOutputStream(outputStream).use { stream ->
                    val encoderHolder = backend.encoderHolder
                    val body = request.body as LogBatch
                    val writer = BufferedWriter(OutputStreamWriter(stream))
                    val config = encoderHolder.value as JsonEncoderConfig
                    // The encoding context takes its encoders and its null-value rule from the
                    // shared config, so every batch is serialized by the same rules.
                    val context = JsonEncodingContext(
                        writer, config.objectEncoders, config.valueEncoders, config.fallbackEncoder,
                        config.ignoreNullValues
                    )
                    context.encode(body)
                    context.finish()
                    // The BufferedWriter is never closed, so without this flush buffered
                    // characters would never reach the gzip stream and the body would be cut
                    // short.
                    context.writer.flush()
                }
            }
        } catch (e: ConnectException) {
            Logs.tag("CctTransportBackend")
            return HttpResult(500, null, 0L)
        } catch (e: UnknownHostException) {
            Logs.tag("CctTransportBackend")
            return HttpResult(500, null, 0L)
        } catch (e: EncodingFailure) {
            Logs.tag("CctTransportBackend")
            return HttpResult(400, null, 0L)
        } catch (e: IOException) {
            Logs.tag("CctTransportBackend")
            return HttpResult(400, null, 0L)
        }
        // Reading the status sits outside the try, so an IOException here is thrown to the caller
        // rather than mapped to a code.
        val responseCode = connection.getResponseCode()
        if (Log.isLoggable(Logs.tag("CctTransportBackend"), 4)) {
            String.format("Status Code: %d", responseCode)
        }
        Logs.debug("CctTransportBackend", "Content-Type: %s", connection.getHeaderField("Content-Type"))
        Logs.debug("CctTransportBackend", "Content-Encoding: %s", connection.getHeaderField("Content-Encoding"))
        // A redirect code skips the body entirely and falls through to the Location result at the
        // end.
        if (responseCode != 302 && responseCode != 301 && responseCode != 307) {
            // Any other non-200 code returns at once without reading the body; for example, 404
            // yields HttpResult(404, null, 0).
            if (responseCode != 200) {
                return HttpResult(responseCode, null, 0L)
            }
            connection.getInputStream().use { inputStream ->
                val decoded: InputStream = if ("gzip" == connection.getHeaderField("Content-Encoding")) {
                    GZIPInputStream(inputStream)
                } else {
                    inputStream
                }
                decoded.use { stream ->
                    val waitMillis = LogResponse.parse(BufferedReader(InputStreamReader(stream))).nextRequestWaitMillis
                    return HttpResult(responseCode, null, waitMillis)
                }
            }
        }
        // For example, a 307 whose Location header holds a URL yields HttpResult(307, that URL,
        // 0).
        return HttpResult(responseCode, URL(connection.getHeaderField("Location")), 0L)
    }

    /**
     * Hands the activity result to a static LoginFragment handler along with the target handler.
     */
    override fun onResult(result: Any?) {
        LoginFragment.a(target as ResultHandler, result as ActivityResult)
    }

    /**
     * Turns content committed by a keyboard into a payload for the target edit text and returns
     * true only when receiveContent hands back null.
     */
    override fun commitInputContent(holder: ValueHolder, flags: Int, bundle: Bundle?): Boolean {
        var extras = bundle
        val sdkInt = Build.VERSION.SDK_INT
        // On API 25 and above with flag bit 1 set, permission is requested first; if that throws,
        // false is returned and nothing is delivered.
        if (sdkInt >= 25 && (flags and 1) != 0) {
            try {
                (holder.value as ContentInfoSource).requestPermission()
            } catch (e: Exception) {
                return false
            }
            val parcelable = (holder.value as ContentInfoSource).unwrap() as Parcelable
            // The caller's bundle is copied rather than changed, and a new bundle is created when
            // none was given, before the content info is attached.
            extras = if (extras == null) Bundle() else Bundle(extras)
            extras.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", parcelable)
        }
        val source = holder.value as ContentInfoSource
        // The clip holds the source's description and one item for its content URI.
        val clipData = ClipData(source.getDescription(), ClipData.Item(source.contentUri()))
        val builder: ContentPayloadBuilder
        // API 31 and above use the platform builder; older versions fill the legacy builder's
        // fields directly. Both use source value 2.
        if (sdkInt >= 31) {
            builder = PlatformContentPayloadBuilder(clipData, 2)
        } else {
            val legacyBuilder = LegacyContentPayloadBuilder()
            builder = legacyBuilder
            legacyBuilder.clip = clipData
            legacyBuilder.source = 2
        }
        builder.setLinkUri(source.linkUri())
        builder.setExtras(extras)
        val payload: ContentPayload = builder.build()
        return ViewHelper.receiveContent(target as ReceivingEditText, payload) == null
    }

    /**
     * Tags 5, 6 and 7 pick a database job, and any other tag runs the scheduling branch. Each job
     * runs in its own transaction.
     */
    override fun execute(): Any? {
        when (tag) {
            5 -> {
                val store = (target as MetricsStore) as SqlEventStore
                val initToken = ClientMetricsReport.initToken
                // The builder starts with an empty source list and an empty namespace; the cursor
                // handler fills it from the dropped-event rows through the shared map.
                val builder = MetricsBuilder(3, false)
                builder.timeWindow = null
                builder.sourceMetrics = ArrayList()
                builder.globalMetrics = null
                builder.namespace = ""
                val map = HashMap<Any?, Any?>()
                val database: SQLiteDatabase = store.database()
                // setTransactionSuccessful is reached only if the query and handler finish without
                // throwing, so endTransaction commits on success and rolls back otherwise.
                database.beginTransaction()
                val report = try {
                    val result = SqlEventStore.withCursor(
                        database.rawQuery(
                            "SELECT log_source, reason, events_dropped_count FROM log_event_dropped",
                            arrayOf<String>()
                        ),
                        CursorHandler(store, map, builder, 6)
                    ) as ClientMetricsReport
                    database.setTransactionSuccessful()
                    result
                } finally {
                    database.endTransaction()
                }
                return report
            }
            6 -> {
                val store = (target as EventStore) as SqlEventStore
                // With time 1,000,000 and a cleanupAge of 600,000, the cutoff is 400,000, and only
                // events with timestamp_ms below it are affected.
                val cutoff = store.clock.time() - store.config.cleanupAge
                val database: SQLiteDatabase = store.database()
                database.beginTransaction()
                val deleted = try {
                    val args = arrayOf(cutoff.toString())
                    // Old events are counted per transport before deletion, so 3 stale rows for
                    // transport "a" lead to recordDropped(3, MESSAGE_TOO_OLD, "a").
                    val cursor: Cursor = database.rawQuery(
                        "SELECT COUNT(*), transport_name FROM events WHERE timestamp_ms < ? GROUP BY transport_name",
                        args
                    )
                    try {
                        while (cursor.moveToNext()) {
                            val count = cursor.getInt(0)
                            val transportName = cursor.getString(1)
                            store.recordDropped(count, DropReason.MESSAGE_TOO_OLD, transportName)
                        }
                    } finally {
                        // The cursor is closed in finally, so it is released even when
                        // recordDropped throws, and always before the delete runs.
                        cursor.close()
                    }
                    // The delete reuses the same cutoff argument, so it removes exactly the rows
                    // just counted and returns how many. Because it shares the transaction, the
                    // counts and the deletion commit or roll back together.
                    val result = database.delete("events", "timestamp_ms < ?", args)
                    database.setTransactionSuccessful()
                    result
                } finally {
                    database.endTransaction()
                }
                return deleted
            }
            7 -> {
                val store = (target as Uploader).metricsStore as SqlEventStore
                val database: SQLiteDatabase = store.database()
                database.beginTransaction()
                try {
                    // Clearing the dropped counts and stamping the upload time share one
                    // transaction, so neither change commits without the other.
                    database.compileStatement("DELETE FROM log_event_dropped").execute()
                    database.compileStatement("UPDATE global_log_event_state SET last_metrics_upload_ms=" + store.clock.time())
                        .execute()
                    database.setTransactionSuccessful()
                } finally {
                    database.endTransaction()
                }
                return null
            }
            else -> {
                val bootstrap = target as WorkBootstrap
                // Runs a transaction step on the store and schedules each delivery context it
                // returns, in order, with the arguments 1 and false.
                for (context in (bootstrap.store as SqlEventStore).runInTransaction(TransactionStep(2)) as Iterable<DeliveryContext>) {
                    bootstrap.scheduler.schedule(context, 1, false)
                }
                return null
            }
        }
    }

    /**
     * Copies the device builder into the target payload builder.
     */
    override fun execute(builder: Any?) {
        (target as RequestTokenPayload.Builder).setDeviceData(builder as Device.Builder)
    }

    /**
     * Tag 21 routes to the container handler; every other tag goes to the web view handler.
     */
    override fun onApplyWindowInsets(view: View, insets: WindowInsetsState): WindowInsetsState {
        return when (tag) {
            21 -> AndroidWebViewContainer.b(target as AndroidWebViewContainer, view, insets)
            else -> WebView.a(target as WebView, view, insets)
        }
    }

    /**
     * Tag 27 takes the first branch; any other tag takes the network-config branch.
     */
    override fun get(): Any? {
        return when (tag) {
            27 -> A_2.a(target as TrackEventType)
            else -> n0_2.e(target as NetworkConfig)
        }
    }

    override fun getTabs(): List<DivSimpleTab> {
        return DivTabsBinder.a(target as ArrayList<DivSimpleTab>)
    }

    override fun onComplete(task: Task<Any?>) {
        platform.handleReviewResult(target as com.google.android.play.core.review.b_2, task)
    }

    /**
     * Tags 14 and 15 select the choose and create dialogs; any other tag goes to the switch
     * dialog.
     */
    override fun onCompleted(response: GraphResponse) {
        when (tag) {
            14 -> ContextChooseDialog.a(target as ContextChooseDialog, response)
            15 -> ContextCreateDialog.a(target as ContextCreateDialog, response)
            else -> ContextSwitchDialog.a(target as ContextSwitchDialog, response)
        }
    }

    /**
     * The response is nullable and is passed on unchanged.
     */
    override fun onCompleted(response: ImageResponse?) {
        ProfilePictureView.a(target as ProfilePictureView, response)
    }

    override fun onCompleted(result: LoginClient.Result) {
        LoginFragment.b(target as LoginFragment, result)
    }

    override fun onProductDetailsResponse(status: BillingStatus, queryResult: ProductQueryResult) {
        IAPWorkerV8.handleProductDetails(target as IAPWorkerV8, status, queryResult)
    }

    override fun onUserEarnedReward(rewardItem: RewardItem) {
        AdAdapterVideoAdmobBid.a(target as AdAdapterVideoAdmobBid, rewardItem)
    }

    override fun onWaitFinished() {
        e6_2.a(target as e6_2)
    }

    /**
     * The cast only checks the input's type and throws for anything else. The returned task is
     * already complete and holds the target.
     */
    override fun then(result: Any?): Task<ResolvedValue> {
        result as PendingResult
        return Tasks.forResult(target as ResolvedValue)
    }

    /**
     * Converts a time in microseconds to a sample number using the target's stream metadata.
     */
    override fun timeUsToTargetTime(timeUs: Long): Long {
        return (target as FlacStreamMetadata).getSampleNumber(timeUs)
    }

    /**
     * Posts an ActivityRunnable with tag 1 to the main thread before anything else, so it runs
     * even when the steps below stop early.
     */
    override fun useCustomButtonUpdated() {
        val weakReference: WeakReference<*>? = ApsInterstitialActivity.e
        val activity = target as ApsInterstitialActivity
        Handler(Looper.getMainLooper()).post(ActivityRunnable(activity, 1))
        try {
            // The close indicator is registered as a friendly obstruction only when activity.c()
            // is false and the reference, view, controller and session manager are all present;
            // any missing link ends the method quietly.
            if (!activity.c()) {
                val reference: Reference<*>? = activity.b
                if (reference != null) {
                    // The reference may already be cleared, in which case get() returns null and
                    // nothing is registered.
                    val view: DTBAdView? = reference.get() as HostedAdView?
                    if (view != null) {
                        val controller: DTBAdMRAIDController? = view.getController()
                        if (controller != null) {
                            val sessionManager: DtbOmSdkSessionManager? = controller.getDtbOmSdkSessionManager()
                            if (sessionManager != null) {
                                sessionManager.addFriendlyObstruction(
                                    activity.findViewById<View>(R.id.mraid_close_indicator),
                                    FriendlyObstructionPurpose.CLOSE_AD
                                )
                                return
                            }
                        }
                    }
                }
            }
        } catch (e: RuntimeException) {
            // Only RuntimeException is caught here; it is reported to the ad logger instead of
            // reaching the caller.
            AdLogger.report(1, 1, " OMSDK : Unable to add close icon as friendly obstruction on geometry change", e)
        }
    }
}
