/*
 * Plain request body; its field names are sent as JSON keys, so none can be renamed on its own.
 */
package com.lib.chat.gpt.main.model.request;

/**
 * The completion request AIResultActivity posts to api.live: the prompt and the sampling settings.
 * The JSON keys are the field names.
 */
public class FirebaseAPIRequest {
    public double temperature;
    public double top_p;
    public int n;
    public String prompt;
}
