/*
 * Wraps an HttpURLConnection so that one NetworkRequestMetricBuilder collects the request's URL,
 * method, start time, response code, content type and timings. The first call to connect or
 * initRequestMetric resets the shared Timer and records the wall-clock start, and later durations
 * are measured from that reset. Body streams are handed back wrapped in PerfInputStream or
 * PerfOutputStream, which receive the same metric and timer. When a call inside a try block throws
 * IOException, the completion time is stamped and the metric goes to NetworkUtils.logMetric before
 * the exception is rethrown. equals, hashCode and toString defer to the wrapped connection.
 */
package perf.network;

import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.security.Permission;
import java.util.Objects;

import app.perflog.PerfLogger;

import com.google.firebase.perf.metrics.NetworkRequestMetricBuilder;
import com.google.firebase.perf.util.Timer;

public class PerfHttpUrlConnection
{
    /**
     * Shared by every instance and assigned once in the static initializer at the end of the
     * class.
     */
    public static final PerfLogger logger;
    /**
     * Set to -1 until connect or initRequestMetric first records the wall-clock start in
     * microseconds. The -1 check keeps later calls from resetting the timer and moving the start.
     */
    public long requestStartTime;
    /**
     * Set to -1 until getResponseCode or getResponseMessage first records the time to response
     * initiated. After that, both methods leave the recorded value alone.
     */
    public long responseStartTime;
    public final HttpURLConnection connection;
    /**
     * The stream wrappers receive this same builder and timer, so body reads and writes extend the
     * same measurement.
     */
    public final NetworkRequestMetricBuilder metric;
    public final Timer timer;
    
    /**
     * Both timestamps start at -1, meaning "not yet recorded". The URL is set at once, so a metric
     * logged after an early failure still carries it.
     */
    public PerfHttpUrlConnection(final HttpURLConnection connection, final Timer timer, final NetworkRequestMetricBuilder metric) {
        this.requestStartTime = -1L;
        this.responseStartTime = -1L;
        this.connection = connection;
        this.metric = metric;
        this.timer = timer;
        metric.setUrl(connection.getURL().toString());
    }
    
    public void connect() throws IOException {
        if (this.requestStartTime == -1L) {
            // The timer is reset only on the first call. Example: if getResponseCode has already
            // run initRequestMetric, a later connect skips the reset, and every duration counts
            // from that single start.
            this.timer.reset();
            this.metric.setRequestStartTimeMicros(this.requestStartTime = this.timer.wallClockMicros);
        }
        try {
            this.connection.connect();
        }
        catch (IOException ex) {
            this.metric.setTimeToResponseCompletedMicros(this.timer.getDurationMicros());
            NetworkUtils.logMetric(this.metric);
            throw ex;
        }
    }
    
    @Override
    public boolean equals(final Object o) {
        // Delegates to the wrapped connection, as hashCode does, so the two stay consistent with
        // each other.
        return this.connection.equals(o);
    }
    
    /**
     * Records method, start time and response code before fetching content. A stream result is
     * wrapped so that reading it continues the same metric. Any other content object is already
     * complete, so the metric is filled and built here.
     */
    public Object getContent() throws IOException {
        this.initRequestMetric();
        this.metric.setHttpResponseCode(this.connection.getResponseCode());
        Object content;
        try {
            content = this.connection.getContent();
        }
        catch (IOException ex) {
            this.metric.setTimeToResponseCompletedMicros(this.timer.getDurationMicros());
            NetworkUtils.logMetric(this.metric);
            throw ex;
        }
        if (content instanceof InputStream) {
            this.metric.setResponseContentType(this.connection.getContentType());
            content = new PerfInputStream((InputStream)content, this.metric, this.timer);
        }
        else {
            this.metric.setResponseContentType(this.connection.getContentType());
            // HttpURLConnection reports -1 when the length is unknown, and that value is stored as
            // is.
            this.metric.setResponsePayloadBytes(this.connection.getContentLength());
            this.metric.setTimeToResponseCompletedMicros(this.timer.getDurationMicros());
            // The metric is built only in this branch. In the stream branch, building is left to
            // the PerfInputStream wrapper's own code.
            this.metric.build();
        }
        return content;
    }
    
    /**
     * Follows the same sequence as getContent, but passes the preferred result classes, in order,
     * to the underlying lookup.
     */
    public Object getContentWithTypes(Class[] classes) throws IOException {
        this.initRequestMetric();
        this.metric.setHttpResponseCode(this.connection.getResponseCode());
        Object content;
        try {
            content = this.connection.getContent(classes);
        }
        catch (IOException ex) {
            this.metric.setTimeToResponseCompletedMicros(this.timer.getDurationMicros());
            NetworkUtils.logMetric(this.metric);
            throw ex;
        }
        if (content instanceof InputStream) {
            this.metric.setResponseContentType(this.connection.getContentType());
            content = new PerfInputStream((InputStream)content, this.metric, this.timer);
        }
        else {
            this.metric.setResponseContentType(this.connection.getContentType());
            this.metric.setResponsePayloadBytes(this.connection.getContentLength());
            this.metric.setTimeToResponseCompletedMicros(this.timer.getDurationMicros());
            this.metric.build();
        }
        return content;
    }
    
    /**
     * initRequestMetric uses this to choose POST when the connection reports no request method.
     */
    public boolean isDoOutput() {
        return this.connection.getDoOutput();
    }
    
    /**
     * Declares no checked exception. A failure to read the response code is only logged at debug
     * level, leaving the code unset. A null error stream is returned unwrapped.
     */
    public InputStream getErrorStream() {
        this.initRequestMetric();
        try {
            this.metric.setHttpResponseCode(this.connection.getResponseCode());
        }
        catch (IOException ex) {
            PerfHttpUrlConnection.logger.debug("IOException thrown trying to obtain the response code");
        }
        final InputStream errorStream = this.connection.getErrorStream();
        if (errorStream != null) {
            return new PerfInputStream(errorStream, this.metric, this.timer);
        }
        return errorStream;
    }
    
    /**
     * Response code and content type are read before the stream is opened. The try block covers
     * only the stream lookup.
     */
    public InputStream getInputStream() throws IOException {
        this.initRequestMetric();
        this.metric.setHttpResponseCode(this.connection.getResponseCode());
        this.metric.setResponseContentType(this.connection.getContentType());
        try {
            final InputStream inputStream = this.connection.getInputStream();
            if (inputStream != null) {
                return new PerfInputStream(inputStream, this.metric, this.timer);
            }
            return inputStream;
        }
        catch (IOException ex) {
            this.metric.setTimeToResponseCompletedMicros(this.timer.getDurationMicros());
            NetworkUtils.logMetric(this.metric);
            throw ex;
        }
    }
    
    /**
     * Does not call initRequestMetric, so obtaining the request body stream records no start time
     * or method on its own.
     */
    public OutputStream getOutputStream() throws IOException {
        try {
            final OutputStream outputStream = this.connection.getOutputStream();
            if (outputStream != null) {
                return new PerfOutputStream(outputStream, this.metric, this.timer);
            }
            return outputStream;
        }
        catch (IOException ex) {
            this.metric.setTimeToResponseCompletedMicros(this.timer.getDurationMicros());
            NetworkUtils.logMetric(this.metric);
            throw ex;
        }
    }
    
    /**
     * The metric is touched only when an IOException is thrown. A successful lookup records
     * nothing.
     */
    public Permission getPermission() throws IOException {
        try {
            return this.connection.getPermission();
        }
        catch (IOException ex) {
            this.metric.setTimeToResponseCompletedMicros(this.timer.getDurationMicros());
            NetworkUtils.logMetric(this.metric);
            throw ex;
        }
    }
    
    @Override
    public int hashCode() {
        return this.connection.hashCode();
    }
    
    /**
     * Records the start on first use, then sets the HTTP method on every call. It uses the
     * connection's reported method if there is one, else POST when output is enabled, else GET.
     * Example: doOutput true and a null method give POST.
     */
    public final void initRequestMetric() {
        if (this.requestStartTime == -1L) {
            this.timer.reset();
            this.metric.setRequestStartTimeMicros(this.requestStartTime = this.timer.wallClockMicros);
        }
        final String requestMethod = this.getRequestMethod();
        if (requestMethod != null) {
            this.metric.setHttpMethod(requestMethod);
        }
        else if (this.isDoOutput()) {
            this.metric.setHttpMethod("POST");
        }
        else {
            this.metric.setHttpMethod("GET");
        }
    }
    
    public String getRequestMethod() {
        return this.connection.getRequestMethod();
    }
    
    /**
     * Time to response initiated is taken only on the first call, measured from the reset in
     * initRequestMetric. The response code is stored on every successful call.
     */
    public int getResponseCode() throws IOException {
        this.initRequestMetric();
        if (this.responseStartTime == -1L) {
            this.metric.setTimeToResponseInitiatedMicros(this.responseStartTime = this.timer.getDurationMicros());
        }
        try {
            final int responseCode = this.connection.getResponseCode();
            this.metric.setHttpResponseCode(responseCode);
            return responseCode;
        }
        catch (IOException ex) {
            this.metric.setTimeToResponseCompletedMicros(this.timer.getDurationMicros());
            NetworkUtils.logMetric(this.metric);
            throw ex;
        }
    }
    
    /**
     * Uses the same first-call timing as getResponseCode. The response code is also read so the
     * metric gets it alongside the message.
     */
    public String getResponseMessage() throws IOException {
        this.initRequestMetric();
        if (this.responseStartTime == -1L) {
            this.metric.setTimeToResponseInitiatedMicros(this.responseStartTime = this.timer.getDurationMicros());
        }
        try {
            final String responseMessage = this.connection.getResponseMessage();
            this.metric.setHttpResponseCode(this.connection.getResponseCode());
            return responseMessage;
        }
        catch (IOException ex) {
            this.metric.setTimeToResponseCompletedMicros(this.timer.getDurationMicros());
            NetworkUtils.logMetric(this.metric);
            throw ex;
        }
    }
    
    @Override
    public String toString() {
        return this.connection.toString();
    }
    
    static {
        logger = PerfLogger.getInstance();
    }
}
