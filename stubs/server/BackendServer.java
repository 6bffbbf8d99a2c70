// Stand-in for the app's backend API: serves the endpoints the app calls from a JSON data file (and the flag images in
// the flags folder beside it), on 127.0.0.1, encrypting the lists the app decrypts.
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ExecutorService;

/**
 * start binds an HttpServer to the loopback address and reads the data file with every ${PORT}
 * replaced by the bound port. handle passes each request to respond, which matches method and path
 * and answers from the data object or the flags folder. Errors become a 500 carrying the exception
 * text. Tokens posted to /api/token are kept in order for receivedTokens.
 */
public class BackendServer {
    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    private final HttpServer http;
    private final ExecutorService executor;
    private final JsonObject data;
    private final File flags;
    private final byte[] key;
    private final SecureRandom random = new SecureRandom();
    private final List<String> tokens = Collections.synchronizedList(new ArrayList<>());

    private BackendServer(HttpServer http, ExecutorService executor, JsonObject data, File flags) {
        this.http = http;
        this.executor = executor;
        this.data = data;
        this.flags = flags;
        this.key = data.get("key").getAsString().getBytes(StandardCharsets.UTF_8);
    }

    public static BackendServer start(File dataFile, int port) throws IOException {
        // With port 0 the system picks a free port, and realPort reads it back so that ${PORT}
        // gets the real number.
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        int realPort = http.getAddress().getPort();
        String text = new String(Files.readAllBytes(dataFile.toPath()), StandardCharsets.UTF_8)
                .replace("${PORT}", String.valueOf(realPort));
        JsonObject data = JsonParser.parseString(text).getAsJsonObject();
        ExecutorService executor = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "backend-stand-in");
            t.setDaemon(true);
            return t;
        });
        BackendServer server = new BackendServer(http, executor, data, new File(dataFile.getAbsoluteFile().getParentFile(), "flags"));
        http.createContext("/", server::handle);
        http.setExecutor(executor);
        http.start();
        return server;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public List<String> receivedTokens() {
        synchronized (tokens) {
            return new ArrayList<>(tokens);
        }
    }

    public void stop() {
        http.stop(0);
        executor.shutdown();
    }

    public static void main(String[] args) throws IOException {
        if (args.length < 1) {
            System.err.println("usage: BackendServer <data file> [port, default 8080]");
            System.exit(2);
        }
        int port = args.length > 1 ? Integer.parseInt(args[1]) : 8080;
        BackendServer server = start(new File(args[0]), port);
        System.out.println("Backend stand-in on " + server.baseUrl());
    }

    private void handle(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestMethod();
        String path = exchange.getRequestURI().getPath();
        int status;
        try {
            status = respond(exchange, method, path);
        } catch (RuntimeException | GeneralSecurityException e) {
            status = send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            exchange.close();
        }
        System.out.println("backend: " + method + " " + path + " -> " + status);
    }

    private int respond(HttpExchange exchange, String method, String path)
            throws IOException, GeneralSecurityException {
        if (method.equals("POST") && path.equals("/api/advertise-info")) {
            exchange.getRequestBody().readAllBytes();
            JsonObject info = data.getAsJsonObject("advertiseInfo").deepCopy();
            // A status field in advertiseInfo sets the HTTP status and is left out of the body
            // sent; for example, 204 gives 204. Without the field the status is 200.
            JsonElement statusElement = info.remove("status");
            int status = statusElement == null ? 200 : statusElement.getAsInt();
            return sendJson(exchange, status, info);
        }
        if (method.equals("GET") && path.equals("/api/settings")) {
            return sendJson(exchange, 200, data.get("settings"));
        }
        if (method.equals("GET") && path.equals("/api/smart-profiles")) {
            return send(exchange, 200, "text/plain; charset=utf-8", encrypt(GSON.toJson(data.get("smartProfiles"))));
        }
        if (method.equals("GET") && path.equals("/api/servers")) {
            return send(exchange, 200, "text/plain; charset=utf-8", encrypt(GSON.toJson(data.get("servers"))));
        }
        if (method.equals("POST") && path.equals("/api/token")) {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            String token = null;
            try {
                JsonElement parsed = JsonParser.parseString(body);
                if (parsed.isJsonObject()) {
                    JsonElement t = parsed.getAsJsonObject().get("token");
                    if (t != null && t.isJsonPrimitive()) {
                        token = t.getAsString();
                    }
                }
            } catch (RuntimeException e) {
                token = null;
            }
            if (token == null || token.isEmpty()) {
                JsonObject error = new JsonObject();
                error.addProperty("error", "no token");
                return sendJson(exchange, 400, error);
            }
            tokens.add(token);
            JsonObject ok = new JsonObject();
            ok.addProperty("ok", true);
            return sendJson(exchange, 200, ok);
        }
        if (method.equals("GET") && path.startsWith("/flags/") && path.endsWith(".png")) {
            File flag = new File(flags, path.substring(path.lastIndexOf('/') + 1));
            if (flag.isFile()) {
                return send(exchange, 200, "image/png", Files.readAllBytes(flag.toPath()));
            }
        }
        return send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
    }

    /**
     * The answer is Base64 of 16 random IV bytes followed by the AES-CBC ciphertext. The key is
     * the data's key string as UTF-8, so its byte length must be 16, 24 or 32.
     */
    private byte[] encrypt(String text) throws GeneralSecurityException {
        byte[] iv = new byte[16];
        random.nextBytes(iv);
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
        byte[] cipherText = cipher.doFinal(text.getBytes(StandardCharsets.UTF_8));
        byte[] all = new byte[iv.length + cipherText.length];
        System.arraycopy(iv, 0, all, 0, iv.length);
        System.arraycopy(cipherText, 0, all, iv.length, cipherText.length);
        return Base64.getEncoder().encode(all);
    }

    private static int sendJson(HttpExchange exchange, int status, JsonElement body) throws IOException {
        return send(exchange, status, "application/json; charset=utf-8",
                GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    private static int send(HttpExchange exchange, int status, String contentType, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
        return status;
    }
}
