/*
 * Turns a CrashlyticsReport into a JSON string through one shared Gson instance.
 */
package app.codec;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import com.google.firebase.crashlytics.internal.model.CrashlyticsReport;

/** Writes a report as JSON, one object per part, named by the parts' fields. */
public final class JsonSerializer {
    public static final JsonSerializer instance = new JsonSerializer();

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();

    public String serialize(CrashlyticsReport report) {
        return gson.toJson(report);
    }
}
