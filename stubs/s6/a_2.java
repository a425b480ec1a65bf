package s6;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the User Messaging Platform's ConsentDebugSettings and its Builder (a_3). */
public class a_2 {
    public final int debugGeography;
    public final List<String> testDeviceHashedIds;

    public a_2(a_3 builder) {
        debugGeography = builder.c;
        testDeviceHashedIds = builder.a;
    }

    public static class a_3 {
        public final List<String> a = new ArrayList<>();
        public int c;

        public a_3(Context context) {
        }

        public a_2 a() {
            return new a_2(this);
        }
    }
}
