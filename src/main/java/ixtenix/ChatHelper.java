package ixtenix;

import a9.i_2;

import analytics.Analytics;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

import com.app.academic.writer.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

import kb.f0_2;
import kb.s_2;
import kb.w_2;

import app.util.AppHelper;

import xb.t_2;
import xb.x_2;
import xb.y_2;

/**
 * Builds the chat HTTP client and service proxy, and holds small helpers for responses,
 * connectivity checks and sharing.
 */
public class ChatHelper {

    /**
     * Builds a ChatService bound to url. Throws IllegalArgumentException if the base URL's last
     * path segment is not empty, or if ChatService stops being a plain interface.
     */
    public static ChatService createClient(Context base, String url) {
        w_2.b_2 clientBuilder = new w_2.b_2();
        RequestRewriter interceptor = new RequestRewriter();
        clientBuilder.d.add(interceptor);

        ub.a_2 loggingInterceptor = new ub.a_2(new ResponseLogger());
        loggingInterceptor.c = 4;
        clientBuilder.d.add(loggingInterceptor);

        // All three timeouts are 60 seconds; keep them in step unless one call needs a different
        // limit.
        clientBuilder.s = lb.c_2.c("timeout", 60L, TimeUnit.SECONDS);
        clientBuilder.t = lb.c_2.c("timeout", 60L, TimeUnit.SECONDS);
        clientBuilder.u = lb.c_2.c("timeout", 60L, TimeUnit.SECONDS);

        w_2 client = new w_2(clientBuilder);

        t_2 platform = t_2.a;

        List converterFactories = new ArrayList<>();
        List callAdapterFactories = new ArrayList<>();

        s_2.a_2 urlBuilder = new s_2.a_2();
        urlBuilder.c(null, url);
        s_2 baseUrl = urlBuilder.a();

        List<String> pathSegments = baseUrl.g;
        // The last segment must be empty, matching the "must end in /" message; an empty segment
        // list throws IndexOutOfBoundsException here instead.
        if (!"".equals(pathSegments.get(pathSegments.size() - 1))) {
            throw new IllegalArgumentException("baseUrl must end in /: " + baseUrl);
        }

        i_2 gson = new i_2();
        converterFactories.add(new yb.a_2(gson));

        Executor executor = platform.b();
        // Caller-supplied adapter factories, none here, come before the platform's defaults.
        List callAdapterFactoryList = new ArrayList<>(callAdapterFactories);
        callAdapterFactoryList.addAll(platform.a(executor));

        // Sized as 1 + converterFactories.size() + platform.d(); the order is kept: xb.a_2 first,
        // then the gson factory, then platform.c().
        List converterFactoryList = new ArrayList<>(1 + converterFactories.size() + platform.d());
        converterFactoryList.add(new xb.a_2());
        converterFactoryList.addAll(converterFactories);
        converterFactoryList.addAll(platform.c());

        y_2 retrofit = new y_2(
                client,
                baseUrl,
                Collections.unmodifiableList(converterFactoryList),
                Collections.unmodifiableList(callAdapterFactoryList),
                executor,
                false
        );

        Class<ChatService> serviceInterface = ChatService.class;
        if (!serviceInterface.isInterface()) {
            throw new IllegalArgumentException("API declarations must be interfaces.");
        }
        if (serviceInterface.getInterfaces().length > 0) {
            throw new IllegalArgumentException("API interfaces must not extend other interfaces.");
        }
        // Only when retrofit.g is set are the declared non-static methods not excluded by
        // platform.f passed to retrofit.b up front.
        if (retrofit.g) {
            for (Method method : serviceInterface.getDeclaredMethods()) {
                if (!platform.f(method) && !Modifier.isStatic(method.getModifiers())) {
                    retrofit.b(method);
                }
            }
        }
        InvocationHandler handler = new x_2(retrofit, serviceInterface);
        return (ChatService) Proxy.newProxyInstance(
                serviceInterface.getClassLoader(), new Class[]{serviceInterface}, handler);
    }

    public static void showResponse(Activity activity, f0_2 response) {
        try {
            StringBuilder text = new StringBuilder();
            // readLine drops line terminators, so the body is joined into one line before JSON
            // parsing.
            BufferedReader reader = new BufferedReader(new InputStreamReader(response.x().m0()));
            String line;
            try {
                while ((line = reader.readLine()) != null) {
                    text.append(line);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            ApiResponse model = (ApiResponse) AppHelper.fromJson(text.toString(), ApiResponse.class);
            Objects.requireNonNull(model);
            Objects.requireNonNull(null);
            throw null;
        } catch (Exception e) {
            Toast.makeText(activity, "Error, Please try again", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * True only if an active network exists, is connected and reports itself available; no active
     * network gives false.
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        if (activeNetworkInfo != null && activeNetworkInfo.isConnected()) {
            return activeNetworkInfo.isAvailable();
        }
        return false;
    }

    public static void shareApp(Activity activity,String packageName) {
        // packageName goes only to analytics; the store link in the share text uses
        // activity.getPackageName().
        Analytics.log(0L, "", "", packageName);
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");

        // A later putExtra with EXTRA_TEXT replaces this value, so the promo text is what gets
        // shared.
        shareIntent.putExtra(Intent.EXTRA_TEXT,
                activity.getResources().getString(R.string.app_name));

        shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Try this awesome Business Logo Maker app");
        shareIntent
                .putExtra(
                        Intent.EXTRA_TEXT,
                        "\uD83C\uDF1F Ignite Creativity & Boost your Productivity with our AI-powered app!\n\n \n\nJoin Creative Community of 100k + users\n\n \n\nDownload now and unlock a more productive you! \uD83D\uDE0A\uD83C\uDF1F\n\nhttps://play.google.com/store/apps/details?id=" + activity.getPackageName());
        // setFlags clears any earlier flags before the write-permission flag is added.
        shareIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        shareIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        activity.startActivity(
                Intent.createChooser(shareIntent, activity.getResources().getString(R.string.app_name)));
    }
}
