// Stand-in for Firebase Performance's NetworkRequestMetricBuilder (the SDK is not served). It keeps every
// value it is given; build() hands the finished record to its TransportManager stand-in, which keeps it and
// sends nothing.
package com.google.firebase.perf.metrics;

import com.google.firebase.perf.transport.TransportManager;

public class NetworkRequestMetricBuilder {
    public final TransportManager transportManager;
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

    public NetworkRequestMetricBuilder(TransportManager transportManager) {
        this.transportManager = transportManager;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setHttpMethod(String method) {
        this.httpMethod = method;
    }

    public void setHttpResponseCode(int code) {
        this.httpResponseCode = code;
    }

    public boolean hasHttpResponseCode() {
        return httpResponseCode != null;
    }

    public void setResponseContentType(String contentType) {
        this.responseContentType = contentType;
    }

    public void setResponsePayloadBytes(long bytes) {
        this.responsePayloadBytes = bytes;
    }

    public void setRequestPayloadBytes(long bytes) {
        this.requestPayloadBytes = bytes;
    }

    public void setRequestStartTimeMicros(long micros) {
        this.requestStartTimeMicros = micros;
    }

    public void setTimeToResponseInitiatedMicros(long micros) {
        this.timeToResponseInitiatedMicros = micros;
    }

    public void setTimeToResponseCompletedMicros(long micros) {
        this.timeToResponseCompletedMicros = micros;
    }

    /** The request failed on this side (no response came). */
    public void setNetworkClientErrorReason() {
        this.clientError = true;
    }

    /** The record goes to the transport manager. */
    public void build() {
        transportManager.log(this);
    }
}
