package app.config;

import r2.o;

/**
 * The app's globals: the signed-in user's data and the server's base address.
 */
public final class AppConfig {
    public static String ruca = "";
    public static String usuario = "";
    public static String password = "";
    public static int nivel;
    public static String ruta = "";
    public static int viaje;

    /**
     * Base address of every request to the server; the system property envak.server points it
     * at another server, such as the stub server of a run.
     */
    public static String server = System.getProperty("envak.server", "https://uploads.example/inicio/demo/");

    private AppConfig() {
    }

    /**
     * A task that has already finished with the given result.
     */
    public static o completedTask(Object result) {
        return new o(result, null);
    }
}
