/*
 * Every read goes through the bulk read, which counts bytes and calls finish at end of stream.
 * close also calls finish, and the finished flag lets the metric be built only once between those
 * two. A read error instead stamps the time, builds the metric through NetworkUtils.logMetric and
 * rethrows.
 */
package perf.network;

import com.google.firebase.perf.metrics.NetworkRequestMetricBuilder;
import com.google.firebase.perf.util.Timer;

import java.io.IOException;
import java.io.InputStream;

/**
 * Hands on the bytes of a response stream, counting them; at its end or close the metric gets the
 * payload size and the completion time and is built once. A read error finishes it as an error.
 */
public final class PerfInputStream extends InputStream {
    private final InputStream in;
    private final NetworkRequestMetricBuilder metric;
    private final Timer timer;
    private long bytesRead;
    private boolean finished;

    public PerfInputStream(InputStream in, NetworkRequestMetricBuilder metric, Timer timer) {
        this.in = in;
        this.metric = metric;
        this.timer = timer;
    }

    @Override
    public int read() throws IOException {
        byte[] one = new byte[1];
        int read = read(one, 0, 1);
        // Masking turns a byte value such as -1 into 255, so only a true end of stream returns -1.
        return read < 0 ? -1 : one[0] & 0xff;
    }

    @Override
    public int read(byte[] buffer, int offset, int length) throws IOException {
        int read;
        try {
            read = in.read(buffer, offset, length);
        } catch (IOException ex) {
            metric.setTimeToResponseCompletedMicros(timer.getDurationMicros());
            NetworkUtils.logMetric(metric);
            throw ex;
        }
        // A zero-byte read adds nothing; only a negative count means the stream ended.
        if (read < 0) {
            finish();
        } else {
            bytesRead += read;
        }
        return read;
    }

    @Override
    public int available() throws IOException {
        return in.available();
    }

    @Override
    public void close() throws IOException {
        try {
            in.close();
        } finally {
            // In finally, so the metric is completed even when closing the source throws.
            finish();
        }
    }

    private void finish() {
        if (!finished) {
            finished = true;
            metric.setResponsePayloadBytes(bytesRead);
            metric.setTimeToResponseCompletedMicros(timer.getDurationMicros());
            metric.build();
        }
    }
}
