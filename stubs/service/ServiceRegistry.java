// Stand-in for Firebase Performance's ConfigResolver (not served): the one settings instance of the process.
package service;

public class ServiceRegistry {
    private static ServiceRegistry instance;

    public static synchronized ServiceRegistry getInstance() {
        if (instance == null) {
            instance = new ServiceRegistry();
        }
        return instance;
    }
}
