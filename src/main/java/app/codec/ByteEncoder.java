package app.codec;

import java.nio.charset.Charset;

import system.info.Report;

import transport.PayloadTransform;

public final class ByteEncoder implements PayloadTransform {
    public static final ByteEncoder instance = new ByteEncoder();

    /**
     * The input must be a Report or the cast throws; the JSON is encoded as UTF-8 whatever the
     * platform's default charset.
     */
    @Override
    public final Object apply(Object obj) {
        Report systemInfo = (Report) obj;
        return JsonSerializer.instance.serialize(systemInfo).getBytes(Charset.forName("UTF-8"));
    }
}
