/*
 * Stand-in for the company API server (BuildConfig.BASE_URL), on loopback, working from its own
 * data: the API's Basic credentials, companies with their hospital database details and Bima
 * account, and each company's users.
 *   GET  api/getcredentials?Cc&AppId&Username&Password  - checks the Basic credentials, company
 *        code, user name and password; "0" with the company's details, or another code and message.
 *   POST api/upload (multipart files[], uhid, companyCode, claimCode) - stores the files under the
 *        upload folder and answers what it stored.
 */
package com.dalrera.docscanner.stubs;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class CompanyApiServer extends JsonHttpServer {
    /** A company's record: its hospital database and its Bima account. */
    public record Company(String code, String name, String address, String contact, String dbServer, String dbPort,
                          String database, String dbUser, String dbPassword, String bimaUser, String bimaPassword) {
    }

    /** One stored upload. */
    public record StoredFile(String uhid, String companyCode, String claimCode, Path path) {
    }

    private final String apiAuthorization;
    private final Map<String, Company> companies = new ConcurrentHashMap<>();
    private final Map<String, String> passwords = new ConcurrentHashMap<>();
    private final List<StoredFile> uploads = new ArrayList<>();
    private final Path uploadFolder;

    public CompanyApiServer(int port, String apiUser, String apiPassword, Path uploadFolder) throws IOException {
        super(port);
        this.apiAuthorization = "Basic " + Base64.getEncoder()
                .encodeToString((apiUser + ":" + apiPassword).getBytes(StandardCharsets.ISO_8859_1));
        this.uploadFolder = uploadFolder;
        route("/api/getcredentials", this::credentials);
        route("/api/upload", this::upload);
        start();
    }

    public void addCompany(Company company) {
        companies.put(company.code(), company);
    }

    public void addUser(String companyCode, String userName, String password) {
        passwords.put(companyCode + "\n" + userName, password);
    }

    public synchronized List<StoredFile> uploads() {
        return new ArrayList<>(uploads);
    }

    private boolean authorized(HttpExchange exchange) throws IOException {
        if (apiAuthorization.equals(exchange.getRequestHeaders().getFirst("Authorization"))) {
            return true;
        }
        send(exchange, 401, Map.of("response_code", "401", "response_message", "Unauthorized"));
        return false;
    }

    private void credentials(HttpExchange exchange) throws IOException {
        if (!authorized(exchange)) {
            return;
        }
        Map<String, String> q = query(exchange);
        Company company = companies.get(q.getOrDefault("Cc", ""));
        if (company == null) {
            send(exchange, 200, Map.of("response_code", "2", "response_message", "Invalid company code"));
            return;
        }
        String password = passwords.get(company.code() + "\n" + q.getOrDefault("Username", ""));
        if (password == null || !password.equals(q.get("Password"))) {
            send(exchange, 200, Map.of("response_code", "1", "response_message", "Invalid user name or password"));
            return;
        }
        Map<String, String> answer = new LinkedHashMap<>();
        answer.put("response_code", "0");
        answer.put("response_message", "Success");
        answer.put("database_name", company.database());
        answer.put("db_server_name", company.dbServer());
        answer.put("db_server_port", company.dbPort());
        answer.put("db_user_name", company.dbUser());
        answer.put("db_password", company.dbPassword());
        answer.put("CompName", company.name());
        answer.put("Address", company.address());
        answer.put("Contact", company.contact());
        answer.put("Bima_Username", company.bimaUser());
        answer.put("Bima_Password", company.bimaPassword());
        send(exchange, 200, answer);
    }

    private void upload(HttpExchange exchange) throws IOException {
        if (!authorized(exchange)) {
            return;
        }
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        List<Multipart.Part> parts = Multipart.parse(type, body(exchange));
        Map<String, String> fields = new LinkedHashMap<>();
        for (Multipart.Part part : parts) {
            if (part.fileName() == null) {
                fields.put(part.name(), new String(part.content(), StandardCharsets.UTF_8));
            }
        }
        List<Map<String, String>> files = new ArrayList<>();
        for (Multipart.Part part : parts) {
            if (part.fileName() != null && part.name().equals("files[]")) {
                Path folder = Files.createDirectories(uploadFolder.resolve(fields.getOrDefault("uhid", "unknown")));
                Path stored = folder.resolve(System.nanoTime() + "_" + Path.of(part.fileName()).getFileName());
                Files.write(stored, part.content());
                synchronized (this) {
                    uploads.add(new StoredFile(fields.get("uhid"), fields.get("companyCode"), fields.get("claimCode"), stored));
                }
                files.add(Map.of("url", baseUrl() + "files/" + uploadFolder.relativize(stored).toString().replace('\\', '/'),
                        "filename", part.fileName(), "size", String.valueOf(part.content().length),
                        "upload_time", LocalDateTime.now().toString()));
            }
        }
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("message", files.isEmpty() ? "No files were uploaded" : "Files uploaded successfully!");
        answer.put("files", files);
        answer.put("uhid", fields.get("uhid"));
        send(exchange, files.isEmpty() ? 400 : 200, answer);
    }
}
