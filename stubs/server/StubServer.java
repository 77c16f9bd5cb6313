// Stub server: stands in for the company's server, which can't be had here. A small HTTP server
// on the JDK's own com.sun.net.httpserver, on a loopback port. It keeps its data in memory, seeded
// from data.txt beside it, and computes every answer from the request.
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class StubServer {
    /** The seed records, split into their fields: user, placa and persona lines. */
    public final List<String[]> records = new ArrayList<>();
    /** The trips received, by key (user@plate@km@type). */
    public final Map<String, Map<String, String>> trips = new ConcurrentHashMap<>();
    /** The photos received, by trip key. */
    public final Map<String, byte[]> photos = new ConcurrentHashMap<>();
    /** The positions received, each "key value". */
    public final List<String> positions = new CopyOnWriteArrayList<>();
    private final HttpServer http;

    public StubServer(Path data, int port) throws IOException {
        for (String line : Files.readAllLines(data, StandardCharsets.UTF_8)) {
            if (!line.isEmpty() && !line.startsWith("#")) {
                records.add(line.split("\\|"));
            }
        }
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    /** Starts on a free port with the data file beside this source. */
    public static StubServer start() throws IOException {
        return new StubServer(Paths.get("stubs", "server", "data.txt"), 0);
    }

    /** The base address the app's requests go to. */
    public String base() {
        return "http://" + http.getAddress().getAddress().getHostAddress() + ":" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        byte[] body = exchange.getRequestBody().readAllBytes();
        String path = exchange.getRequestURI().getPath();
        String reply;
        if (path.endsWith("/fupload2.php")) {
            reply = upload(exchange.getRequestHeaders().getFirst("Content-Type"), body);
        } else {
            Map<String, String> form = form(new String(body, StandardCharsets.UTF_8));
            switch (path.substring(path.lastIndexOf('/') + 1)) {
                case "login.php": reply = login(form); break;
                case "placas.php": reply = list("placa", form.get("ruca")); break;
                case "personal.php": reply = list("persona", form.get("ruca")); break;
                case "kmetraje.php": reply = trip(form); break;
                case "posicion.php": reply = position(form); break;
                default: reply = null;
            }
        }
        byte[] out = reply == null ? new byte[0] : reply.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(reply == null ? 404 : 200, out.length == 0 ? -1 : out.length);
        try (OutputStream stream = exchange.getResponseBody()) {
            stream.write(out);
        }
    }

    /** 412 with the user's level, route and trip flag when the key is md5(ruca+usuario+password). */
    private String login(Map<String, String> form) {
        for (String[] r : records) {
            if (r[0].equals("user") && r[1].equals(form.get("ruca")) && r[2].equals(form.get("usuario"))) {
                if (r[3].equals(form.get("password")) && md5(r[1] + r[2] + r[3]).equals(form.get("clave"))) {
                    return json("campa", "412", "campe", "Bienvenido " + r[2], "campi", r[4], "campo", r[5], "campu", r[6]);
                }
            }
        }
        return json("campa", "-412", "campe", "Usuario o clave incorrectos", "campi", "0", "campo", "", "campu", "0");
    }

    /** The company's plates (["ABC-123", ...]) or personnel ([{"lusua":..,"nomba":..}, ...]). */
    private String list(String type, String ruca) {
        StringBuilder out = new StringBuilder("[");
        for (String[] r : records) {
            if (r[0].equals(type) && r[1].equals(ruca)) {
                out.append(out.length() > 1 ? "," : "")
                        .append(type.equals("placa") ? quote(r[2]) : json("lusua", r[2], "nomba", r[3]));
            }
        }
        return out.append(']').toString();
    }

    /** 122 when the trip is stored, -124 when a trip with the same key was stored before. */
    private String trip(Map<String, String> form) {
        if (trips.putIfAbsent(form.get("key"), form) != null) {
            return json("campa", "-124", "campe", "El registro ya existe");
        }
        return json("campa", "122", "campe", "Registro recibido");
    }

    private String position(Map<String, String> form) {
        positions.add(form.get("key") + " " + form.get("value"));
        return json("campa", "123", "campe", "Posicion recibida");
    }

    /** 127 when the image (part pic) belongs to a stored trip (part envaz) under its photo name. */
    private String upload(String contentType, byte[] body) {
        byte[] dashes = ("--" + contentType.substring(contentType.indexOf("boundary=") + 9)).getBytes(StandardCharsets.ISO_8859_1);
        String key = null;
        String fileName = null;
        byte[] image = null;
        int at = indexOf(body, dashes, 0);
        while (at >= 0) {
            int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), at);
            int next = indexOf(body, dashes, at + dashes.length);
            if (headersEnd < 0 || next < 0) {
                break;
            }
            String headers = new String(body, at, headersEnd - at, StandardCharsets.ISO_8859_1);
            byte[] data = Arrays.copyOfRange(body, headersEnd + 4, next - 2);
            if (headers.contains("name=\"envaz\"")) {
                key = new String(data, StandardCharsets.ISO_8859_1);
            } else if (headers.contains("name=\"pic\"")) {
                int name = headers.indexOf("filename=\"") + 10;
                fileName = headers.substring(name, headers.indexOf('"', name));
                image = data;
            }
            at = next;
        }
        Map<String, String> trip = key == null ? null : trips.get(key);
        if (trip == null || image == null || !(trip.get("fruta") + ".jpg").equals(fileName)) {
            return json("pasew", "-127");
        }
        photos.put(key, image);
        return json("pasew", "127");
    }

    private static int indexOf(byte[] data, byte[] part, int from) {
        for (int i = from; i <= data.length - part.length; i++) {
            int j = 0;
            while (j < part.length && data[i + j] == part[j]) {
                j++;
            }
            if (j == part.length) {
                return i;
            }
        }
        return -1;
    }

    static Map<String, String> form(String body) {
        Map<String, String> form = new LinkedHashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return form;
    }

    static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String json(String... pairs) {
        StringBuilder out = new StringBuilder("{");
        for (int i = 0; i < pairs.length; i += 2) {
            out.append(i > 0 ? "," : "").append(quote(pairs[i])).append(':').append(quote(pairs[i + 1]));
        }
        return out.append('}').toString();
    }

    private static String quote(String text) {
        return '"' + text.replace("\\", "\\\\").replace("\"", "\\\"") + '"';
    }

    /** Runs the stub server on its own: java -cp target/classes server.StubServer [port]. */
    public static void main(String[] args) throws IOException {
        StubServer stub = new StubServer(Paths.get("stubs", "server", "data.txt"), args.length > 0 ? Integer.parseInt(args[0]) : 8089);
        System.out.println("Stub server at " + stub.base() + " (start the app with -Denvak.server=" + stub.base() + ")");
    }
}
