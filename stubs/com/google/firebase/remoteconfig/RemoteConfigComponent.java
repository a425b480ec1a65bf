// Stand-in for Firebase Remote Config's RemoteConfigComponent (not served): only its type is used.
package com.google.firebase.remoteconfig;

public class RemoteConfigComponent {
}
