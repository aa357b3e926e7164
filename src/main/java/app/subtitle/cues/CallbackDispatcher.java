/*
 * Bundles many single-method callbacks into one class whose integer kind, fixed at construction,
 * picks the branch each interface method runs. apply turns cue records into ordering keys, loads
 * transport contexts from a database, or forwards the object to a static helper; createExtractors
 * and onCompleted also switch on kind. The remaining methods ignore kind and pass their arguments,
 * or this instance, straight to static helpers.
 */
package app.subtitle.cues;

import base.Function;

import builders.TransportContextBuilder;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.util.Base64;

import com.applovin.impl.a3_2;
import com.applovin.impl.h3;
import com.applovin.impl.j3_2;
import com.applovin.impl.q2_2;
import com.applovin.impl.sdk.nativeAd.AppLovinNativeAdImpl;
import com.applovin.impl.v4_2;
import com.facebook.AccessToken;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.internal.FeatureManager;

import io.bidmachine.media3.extractor.Extractor;
import io.bidmachine.media3.extractor.ExtractorsFactory;
import io.bidmachine.media3.extractor.amr.AmrExtractor;
import io.bidmachine.media3.extractor.flac.FlacExtractor;
import io.bidmachine.media3.extractor.metadata.id3.Id3Decoder;
import io.bidmachine.media3.extractor.mp4.FragmentedMp4Extractor;
import io.bidmachine.media3.extractor.mp4.Mp4Extractor;
import io.bidmachine.media3.extractor.mp4.Track;
import io.bidmachine.media3.extractor.text.CuesWithTiming;
import io.bidmachine.media3.extractor.text.SubtitleParser;
import io.bidmachine.media3.extractor.wav.WavExtractor;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONObject;

import priority.PriorityMapping;

import storage.DatabaseFunction;

import transform.Transformer;

import transport.TransportContext;

public final class CallbackDispatcher implements Function, DatabaseFunction, ExtractorsFactory, Id3Decoder.FramePredicate, Transformer, h3.a_2, FacebookSdk.GraphRequestCreator, FeatureManager.Callback {

    /**
     * Set once by the creator; each switching method reads it, and a value with no case of its own
     * in that method falls to that method's default branch.
     */
    public final int kind;

    public CallbackDispatcher(int kind) {
        this.kind = kind;
    }

    /**
     * Ignores kind and forwards the argument, which must be a Long, to a static helper.
     */
    @Override
    public Object a(Object obj) {
        return j3_2.b((Long) obj);
    }

    @Override
    public Object apply(Object obj) {
        switch (kind) {
            // Kinds 0 and 1 supply the two keys that MergingCueStore uses to order cue records.
            case 0:
                return MergingCueStore.primaryOrderKey((CuesWithTiming) obj);
            case 1:
                return MergingCueStore.secondaryOrderKey((CuesWithTiming) obj);
            case 2:
                // Kind 2 reads every transport context that has at least one event; the join with
                // events plus distinct lists each such context once, however many events point at
                // it.
                SQLiteDatabase database = (SQLiteDatabase) obj;
                Cursor result = database.rawQuery("SELECT distinct t._id, t.backend_name, t.priority, t.extras FROM transport_contexts AS t, events AS e WHERE e.context_id = t._id", new String[0]);
                try {
                    Cursor cursor = result;
                    ArrayList<TransportContext> contexts = new ArrayList<>();
                    // Columns 1, 2 and 3 hold backend name, priority and extras; the _id column at
                    // index 0 only takes part in the distinct key.
                    while (cursor.moveToNext()) {
                        TransportContextBuilder builder = TransportContext.builder();
                        builder.setBackendName(cursor.getString(1));
                        builder.priority = PriorityMapping.valueOf(cursor.getInt(2));
                        String string = cursor.getString(3);
                        // A null extras column stays null; otherwise the stored text is
                        // Base64-decoded with default flags into bytes.
                        builder.extras = string == null ? null : Base64.decode(string, 0);
                        contexts.add(builder.build());
                    }
                    return contexts;
                } finally {
                    // Closing in finally releases the cursor even when reading a row or building a
                    // context throws.
                    result.close();
                }
            // The remaining apply kinds cast the argument to the type their helper expects; a kind
            // with no case here, such as 3, reaches the default branch and so needs a v4_2
            // argument.
            case 8:
                return Mp4Extractor.c((Track) obj);
            case 11:
                return a3_2.h((v4_2) obj);
            case 13:
                return q2_2.u((v4_2) obj);
            case 14:
                return q2_2.y((v4_2) obj);
            case 15:
                return q2_2.x((v4_2) obj);
            case 16:
                return q2_2.v((v4_2) obj);
            case 17:
                return q2_2.w((v4_2) obj);
            case 18:
                return com.applovin.impl.sdk.ad.b_2.H((v4_2) obj);
            case 19:
                return com.applovin.impl.sdk.ad.b_2.I((v4_2) obj);
            case 20:
                return com.applovin.impl.sdk.ad.b_2.u((v4_2) obj);
            case 21:
                return com.applovin.impl.sdk.ad.b_2.y((v4_2) obj);
            case 22:
                return com.applovin.impl.sdk.ad.b_2.G((v4_2) obj);
            case 23:
                return com.applovin.impl.sdk.ad.b_2.D((v4_2) obj);
            case 24:
                return com.applovin.impl.sdk.ad.b_2.J((v4_2) obj);
            default:
                return AppLovinNativeAdImpl.u((v4_2) obj);
        }
    }

    @Override
    public Extractor[] createExtractors() {
        // Kinds 3, 4, 6 and 7 select their own extractor sets; any other kind, including 0, yields
        // the WAV extractors.
        switch (kind) {
            case 3:
                return AmrExtractor.a();
            case 4:
                return FlacExtractor.a();
            case 6:
                return FragmentedMp4Extractor.b();
            case 7:
                return Mp4Extractor.b();
            default:
                return WavExtractor.a();
        }
    }

    @Override
    public GraphRequest createPostRequest(AccessToken accessToken, String graphPath, JSONObject graphObject, GraphRequest.Callback callback) {
        return FacebookSdk.b(accessToken, graphPath, graphObject, callback);
    }

    @Override
    public boolean evaluate(int majorVersion, int id0, int id1, int id2, int id3) {
        return Id3Decoder.a(majorVersion, id0, id1, id2, id3);
    }

    /**
     * Passes this instance and the flag to a static helper, which returns the resulting factory.
     */
    @Override
    public ExtractorsFactory experimentalSetTextTrackTranscodingEnabled(boolean enabled) {
        int kind = this.kind;
        return io.bidmachine.media3.extractor.g_2.b(this, enabled);
    }

    @Override
    public void onCompleted(boolean enabled) {
        // Kinds 27 and 28 have their own helpers; every other kind uses the default one.
        switch (kind) {
            case 27:
                FacebookSdk.g(enabled);
                return;
            case 28:
                FacebookSdk.f(enabled);
                return;
            default:
                FacebookSdk.a(enabled);
                return;
        }
    }

    @Override
    public ExtractorsFactory setSubtitleParserFactory(SubtitleParser.Factory factory) {
        int kind = this.kind;
        return io.bidmachine.media3.extractor.g_2.c(this, factory);
    }

    /**
     * Like the other factory methods here, hands this instance, the URI and the map to a static
     * helper.
     */
    @Override
    public Extractor[] createExtractors(Uri uri, Map map) {
        int kind = this.kind;
        return io.bidmachine.media3.extractor.g_2.a(this, uri, map);
    }
}
