package w5;

/** Stand-in for Google Mobile Ads' switches a and b (start on a background executor): both off. */
public class hw {
    public static final hw a = new hw(Boolean.FALSE);
    public static final hw b = new hw(Boolean.FALSE);

    public final Object value;

    public hw(Object value) {
        this.value = value;
    }

    public Object e() {
        return value;
    }
}
