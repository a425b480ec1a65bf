/*
 * Static helpers for the chat screens that share no state and need no call order. createClient
 * builds a Retrofit ChatService over an OkHttp client that first passes each request through
 * RequestRewriter and then logs it through ResponseLogger. showResponse turns a JSON error body
 * into a toast. isNetworkAvailable checks the active network, and shareApp logs an analytics event
 * before opening a share chooser.
 */
package ixtenix;

import com.google.gson.Gson;

import analytics.Analytics;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.app.academic.writer.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;
import okhttp3.logging.HttpLoggingInterceptor;

import app.util.AppHelper;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ChatHelper {

    public static ChatService createClient(Context base, String url) {
        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
        RequestRewriter interceptor = new RequestRewriter();
        // Interceptors run in the order added, so the logger sees each request after
        // RequestRewriter has rebuilt it.
        clientBuilder.addInterceptor(interceptor);

        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor(new ResponseLogger());
        // BODY level logs headers and full request and response bodies, so chat contents reach
        // logcat.
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        clientBuilder.addInterceptor(loggingInterceptor);

        // Connecting, reading and writing may each wait up to 60 seconds before the call fails.
        clientBuilder.connectTimeout(60L, TimeUnit.SECONDS);
        clientBuilder.readTimeout(60L, TimeUnit.SECONDS);
        clientBuilder.writeTimeout(60L, TimeUnit.SECONDS);

        OkHttpClient client = clientBuilder.build();

        // The system property ai.server.url, when set, points every client at that server (the AI
        // server stand-in) instead of the base URL the caller chose. Callbacks run on the main thread.
        Handler mainHandler = new Handler(Looper.getMainLooper());
        // Retrofit rejects a base URL whose path does not end in a slash, so both the property
        // value and url must end with one.
        return new Retrofit.Builder().baseUrl(System.getProperty("ai.server.url", url)).client(client)
                .addConverterFactory(GsonConverterFactory.create(new Gson())).callbackExecutor(mainHandler::post)
                .build().create(ChatService.class);
    }

    public static void showResponse(Activity activity, ResponseBody response) {
        try {
            StringBuilder text = new StringBuilder();
            // Lines are joined without their line breaks, which JSON parsing tolerates.
            BufferedReader reader = new BufferedReader(new InputStreamReader(response.byteStream()));
            String line;
            try {
                while ((line = reader.readLine()) != null) {
                    text.append(line);
                }
            } catch (IOException e) {
                // A read failure only prints the trace, and whatever text was read still goes to
                // the parser.
                e.printStackTrace();
            }
            ErrorResponse model = AppHelper.fromJson(text.toString(), ErrorResponse.class);
            // A null parse result, or a null message, throws, and the outer catch shows the
            // generic error toast instead.
            Objects.requireNonNull(model);
            Toast.makeText(activity, model.message.trim(), Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            Toast.makeText(activity, "Error, Please try again", Toast.LENGTH_SHORT).show();
        }
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // Only a connected active network counts, and its availability then decides the result; no
        // active network gives false.
        if (activeNetworkInfo != null && activeNetworkInfo.isConnected()) {
            return activeNetworkInfo.isAvailable();
        }
        return false;
    }

    public static void shareApp(Activity activity,String eventName) {
        // eventName goes only to analytics; the store link in the share text uses
        // activity.getPackageName().
        Analytics.logEvent(0L, "", "", eventName);
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");

        shareIntent.putExtra(Intent.EXTRA_TEXT,
                activity.getResources().getString(R.string.app_name));

        shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Try this awesome Business Logo Maker app");
        shareIntent
                .putExtra(
                        Intent.EXTRA_TEXT,
                        "\uD83C\uDF1F Ignite Creativity & Boost your Productivity with our AI-powered app!\n\n \n\nJoin Creative Community of 100k + users\n\n \n\nDownload now and unlock a more productive you! \uD83D\uDE0A\uD83C\uDF1F\n\nhttps://play.google.com/store/apps/details?id=" + activity.getPackageName());
        // setFlags replaces any earlier flags and addFlags then adds write access, so both URI
        // grant flags end up set.
        shareIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        shareIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        activity.startActivity(
                Intent.createChooser(shareIntent, activity.getResources().getString(R.string.app_name)));
    }
}
