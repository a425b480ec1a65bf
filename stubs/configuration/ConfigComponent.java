// Stand-in for Firebase Installations' FirebaseInstallationsApi (not served): only its type is used.
package configuration;

public class ConfigComponent {
}
