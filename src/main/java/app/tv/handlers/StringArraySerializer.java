/*
 * Holds one source object that serves two uses, depending on the constructor. It is a JSON encoder
 * configuration for serialize, or a string array that call sends to a cast device service.
 * serialize and call each cast the source to their own type, so an instance suits only one of
 * them; the other method throws ClassCastException.
 */
package app.tv.handlers;

import remote.ServiceCall;

import android.os.Parcel;

import binder.Codecs;

import encoders.JsonEncoderConfig;
import encoders.JsonEncoderContext;

import java.io.IOException;
import java.io.StringWriter;

import cast.CastApi;
import cast.CastDeviceClient;
import cast.CastDeviceService;
import cast.TaskResultCallback;

import gmstasks.TaskCompletionSource;

public final class StringArraySerializer implements ServiceCall {
    public final Object source;

    /**
     * The api argument is not kept; only the array is stored, for use by call.
     */
    public StringArraySerializer(CastApi api, String[] values) {
        this.source = values;
    }

    public StringArraySerializer(Object config) {
        this.source = config;
    }

    public String serialize(Object obj) {
        StringWriter writer = new StringWriter();

        // An IOException during encoding is swallowed, so the result is whatever the writer holds
        // at that point, possibly an empty string.
        try {
            JsonEncoderConfig config = (JsonEncoderConfig) this.source;
            JsonEncoderContext context = new JsonEncoderContext(writer, config.objectEncoders, config.valueEncoders,
                    config.fallbackEncoder, config.ignoreNullValues);
            context.add(obj);
            context.finish();
            context.jsonWriter.flush();
        } catch (IOException ignored) {}

        return writer.toString();
    }

    @Override
    public void call(Object client, Object taskSource) {
        CastDeviceClient castClient = (CastDeviceClient) client;
        TaskCompletionSource source = (TaskCompletionSource) taskSource;
        // The callback wraps the task source and is written into the parcel as a binder, ahead of
        // the string array; the service reads them in that order.
        TaskResultCallback callback = new TaskResultCallback(0, source);
        CastDeviceService service = (CastDeviceService) castClient.getService();
        Parcel parcel = service.obtainParcel();
        Codecs.writeStrongBinder(parcel, callback);
        parcel.writeStringArray((String[]) this.source);
        // Oneway binder call with transaction code 5
        service.transactOneway(parcel, 5);
    }
}
