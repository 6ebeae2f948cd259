package encoders;

import java.util.HashMap;
import java.util.Map;

// Stand-in for firebase-encoders-json JsonDataEncoderBuilder's settings: encoders per class, the
// encoder for other classes and whether null fields are skipped.
public class JsonEncoderConfig {
    public final Map<Class, Encoder> objectEncoders = new HashMap<>();
    public final Map<Class, Encoder> valueEncoders = new HashMap<>();
    public Encoder fallbackEncoder;
    public boolean ignoreNullValues;
}
