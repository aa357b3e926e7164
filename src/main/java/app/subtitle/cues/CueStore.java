/*
 * Contract for a time-indexed cue store that callers fill, query by microsecond time, and trim
 * from the front or empty entirely.
 */
package app.subtitle.cues;

import collect.ImmutableList;

import io.bidmachine.media3.extractor.text.CuesWithTiming;

public interface CueStore {

  boolean addCues(CuesWithTiming cuesWithTiming, long subsampleOffsetUs);

  ImmutableList getCuesAtTimeUs(long timeUs);

  long getNextCueChangeTimeUs(long timeUs);

  long getPreviousCueChangeTimeUs(long timeUs);

  void discardCuesBeforeTimeUs(long timeUs);

  void clear();
}
