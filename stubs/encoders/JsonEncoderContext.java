package encoders;

import android.util.JsonWriter;

import java.io.IOException;
import java.io.Writer;
import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Map;

// Stand-in for firebase-encoders-json JsonValueObjectEncoderContext: writes JSON through
// `jsonWriter`; plain values, maps, collections and arrays directly, other objects as a JSON object
// filled by their class's encoder (or the fallback).
public class JsonEncoderContext {
    public final JsonWriter jsonWriter;
    private final Map<Class, Encoder> objectEncoders;
    private final Map<Class, Encoder> valueEncoders;
    private final Encoder fallbackEncoder;
    private final boolean ignoreNullValues;

    public JsonEncoderContext(Writer writer, Map<Class, Encoder> objectEncoders, Map<Class, Encoder> valueEncoders, Encoder fallbackEncoder, boolean ignoreNullValues) {
        this.jsonWriter = new JsonWriter(writer);
        this.objectEncoders = objectEncoders;
        this.valueEncoders = valueEncoders;
        this.fallbackEncoder = fallbackEncoder;
        this.ignoreNullValues = ignoreNullValues;
    }

    public JsonEncoderContext add(String name, Object value) throws IOException {
        if (value == null && ignoreNullValues) return this;
        jsonWriter.name(name);
        return add(value);
    }

    public JsonEncoderContext add(Object value) throws IOException {
        if (value == null) {
            jsonWriter.nullValue();
        } else if (value instanceof Number) {
            jsonWriter.value((Number) value);
        } else if (value instanceof Boolean) {
            jsonWriter.value((Boolean) value);
        } else if (value instanceof CharSequence || value instanceof Character) {
            jsonWriter.value(value.toString());
        } else if (value instanceof Map) {
            jsonWriter.beginObject();
            // Keys of any type become strings through String.valueOf; the firebase context accepts
            // only String keys and throws an EncodingException for others.
            for (Object e : ((Map) value).entrySet()) add(String.valueOf(((Map.Entry) e).getKey()), ((Map.Entry) e).getValue());
            jsonWriter.endObject();
        } else if (value instanceof Collection || value.getClass().isArray()) {
            jsonWriter.beginArray();
            Object[] items = value instanceof Collection ? ((Collection) value).toArray() : null;
            int n = items != null ? items.length : Array.getLength(value);
            for (int i = 0; i < n; i++) add(items != null ? items[i] : Array.get(value, i));
            jsonWriter.endArray();
        } else if (valueEncoders.containsKey(value.getClass())) {
            valueEncoders.get(value.getClass()).encode(value, this);
        } else {
            Encoder encoder = objectEncoders.containsKey(value.getClass()) ? objectEncoders.get(value.getClass()) : fallbackEncoder;
            if (encoder == null) throw new IllegalArgumentException("Couldn't find encoder for type " + value.getClass().getCanonicalName());
            jsonWriter.beginObject();
            encoder.encode(value, this);
            jsonWriter.endObject();
        }
        return this;
    }

    public void finish() throws IOException {
        jsonWriter.flush();
    }
}
