/*
 * Lets one class stand in for many single-method callbacks. Each instance pairs a target object
 * with an integer code. Each interface method casts target, and its own argument, to fixed types
 * and forwards them to one call. Only accept, execute, the one-argument invoke and get read the
 * code; all other methods ignore it. The code a caller picks must therefore fit the interface the
 * object is used through, or the cast fails with a ClassCastException when the callback fires, not
 * when it is built.
 */
package io.bidmachine;

import io.bidmachine.ads.networks.adaptiverendering.RenderingPhaseMapper;
import io.bidmachine.iab.mraid.MraidAdView;
import io.bidmachine.iab.mraid.MraidWebView;
import io.bidmachine.iab.utils.VisibilityTracker;
import io.bidmachine.media3.common.AudioAttributes;
import io.bidmachine.media3.common.FlagSet;
import io.bidmachine.media3.common.Format;
import io.bidmachine.media3.common.Metadata;
import io.bidmachine.media3.common.Player;
import io.bidmachine.media3.common.SimpleBasePlayer;
import io.bidmachine.media3.common.TrackGroup;
import io.bidmachine.media3.common.TrackSelectionParameters;
import io.bidmachine.media3.common.Tracks;
import io.bidmachine.media3.common.VideoSize;
import io.bidmachine.media3.common.text.CueGroup;
import io.bidmachine.media3.common.util.Consumer;
import io.bidmachine.media3.common.util.ListenerSet;
import io.bidmachine.media3.datasource.cache.CacheWriter;
import io.bidmachine.media3.decoder.DecoderOutputBuffer;
import io.bidmachine.media3.exoplayer.ExoPlayerImplInternal;
import io.bidmachine.media3.exoplayer.u_2;
import io.bidmachine.media3.exoplayer.analytics.PlayerId;
import io.bidmachine.media3.exoplayer.drm.DefaultDrmSession;
import io.bidmachine.media3.exoplayer.drm.DrmSessionEventListener;
import io.bidmachine.media3.exoplayer.mediacodec.MediaCodecInfo;
import io.bidmachine.media3.exoplayer.mediacodec.MediaCodecUtil;
import io.bidmachine.media3.exoplayer.offline.DownloadManager;
import io.bidmachine.media3.exoplayer.offline.ProgressiveDownloader;
import io.bidmachine.media3.exoplayer.scheduler.RequirementsWatcher;
import io.bidmachine.media3.exoplayer.source.ProgressiveMediaExtractor;
import io.bidmachine.media3.exoplayer.source.ProgressiveMediaSource;
import io.bidmachine.media3.exoplayer.trackselection.DefaultTrackSelector;
import io.bidmachine.media3.exoplayer.trackselection.ExoTrackSelection;
import io.bidmachine.media3.exoplayer.trackselection.RandomTrackSelection;
import io.bidmachine.media3.exoplayer.trackselection.TrackSelectionUtil;
import io.bidmachine.media3.extractor.ExtractorsFactory;
import io.bidmachine.media3.extractor.text.CuesWithTiming;
import io.bidmachine.media3.extractor.text.SubtitleExtractor;
import io.bidmachine.protobuf.rendering.Rendering;
import io.bidmachine.protobuf.sdk.ContextualData;
import io.bidmachine.protobuf.sdk.Session;
import io.bidmachine.utils.lazy.LazyValue;

import java.util.List;
import java.util.concurrent.CountDownLatch;

/**
 * Shared callback implementation; {@code type} selects which call is made on {@code target}.
 */
public final class DispatchingCallback implements ExecutedListener, LazyValue, Executable, io.bidmachine.util.Executable, VisibilityTracker.Callback, Callbacks.ValueCallback, ListenerSet.Event, ListenerSet.IterationFinishedEvent, io.bidmachine.media3.exoplayer.B_2, Consumer, io.bidmachine.media3.exoplayer.mediacodec.r_2, RequirementsWatcher.Listener, CacheWriter.ProgressListener, ProgressiveMediaExtractor.Factory, DefaultTrackSelector.TrackInfo.Factory, TrackSelectionUtil.AdaptiveTrackSelectionFactory, DecoderOutputBuffer.Owner {

    /**
     * Codes are shared across methods, and a code a method does not list falls into that method's
     * default branch. For example, new DispatchingCallback(builder, 2).execute(ctx) calls
     * builder.setContext(ctx), but the same object used through get() would cast builder to
     * TaskName.
     */
    public final int type;
    /**
     * Cast without any check on every call; its required class depends on both the code and the
     * method invoked.
     */
    public final Object target;

    /**
     * Arguments come in the order target, code, the reverse of the field order.
     */
    public DispatchingCallback(Object obj, int i) {
        this.type = i;
        this.target = obj;
    }

    @Override // io.bidmachine.media3.common.util.Consumer
    public void accept(Object obj) {
        // Code 20 pairs an Exception target with an event dispatcher argument, and code 27 pairs a
        // SubtitleExtractor target with parsed cues.
        switch (this.type) {
            case 20:
                DefaultDrmSession.a((Exception) this.target, (DrmSessionEventListener.EventDispatcher) obj);
                return;
            case 27:
                SubtitleExtractor.a((SubtitleExtractor) this.target, (CuesWithTiming) obj);
                return;
            // Any other code treats target as a CuesOutput and delivers the argument to it as
            // CuesWithTiming.
            default:
                CuesWithTiming cuesWithTiming = (CuesWithTiming) obj;
                ((SubtitleOutputs.CuesOutput) this.target).onCues(cuesWithTiming);
                return;
        }
    }

    /**
     * Ignores the code. Each call lowers the latch by one, so a latch made with count 2 releases
     * its waiters after the second call. Calls after it reaches zero have no effect.
     */
    @Override // io.bidmachine.ExecutedListener
    public void onExecuted() {
        ((CountDownLatch) this.target).countDown();
    }

    @Override // io.bidmachine.util.Executable
    public void execute(Object obj) {
        // Codes 2 and 3 assemble a Session protobuf: 2 attaches a context builder to a
        // Session.Builder, and 3 adds a contextual-data builder to a context builder.
        switch (this.type) {
            case 2:
                ((Session.Builder) this.target).setContext((Session.Context.Builder) obj);
                return;
            case 3:
                ((Session.Context.Builder) this.target).addData((ContextualData.Builder) obj);
                return;
            // Any other code passes a String argument along with an MraidAdView target.
            default:
                MraidAdView.onExecute((MraidAdView) this.target, (String) obj);
                return;
        }
    }

    @Override // io.bidmachine.media3.common.util.ListenerSet.Event
    public void invoke(Object listener) {
        // ListenerSet calls this once per registered listener. Target is the payload to deliver
        // and the argument is the listener. Code 11 is not listed, so it falls to the default
        // branch, as does any code outside 10 and 12 to 17.
        switch (this.type) {
            case 10:
                SimpleBasePlayer.F((Tracks) this.target, (Player.Listener) listener);
                return;
            case 12:
                u_2.k((TrackSelectionParameters) this.target, (Player.Listener) listener);
                return;
            case 13:
                u_2.m((AudioAttributes) this.target, (Player.Listener) listener);
                return;
            case 14:
                u_2.c_2.d((io.bidmachine.media3.common.DeviceInfo) this.target, (Player.Listener) listener);
                return;
            case 15:
                u_2.c_2.c((CueGroup) this.target, (Player.Listener) listener);
                return;
            case 16:
                u_2.c_2.h((u_2.c_2) this.target, (Player.Listener) listener);
                return;
            case 17:
                u_2.c_2.f((Metadata) this.target, (Player.Listener) listener);
                return;
            // Treats target as a VideoSize.
            default:
                u_2.c_2.e((VideoSize) this.target, (Player.Listener) listener);
                return;
        }
    }

    /**
     * Recomputed on every call, with no caching here. Code 1 loads a NetworkAdapter. Codes 4, 5
     * and the default map three different Rendering.Phase enums through RenderingPhaseMapper.
     */
    @Override // io.bidmachine.utils.lazy.LazyValue
    public Object get() {
        switch (this.type) {
            case 1:
                return NetworkRegistry.AdapterLoader.load((NetworkAdapter) this.target);
            case 4:
                return RenderingPhaseMapper.mapEventName((Rendering.Phase.Event.EventName) this.target);
            case 5:
                return RenderingPhaseMapper.mapViewComponentType((Rendering.Phase.ViewComponent.ViewComponentType) this.target);
            default:
                return RenderingPhaseMapper.mapTaskName((Rendering.Phase.Event.Task.TaskName) this.target);
        }
    }

    /**
     * Ignores the code and passes the visibility flag through together with the MraidWebView
     * target.
     */
    @Override // io.bidmachine.iab.utils.VisibilityTracker.Callback
    public void onVisibilityChanged(boolean isVisible) {
        MraidWebView.handleVisibilityChanged((MraidWebView) this.target, isVisible);
    }

    /**
     * Both the owner and the buffer are cast to the nested types of the target's class. A buffer
     * of any other class fails the cast before it is handed back.
     */
    @Override // io.bidmachine.media3.decoder.DecoderOutputBuffer.Owner
    public void releaseOutputBuffer(DecoderOutputBuffer decoderOutputBuffer) {
        ((io.bidmachine.media3.extractor.text.cea.b_2) this.target).releaseOutputBuffer((io.bidmachine.media3.extractor.text.cea.b_2.b_3) decoderOutputBuffer);
    }

    /**
     * The iteration-finished hook, called for each listener with the flags gathered during one
     * round of events. It ignores the code.
     */
    @Override // io.bidmachine.media3.common.util.ListenerSet.IterationFinishedEvent
    public void invoke(Object obj, FlagSet flagSet) {
        SimpleBasePlayer.L((SimpleBasePlayer) this.target, (Player.Listener) obj, flagSet);
    }

    /**
     * Like the overrides below, ignores the code and forwards its arguments unchanged, with target
     * cast to a single fixed class.
     */
    @Override // io.bidmachine.media3.exoplayer.B_2
    public io.bidmachine.media3.exoplayer.C_2 create(io.bidmachine.media3.exoplayer.D_2 d_2, long j) {
        return ExoPlayerImplInternal.b((ExoPlayerImplInternal) this.target, d_2, j);
    }

    /**
     * The int comes straight from MediaCodecUtil, with target as the Format and the argument as
     * the codec info.
     */
    @Override // io.bidmachine.media3.exoplayer.mediacodec.r_2
    public int getScore(Object obj) {
        return MediaCodecUtil.b((Format) this.target, (MediaCodecInfo) obj);
    }

    @Override // io.bidmachine.media3.exoplayer.scheduler.RequirementsWatcher.Listener
    public void onRequirementsStateChanged(RequirementsWatcher requirementsWatcher, int i) {
        DownloadManager.b((DownloadManager) this.target, requirementsWatcher, i);
    }

    /**
     * The three progress values are passed on unchanged, in the same order.
     */
    @Override // io.bidmachine.media3.datasource.cache.CacheWriter.ProgressListener
    public void onProgress(long j, long j2, long j3) {
        ProgressiveDownloader.a((ProgressiveDownloader) this.target, j, j2, j3);
    }

    @Override // io.bidmachine.media3.exoplayer.source.ProgressiveMediaExtractor.Factory
    public ProgressiveMediaExtractor createProgressiveMediaExtractor(PlayerId playerId) {
        return ProgressiveMediaSource.Factory.a((ExtractorsFactory) this.target, playerId);
    }

    /**
     * Target supplies the selector Parameters, and the index, group and int array are forwarded as
     * given.
     */
    @Override // io.bidmachine.media3.exoplayer.trackselection.DefaultTrackSelector.TrackInfo.Factory
    public List create(int i, TrackGroup trackGroup, int[] iArr) {
        return DefaultTrackSelector.b((DefaultTrackSelector.Parameters) this.target, i, trackGroup, iArr);
    }

    @Override // io.bidmachine.media3.exoplayer.trackselection.TrackSelectionUtil.AdaptiveTrackSelectionFactory
    public ExoTrackSelection createAdaptiveTrackSelection(ExoTrackSelection.Definition definition) {
        return RandomTrackSelection.Factory.a((RandomTrackSelection.Factory) this.target, definition);
    }
}
