/*
 * Adapts a SubtitleParser to the SimpleSubtitleDecoder base: each decode call resets the parser
 * first when asked, then parses the first size bytes of the buffer from offset 0 into a legacy
 * Subtitle.
 */
package app.subtitle.cues;

import io.bidmachine.media3.extractor.text.SimpleSubtitleDecoder;
import io.bidmachine.media3.extractor.text.Subtitle;
import io.bidmachine.media3.extractor.text.SubtitleParser;

public final class ParserSubtitleDecoder extends SimpleSubtitleDecoder {

  private final SubtitleParser subtitleParser;

  public ParserSubtitleDecoder(String name, SubtitleParser subtitleParser) {
    super(name);
    this.subtitleParser = subtitleParser;
  }

  @Override
  public Subtitle decode(byte[] data, int size, boolean reset) {
    if (reset) {
      subtitleParser.reset();
    }
    return subtitleParser.parseToLegacySubtitle(data, /* offset= */ 0, size);
  }
}
