package app.codec;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import system.info.Report;

/** Writes a report as JSON, one object per part, named by the parts' fields. */
public final class JsonSerializer {
    public static final JsonSerializer instance = new JsonSerializer();

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();

    public String serialize(Report report) {
        return gson.toJson(report);
    }
}
