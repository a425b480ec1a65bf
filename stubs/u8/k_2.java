// Stand-in for Firebase Performance's TransportManager (the SDK is not served), under its obfuscated name: it
// keeps each finished network metric it is given, for a caller to read, and sends nothing.
package u8;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import p8.c_2;

public class k_2 {
    public final List<c_2> metrics = Collections.synchronizedList(new ArrayList<>());

    public void log(c_2 metric) {
        metrics.add(metric);
    }
}
