package t4;

import w5.xu;

/** Stand-in for Google Mobile Ads' client singleton holding its flag reader (d). */
public class s_2 {
    public static final s_2 a = new s_2();
    public final Flags d = new Flags();

    public static class Flags {
        public Object a(xu flag) {
            return flag.value;
        }
    }
}
