package s6;

/** Stand-in for the User Messaging Platform's ConsentInformation type. */
public interface c_2 {
    boolean a();

    int b();
}
