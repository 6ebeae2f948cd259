package app.video;

import androidx.media3.extractor.text.Subtitle;

// Stand-in for media3 Subtitle (what a caption decoder outputs).
public interface DecodedFrame extends Subtitle {
}
