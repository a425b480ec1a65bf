/*
 * Both write methods go through the bulk write, which counts bytes after each successful write.
 * close records the request size but never builds the metric. Only a write error builds it,
 * through NetworkUtils.logMetric, before rethrowing.
 */
package perf.network;

import com.google.firebase.perf.metrics.NetworkRequestMetricBuilder;
import com.google.firebase.perf.util.Timer;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Hands on the bytes of a request body, counting them; close records the request size. A write
 * error finishes the metric as an error.
 */
public final class PerfOutputStream extends OutputStream {
    private final OutputStream out;
    private final NetworkRequestMetricBuilder metric;
    private final Timer timer;
    private long bytesWritten;

    public PerfOutputStream(OutputStream out, NetworkRequestMetricBuilder metric, Timer timer) {
        this.out = out;
        this.metric = metric;
        this.timer = timer;
    }

    @Override
    public void write(int b) throws IOException {
        // The cast keeps the low eight bits, as OutputStream requires, e.g. 0x1FF is written as
        // 0xFF.
        write(new byte[] {(byte) b}, 0, 1);
    }

    @Override
    public void write(byte[] buffer, int offset, int length) throws IOException {
        try {
            out.write(buffer, offset, length);
        } catch (IOException ex) {
            metric.setTimeToResponseCompletedMicros(timer.getDurationMicros());
            NetworkUtils.logMetric(metric);
            throw ex;
        }
        bytesWritten += length;
    }

    @Override
    public void flush() throws IOException {
        out.flush();
    }

    @Override
    public void close() throws IOException {
        // Set before the close, so the size is recorded even if closing throws.
        metric.setRequestPayloadBytes(bytesWritten);
        out.close();
    }
}
