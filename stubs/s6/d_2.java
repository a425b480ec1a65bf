package s6;

/** Stand-in for the User Messaging Platform's ConsentRequestParameters and its Builder (a_2). */
public class d_2 {
    public final s6.a_2 debugSettings;

    public d_2(a_2 builder) {
        debugSettings = builder.a;
    }

    public static class a_2 {
        public s6.a_2 a;
    }
}
