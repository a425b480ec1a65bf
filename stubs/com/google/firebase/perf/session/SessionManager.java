// Stand-in for Firebase Performance's SessionManager (the SDK is not served): only its type is used.
package com.google.firebase.perf.session;

public class SessionManager {
}
