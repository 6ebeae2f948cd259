package app.tv.handlers;

import remote.ServiceCall;

import android.os.Parcel;

import binder.BaseProxy;

import com.google.android.gms.internal.cast.s_2;

import encoders.JsonEncoderConfig;
import encoders.JsonEncoderContext;

import java.io.IOException;
import java.io.StringWriter;

import cast.CastApi;
import cast.CastDeviceClient;
import cast.CastDeviceService;
import cast.TaskResultCallback;

import tasks.ResultSource;

/**
 * What the source field holds depends on the constructor used. serialize expects a
 * JsonEncoderConfig, and call expects a String[]; any other type throws ClassCastException.
 */
public final class StringArraySerializer implements ServiceCall {
    public final Object source;

    /**
     * The CastApi argument is not kept; only the string array is stored.
     */
    public StringArraySerializer(CastApi main, String[] others) {
        this.source = others;
    }

    public StringArraySerializer(Object config) {
        this.source = config;
    }

    /**
     * Encodes obj as JSON using the stored encoder settings. On IOException it returns whatever
     * had been written before the failure, possibly an empty string.
     */
    public String serialize(Object obj) {
        StringWriter temp = new StringWriter();

        try {
            JsonEncoderConfig temp1 = (JsonEncoderConfig) this.source;
            JsonEncoderContext stringWriter = new JsonEncoderContext(temp, temp1.objectEncoders, temp1.valueEncoders,
                    temp1.fallbackEncoder, temp1.ignoreNullValues);
            stringWriter.add(obj);
            stringWriter.finish();
            stringWriter.jsonWriter.flush();
        } catch (IOException ignored) {}

        return temp.toString();
    }

    @Override
    public void call(Object o, Object o2) {
        // Writes the result callback first and the string array after it, so the receiving side
        // reads them in that order.
        CastDeviceClient mainService = (CastDeviceClient) o;
        ResultSource taskSource = (ResultSource) o2;
        TaskResultCallback temp = new TaskResultCallback(0, taskSource);
        BaseProxy temp2 = (CastDeviceService) mainService.getService();
        Parcel parcel = temp2.obtainParcel();
        s_2.d(parcel, temp);
        parcel.writeStringArray((String[]) this.source);
        // Oneway binder call with transaction code 5
        temp2.transactOneway(parcel, 5);
    }
}
