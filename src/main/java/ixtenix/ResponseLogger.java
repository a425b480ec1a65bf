/*
 * Sends each OkHttp logging line to logcat at info level, tagged response.
 */
package ixtenix;

import android.util.Log;

import okhttp3.logging.HttpLoggingInterceptor;

public class ResponseLogger implements HttpLoggingInterceptor.Logger {

    @Override
    public void log(String str) {
        Log.i("response", str);
    }

}
