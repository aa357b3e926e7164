/*
 * Tests PictureUtils, which reads "<name>_bigImg<ext>" from the app's files directory, scales both
 * sides by a factor and writes "<name><ext>". It reports the one ScalePictureCallback native call
 * even when reading or writing fails. The threaded variants are checked by polling for the
 * callback and then confirming that no PictureUtils worker thread is still running. GraphicsMode
 * NATIVE makes bitmaps encode and decode real pixels, so the scaled sizes can be measured.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

import nativegame.NativeGame;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PictureUtilsTest {
    /**
     * This is how the native callback appears in NativeGame.calls.
     */
    private static final String CALLBACK = "PictureUtils.ScalePictureCallback()";
    private File dir;

    @Before
    public void start() {
        dir = Robolectric.buildActivity(AppActivity.class).setup().get().getFilesDir();
        NativeGame.calls.clear();
    }

    /**
     * A blank 40×20 bitmap is encoded at quality 100, giving source sizes that halve evenly.
     */
    private static byte[] picture(Bitmap.CompressFormat format) {
        Bitmap bitmap = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(format, 100, out);
        return out.toByteArray();
    }

    /**
     * Polls for up to 200 × 20 ms = 4 s, idling the main looper on each pass so that a callback
     * posted there gets recorded.
     */
    private void waitForCallback() throws InterruptedException {
        for (int i = 0; i < 200 && !NativeGame.calls.contains(CALLBACK); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Looks for any thread with a stack frame in a nested class of PictureUtils (a name starting
     * with "PictureUtils$"). It returns false as soon as none is found, and true if one is still
     * there after 50 checks, about 1 s.
     */
    private static boolean workerAlive() throws InterruptedException {
        for (int i = 0; i < 50; i++) {
            boolean alive = false;
            for (StackTraceElement[] stack : Thread.getAllStackTraces().values()) {
                for (StackTraceElement frame : stack) {
                    alive |= frame.getClassName().startsWith(PictureUtils.class.getName() + "$");
                }
            }
            if (!alive) {
                return false;
            }
            Thread.sleep(20);
        }
        return true;
    }

    @Test
    public void scalesAPngFileOnTheCallingThread() throws Exception {
        try (FileOutputStream out = new FileOutputStream(new File(dir, "avatar_bigImg.png"))) {
            out.write(picture(Bitmap.CompressFormat.PNG));
        }
        // The call is synchronous, so its one callback is already recorded on return. A factor of
        // 0.5 turns 40×20 into 20×10.
        PictureUtils.bitmapScaleByPath("avatar", ".png", 0.5f);

        assertEquals(1, NativeGame.calls.size());
        Bitmap scaled = BitmapFactory.decodeFile(new File(dir, "avatar.png").getPath());
        assertEquals(20, scaled.getWidth());
        assertEquals(10, scaled.getHeight());
    }

    @Test
    public void scalesAJpegFileAndBytesOnAThread() throws Exception {
        try (FileOutputStream out = new FileOutputStream(new File(dir, "photo_bigImg.jpg"))) {
            out.write(picture(Bitmap.CompressFormat.JPEG));
        }
        // The threaded form gives the same 40 → 20 width, once the callback has been seen.
        PictureUtils.bitmapScaleByPathOnThread("photo", ".jpg", 0.5f);
        waitForCallback();
        assertEquals(20, BitmapFactory.decodeFile(new File(dir, "photo.jpg").getPath()).getWidth());
        assertFalse(workerAlive());

        NativeGame.calls.clear();
        File saved = new File(dir, "fromBytes.png");
        // The byte-array overload scales in-memory bytes and writes them to the given full path. A
        // factor of 0.25 turns 40 into 10.
        PictureUtils.bitmapScaleByPathOnThread(picture(Bitmap.CompressFormat.PNG), saved.getPath(), ".png", 0.25f);
        waitForCallback();
        assertEquals(10, BitmapFactory.decodeFile(saved.getPath()).getWidth());
        assertFalse(workerAlive());
    }

    @Test
    public void aMissingFileStillReachesTheCallback() {
        // With no source file, no output is written, but exactly one callback is still recorded.
        PictureUtils.bitmapScaleByPath("missing", ".png", 0.5f);
        assertEquals(1, NativeGame.calls.size());
        assertFalse(new File(dir, "missing.png").exists());
        assertTrue(NativeGame.calls.contains(CALLBACK));
    }

    @Test
    public void aFailedWriteStillReachesTheCallback() throws Exception {
        try (FileOutputStream out = new FileOutputStream(new File(dir, "avatar_bigImg.png"))) {
            out.write(picture(Bitmap.CompressFormat.PNG));
        }
        File target = new File(dir, "avatar.png");
        // The output path is a non-empty directory, so the write cannot succeed. The callback
        // still arrives exactly once.
        target.mkdir();
        new File(target, "keep").createNewFile();
        PictureUtils.bitmapScaleByPath("avatar", ".png", 0.5f);
        assertEquals(1, NativeGame.calls.size());
    }
}
