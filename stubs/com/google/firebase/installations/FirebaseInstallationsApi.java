// Stand-in for Firebase Installations' FirebaseInstallationsApi (not served): only its type is used.
package com.google.firebase.installations;

public class FirebaseInstallationsApi {
}
