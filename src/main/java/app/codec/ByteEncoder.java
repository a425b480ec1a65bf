package app.codec;

import java.nio.charset.Charset;

import com.google.firebase.crashlytics.internal.model.CrashlyticsReport;

import com.google.android.datatransport.Transformer;

public final class ByteEncoder implements Transformer {
    public static final ByteEncoder instance = new ByteEncoder();

    /**
     * The input must be a CrashlyticsReport or the cast throws; the JSON is encoded as UTF-8 whatever the
     * platform's default charset.
     */
    @Override
    public final Object apply(Object obj) {
        CrashlyticsReport report = (CrashlyticsReport) obj;
        return JsonSerializer.instance.serialize(report).getBytes(Charset.forName("UTF-8"));
    }
}
