// Stand-in for Firebase Performance's RemoteConfigManager (the SDK is not served): only its type is used.
package com.google.firebase.perf.config;

public class RemoteConfigManager {
}
