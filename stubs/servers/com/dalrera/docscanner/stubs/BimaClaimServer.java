/*
 * Stand-in for the insurance (Bima) claim server (BuildConfig.BIMA_URL), on loopback, working from
 * its own data: its users, the access codes it has issued, the claims it has opened and the files
 * uploaded to them.
 *   POST user/check.php   {username, password}          - issues an access code (401 when refused).
 *   POST claim/create.php {claim_code, access_code}     - opens a claim, answers its id.
 *   POST claim/upload.php {claim_id, name, access_code, file (Base64)} - stores the decoded file.
 */
package com.dalrera.docscanner.stubs;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public class BimaClaimServer extends JsonHttpServer {
    /** A file uploaded to a claim. */
    public record ClaimFile(String claimId, String claimCode, String name, byte[] content) {
    }

    private final Map<String, String> passwords = new ConcurrentHashMap<>();
    private final Map<String, String> accessCodes = new ConcurrentHashMap<>();
    private final Map<String, String> claimCodes = new ConcurrentHashMap<>();
    private final List<ClaimFile> files = new ArrayList<>();
    private final AtomicInteger nextClaimId = new AtomicInteger(1000);

    public BimaClaimServer(int port) throws IOException {
        super(port);
        route("/user/check.php", this::check);
        route("/claim/create.php", this::createClaim);
        route("/claim/upload.php", this::upload);
        start();
    }

    public void addUser(String userName, String password) {
        passwords.put(userName, password);
    }

    public boolean isAccessCode(String code) {
        return accessCodes.containsKey(code);
    }

    public synchronized List<ClaimFile> files() {
        return new ArrayList<>(files);
    }

    private static JsonObject request(HttpExchange exchange) throws IOException {
        return GSON.fromJson(new String(body(exchange), StandardCharsets.UTF_8), JsonObject.class);
    }

    private static String field(JsonObject json, String name) {
        return json == null || !json.has(name) || json.get(name).isJsonNull() ? "" : json.get(name).getAsString();
    }

    private static Map<String, Object> error(String message) {
        return Map.of("status", "error", "data", Map.of("message", message));
    }

    private void check(HttpExchange exchange) throws IOException {
        JsonObject json = request(exchange);
        String password = passwords.get(field(json, "username"));
        if (password == null || !password.equals(field(json, "password"))) {
            send(exchange, 401, error("Invalid username or password"));
            return;
        }
        String code = UUID.randomUUID().toString().replace("-", "");
        accessCodes.put(code, field(json, "username"));
        send(exchange, 200, Map.of("status", "success", "data", Map.of("access_code", code)));
    }

    private void createClaim(HttpExchange exchange) throws IOException {
        JsonObject json = request(exchange);
        if (!accessCodes.containsKey(field(json, "access_code"))) {
            send(exchange, 200, error("Invalid access code"));
            return;
        }
        String claimId = String.valueOf(nextClaimId.incrementAndGet());
        claimCodes.put(claimId, field(json, "claim_code"));
        send(exchange, 200, Map.of("status", "success", "data", Map.of("id", claimId)));
    }

    private void upload(HttpExchange exchange) throws IOException {
        JsonObject json = request(exchange);
        String claimId = field(json, "claim_id");
        if (!accessCodes.containsKey(field(json, "access_code"))) {
            send(exchange, 200, error("Invalid access code"));
            return;
        }
        if (!claimCodes.containsKey(claimId)) {
            send(exchange, 200, error("Claim not found: " + claimId));
            return;
        }
        byte[] content;
        try {
            content = Base64.getDecoder().decode(field(json, "file"));
        } catch (IllegalArgumentException e) {
            send(exchange, 200, error("File is not Base64"));
            return;
        }
        synchronized (this) {
            files.add(new ClaimFile(claimId, claimCodes.get(claimId), field(json, "name"), content));
        }
        send(exchange, 200, Map.of("status", "success", "data", Map.of("message", "File uploaded")));
    }
}
