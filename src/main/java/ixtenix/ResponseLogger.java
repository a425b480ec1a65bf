package ixtenix;

import android.util.Log;

public class ResponseLogger implements ub.a_2.a_3 {

    /**
     * Writes each message at info level under the tag "response".
     */
    @Override
    public void a(String str) {
        Log.i("response", str);
    }

}
