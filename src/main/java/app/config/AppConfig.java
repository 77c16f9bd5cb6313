/*
 * Holds process-wide static state and the plumbing that every server call goes through. That state
 * is the signed-in user's fields, which MessageSender.sendLogin sets, the base address, and one
 * Volley queue made on first use. post joins server with a page path, wraps the form in a
 * ByteBodyRequest and queues it with an error listener that only prints. form builds the
 * URL-encoded body that post sends.
 */
package app.config;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.Volley;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import app.errors.ErrorFormatter;
import app.upload.ByteBodyRequest;
import com.google.android.gms.tasks.Task;

/**
 * The app's globals: the signed-in user's data and the server's base address.
 */
public final class AppConfig {
    /**
     * These stay empty until sendLogin fills them, and the plate and personnel downloads send ruca
     * as it stands, so before sign-in those requests carry an empty value.
     */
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

    private static RequestQueue queue;

    private AppConfig() {
    }

    /**
     * The app's one request queue.
     */
    public static synchronized RequestQueue requestQueue(Context context) {
        // The method is synchronized so two first callers on different threads cannot make two
        // queues. The application context is used so the queue keeps no activity alive.
        if (queue == null) {
            queue = Volley.newRequestQueue(context.getApplicationContext());
        }
        return queue;
    }

    /**
     * Posts a form to the server page path; a failure is only printed.
     */
    public static void post(Context context, String path, String form, Response.Listener<String> listener, int kind) {
        // The address is plain concatenation, so server must end in a slash and path must not
        // start with one. kind goes to ByteBodyRequest unchanged.
        requestQueue(context).add(new ByteBodyRequest(server + path, form, listener, printError(path), kind));
    }

    /**
     * An error listener that prints the failure of the request to the server page path.
     */
    public static Response.ErrorListener printError(String path) {
        // The printed line is the prefix with the path and arrow, followed by the error's
        // toString.
        return error -> System.out.println(ErrorFormatter.format(error, ErrorFormatter.startMessage("***Servidor " + path + " -> ")));
    }

    /**
     * The names and values given, as a URL-encoded form.
     */
    public static String form(String... namesAndValues) {
        // Reads the arguments in pairs, name then value; an odd count fails with
        // ArrayIndexOutOfBoundsException on the last name. Only values are encoded, and names go
        // in as they are. Example: form("ruca", "1 2", "k", "a&b") gives ruca=1+2&k=a%26b, because
        // URLEncoder turns a space into + and & into %26. No arguments give an empty string, and a
        // null value becomes the text null through String.valueOf.
        StringBuilder form = new StringBuilder();
        for (int i = 0; i < namesAndValues.length; i += 2) {
            form.append(i > 0 ? "&" : "").append(namesAndValues[i]).append('=')
                    .append(URLEncoder.encode(String.valueOf(namesAndValues[i + 1]), StandardCharsets.UTF_8));
        }
        return form.toString();
    }

    /**
     * A task that has already finished with the given result.
     */
    public static Task completedTask(Object result) {
        return new Task(result, null);
    }
}
