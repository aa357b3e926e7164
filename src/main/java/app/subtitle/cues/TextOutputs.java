/*
 * Holds one static hook taking a text output and a cue list.
 */
package app.subtitle.cues;

import io.bidmachine.media3.exoplayer.text.TextOutput;

import java.util.List;

public abstract class TextOutputs {
    public static void clearOutput(TextOutput textOutput, List cues) {
        // Does nothing.
    }
}
