package encoders;

import java.io.IOException;

// Stand-in for firebase-encoders ObjectEncoder / ValueEncoder: writes one value through the context.
public interface Encoder {
    void encode(Object value, JsonEncoderContext context) throws IOException;
}
