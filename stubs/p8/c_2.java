// Stand-in for Firebase Performance's NetworkRequestMetricBuilder (the SDK is not served), under the obfuscated
// name the network instrumentation calls. It keeps every value it is given; b() (build) hands the finished
// record to its TransportManager stand-in, which keeps it and sends nothing.
package p8;

import u8.k_2;

public class c_2 {
    public final k_2 transportManager;
    public String url;
    public String httpMethod;
    public Integer httpResponseCode;
    public String responseContentType;
    public Long responsePayloadBytes;
    public Long requestPayloadBytes;
    public Long requestStartTimeMicros;
    public Long timeToResponseInitiatedMicros;
    public Long timeToResponseCompletedMicros;
    public boolean clientError;

    public c_2(k_2 transportManager) {
        this.transportManager = transportManager;
    }

    /** setUrl */
    public void l(String url) {
        this.url = url;
    }

    /** setHttpMethod */
    public void c(String method) {
        this.httpMethod = method;
    }

    /** setHttpResponseCode */
    public void d(int code) {
        this.httpResponseCode = code;
    }

    public boolean hasHttpResponseCode() {
        return httpResponseCode != null;
    }

    /** setResponseContentType */
    public void g(String contentType) {
        this.responseContentType = contentType;
    }

    /** setResponsePayloadBytes */
    public void i(long bytes) {
        this.responsePayloadBytes = bytes;
    }

    public void setRequestPayloadBytes(long bytes) {
        this.requestPayloadBytes = bytes;
    }

    /** setRequestStartTimeMicros */
    public void f(long micros) {
        this.requestStartTimeMicros = micros;
    }

    /** setTimeToResponseInitiatedMicros */
    public void k(long micros) {
        this.timeToResponseInitiatedMicros = micros;
    }

    /** setTimeToResponseCompletedMicros */
    public void j(long micros) {
        this.timeToResponseCompletedMicros = micros;
    }

    /** The request failed on this side (no response came). */
    public void setNetworkClientErrorReason() {
        this.clientError = true;
    }

    /** build: the record goes to the transport manager. */
    public void b() {
        transportManager.log(this);
    }
}
