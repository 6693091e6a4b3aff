/*
 * Stand-in for the app's back ends, which can't be reached here: the DCP "common-api"
 * (configuration, appliances, kitchenware, news, contents, recipes, search, packs, notebooks,
 * recommendations, the grill programs, the user's profile, products, members and measures), the account and sign-in
 * service (id/keys, OAuth2 token and revoke, Account, the sign-in page), the IoT REST calls, the
 * IoT platform's Cognito identity calls, the after-sales and legal contents and the analytics
 * event intake.
 * A small server on the JDK's HTTP server and Gson, listening on 127.0.0.1 only; it answers from
 * the data set it ships (data.json beside this file) and from what the app posted before, and
 * signs its id tokens with a key pair made at start.
 */
package com.zensavo.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Start with {@link #start(int)} (plain HTTP) or {@link #startHttps(int, Path)}, read
 * {@link #baseUrl()}, and {@link #stop()} when done. Port 0 takes any free port.
 */
public final class BackendServer {

    static final Gson GSON = new GsonBuilder().serializeNulls().create();

    /** Answers one call: a JsonElement (200 JSON), a {@link Reply}, or null (200, empty). */
    interface Handler {
        Object handle(Call call) throws Exception;
    }

    private final HttpServer server;
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final List<Object[]> routes = new ArrayList<>();
    private final String baseUrl;
    final AccountService accounts;
    private final Catalogue catalogue;

    private BackendServer(HttpServer server, String scheme) {
        this.server = server;
        this.baseUrl = scheme + "://127.0.0.1:" + server.getAddress().getPort();
        catalogue = new Catalogue(baseUrl);
        UserStore user = new UserStore(catalogue);
        RecipeSearch search = new RecipeSearch(catalogue, user);
        accounts = new AccountService(baseUrl, catalogue, user);

        String dcp = "/common-api";
        route("GET", dcp + "/v3/configurations/([^/]+)", catalogue::configuration);
        route("GET", dcp + "/v2/sync/appliances/0/?", catalogue::appliances);
        route("GET", dcp + "/v2/kitchenwares", catalogue::kitchenware);
        route("GET", dcp + "/v2/sync/news/(\\d+)", catalogue::news);
        route("GET", dcp + "/v2/sync/marketingFoods/0/?", catalogue::marketingFoods);
        route("GET", dcp + "/v2/contents", catalogue::contents);
        route("GET", dcp + "/v2/sync/units/0/?", catalogue::units);
        route("GET", dcp + "/v2/excludedFoods", catalogue::excludedFoods);
        route("GET", dcp + "/v2/programs", catalogue::programs);
        route("GET", dcp + "/v3/recipes/PRO/([^/]+)/?", catalogue::recipe);
        route("POST", dcp + "/datarefs/packs/search", catalogue::packs);
        route("GET", dcp + "/packs/([^/]+)/binaries", catalogue::packBinaries);
        route("GET", dcp + "/binaries/([^/]+)", catalogue::binary);
        route("GET", "/media/(original|thumb|\\d+x\\d+)/([^/]+)", catalogue::media);
        route("GET", "/ugc/(create|edit/[^/]+)", call -> {
            String id = call.path(1).startsWith("edit/") ? call.path(1).substring("edit/".length()) : null;
            if (id != null && catalogue.recipe(id) == null && catalogue.topRecipe(id) == null) {
                throw new Fail(404, "NOT_FOUND", "No recipe " + id);
            }
            return Reply.html(200, "<h1>" + call.path(1) + "</h1>");
        });
        route("GET", "/(manuals|shop)/[^/]+", catalogue::contentPage);
        route("POST", dcp + "/recipes/search/?", search::search);
        route("POST", dcp + "/recipes/acp/ingredients", search::ingredients);
        route("POST", dcp + "/recipes/foodCooking/yieldFacetKey", search::yieldFacetKey);
        route("POST", dcp + "/v2/recommendations", search::recommendations);
        route("POST", dcp + "/v2/mixedGalleries", search::mixedGalleries);
        route("GET", dcp + "/v2/collections", user::notebooks);
        route("POST", dcp + "/v2/collections", user::createNotebook);
        route("GET", dcp + "/v2/collections/recipes/check", user::checkNotebooks);
        route("POST", dcp + "/v2/collections/PRO/([^/]+)/recipes/search", search::notebookRecipes);
        route("POST", dcp + "/v2/collections/PRO/([^/]+)/recipes", user::addToNotebook);
        route("DELETE", dcp + "/v2/collections/PRO/([^/]+)/recipes", user::removeFromNotebook);
        route("PATCH", dcp + "/v2/collections/PRO/([^/]+)", user::renameNotebook);
        route("DELETE", dcp + "/v2/collections/PRO/([^/]+)", user::deleteNotebook);
        route("POST", dcp + "/v3/notificationTokens", user::notificationToken);
        route("GET", dcp + "/v2/profiles/me", user::profile);
        route("PUT", dcp + "/v2/profiles/me", user::updateProfile);
        route("POST", dcp + "/v2/profiles/me/products", user::createProduct);
        route("POST", dcp + "/products/serialnumber/check", user::checkSerial);
        route("PUT", dcp + "/products/([^/]+)/([^/]+)", user::updateProduct);
        route("DELETE", dcp + "/products/([^/]+)/([^/]+)", user::deleteProduct);
        route("GET", dcp + "/profiles/([^/]+)/([^/]+)", user::member);
        route("PUT", dcp + "/profiles/([^/]+)/([^/]+)", user::updateMember);
        route("GET", dcp + "/households/([^/]+)/([^/]+)/members", user::members);
        route("POST", dcp + "/households/([^/]+)/([^/]+)/members", user::createMembers);
        route("DELETE", dcp + "/households/([^/]+)/([^/]+)/members", user::deleteMembers);
        route("POST", dcp + "/profiles/([^/]+)/([^/]+)/measures", user::createMeasures);
        route("GET", dcp + "/v2/sync/measures/(-?\\d+)", user::measures);
        route("DELETE", dcp + "/measures/([^/]+)/([^/]+)", user::deleteMeasure);
        route("GET", dcp + "/v2/recipes/([^/]+)/comments", user::comments);
        route("POST", dcp + "/v2/recipes/([^/]+)/comments", user::createComment);
        route("PUT", dcp + "/v2/comments/([^/]+)", user::updateComment);
        route("DELETE", dcp + "/v2/comments/([^/]+)", user::deleteComment);
        route("GET", dcp + "/v2/recipes/([^/]+)/rating", user::rating);
        route("POST", dcp + "/v2/recipes/([^/]+)/rating", user::rate);

        String rcu = "/core/";
        route("GET", rcu + "id/keys", accounts::keys);
        route("GET", rcu + "ContinuationForExpId", accounts::signIn);
        route("POST", rcu + "services/oauth2/token", accounts::token);
        route("POST", rcu + "services/oauth2/revoke", accounts::revoke);
        route("GET", rcu + "services/data/v20.0/sobjects/Account/([^/]+)", accounts::account);
        route("PATCH", rcu + "services/data/v20.0/sobjects/Account/([^/]+)", accounts::updateAccount);
        route("GET", rcu + "secur/frontdoor.jsp", accounts::frontDoor);
        route("GET", rcu + "(MyAccount|MyInformation|MyNewsletters)", accounts::accountPage);
        route("GET", rcu + "setup/connect", accounts::connect);
        route("POST", "/iotProducts/([^/]+)/policies", accounts::attachPolicies);
        route("POST", "/iotProducts/([^/]+)/pairing/([^/]+)/([^/]+)", accounts::pair);
        route("DELETE", "/iotProducts/([^/]+)/unpairing/([^/]+)/([^/]+)", accounts::unpair);
        // AWS answers Cognito's calls on a regional host of its own; here they come to this host,
        // and only at exactly "/".
        route("POST", "/", accounts::cognitoIdentity);

        Contents contents = new Contents(catalogue);
        route("GET", dcp + "/(v\\d+)/sync/sav/(\\d+)", contents::sav);
        route("GET", dcp + "/(v\\d+)/sync/legals/(\\d+)", contents::legal);

        Analytics analytics = new Analytics();
        route("POST", "/v2/events/([^/]+)", analytics::post);
        route("GET", "/v2/events/([^/]+)", analytics::list);
        route("POST", "/kibana/debug/(v\\d+)/events/?", analytics::post);

        server.createContext("/", this::dispatch);
        server.setExecutor(executor);
        server.start();
    }

    /** Serves plain HTTP on 127.0.0.1:port (0 = any free port). */
    public static BackendServer start(int port) throws IOException {
        // The app's own port (its settings name one) is shared by test JVMs run side by side: wait for it.
        for (long end = System.currentTimeMillis() + 900_000; ; ) {
            try {
                return new BackendServer(HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0), "http");
            } catch (java.net.BindException busy) {
                if (port == 0 || System.currentTimeMillis() > end) {
                    throw busy;
                }
                try {
                    Thread.sleep(200);
                } catch (InterruptedException e) {
                    throw busy;
                }
            }
        }
    }

    /**
     * Serves HTTPS with a certificate for 127.0.0.1 made at start (the JDK's keytool), and writes
     * that certificate to trustStore (PKCS12, password "changeit") for a client's
     * -Djavax.net.ssl.trustStore. Over HTTPS the app also sends its ApiKey and Bearer headers.
     */
    public static BackendServer startHttps(int port, Path trustStore) throws Exception {
        Path dir = Files.createTempDirectory("backend-tls");
        Path keyStore = dir.resolve("server.p12");
        char[] password = "changeit".toCharArray();
        Process keytool = new ProcessBuilder(System.getProperty("java.home") + File.separator + "bin" + File.separator + "keytool",
                "-genkeypair", "-alias", "server", "-keyalg", "RSA", "-keysize", "2048", "-validity", "3650",
                "-dname", "CN=127.0.0.1", "-ext", "SAN=ip:127.0.0.1,dns:localhost", "-storetype", "PKCS12",
                "-keystore", keyStore.toString(), "-storepass", "changeit").redirectErrorStream(true).start();
        keytool.getInputStream().readAllBytes();
        if (keytool.waitFor() != 0) {
            throw new IOException("keytool failed");
        }
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(keyStore.toFile())) {
            keys.load(in, password);
        }
        KeyStore trust = KeyStore.getInstance("PKCS12");
        trust.load(null, password);
        trust.setCertificateEntry("backend", keys.getCertificate("server"));
        try (OutputStream out = new FileOutputStream(trustStore.toFile())) {
            trust.store(out, password);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keys, password);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);
        HttpsServer https = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(ssl));
        return new BackendServer(https, "https");
    }

    /** e.g. "http://127.0.0.1:8089"; the account service lives under baseUrl() + "/core/". */
    public String baseUrl() {
        return baseUrl;
    }

    /** The markets name the account service of that server (e.g. one over HTTPS) instead of this one's. */
    public void accountsAt(BackendServer accountService) {
        catalogue.rcuBase = accountService.baseUrl() + "/core/";
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    /** Usage: BackendServer [port] [--https trustStoreFile]; the default port is 8089. */
    public static void main(String[] args) throws Exception {
        int port = args.length > 0 && !args[0].startsWith("--") ? Integer.parseInt(args[0]) : 8089;
        int https = List.of(args).indexOf("--https");
        BackendServer server = https >= 0 ? startHttps(port, Path.of(args[https + 1])) : start(port);
        System.out.println("Back end at " + server.baseUrl() + " (account service at " + server.baseUrl() + "/core/)");
    }

    private void route(String method, String path, Handler handler) {
        routes.add(new Object[]{method, Pattern.compile(path), handler});
    }

    private void dispatch(HttpExchange exchange) throws IOException {
        Reply reply;
        try {
            reply = answer(exchange);
        } catch (Fail fail) {
            reply = Reply.json(fail.status, fail.body());
        } catch (NumberFormatException e) {
            reply = Reply.json(400, new Fail(400, "BAD_REQUEST", String.valueOf(e)).body());
        } catch (Exception e) {
            reply = Reply.json(500, new Fail(500, "ERROR", String.valueOf(e)).body());
        }
        reply.headers.forEach((name, value) -> exchange.getResponseHeaders().set(name, value));
        exchange.getResponseHeaders().set("Content-Type", reply.contentType);
        boolean empty = reply.body.length == 0;
        exchange.sendResponseHeaders(reply.status, empty ? -1 : reply.body.length);
        if (!empty) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(reply.body);
            }
        }
        exchange.close();
    }

    private Reply answer(HttpExchange exchange) throws Exception {
        String path = exchange.getRequestURI().getRawPath();
        String method = exchange.getRequestMethod();
        boolean pathFound = false;
        for (Object[] route : routes) {
            Matcher matcher = ((Pattern) route[1]).matcher(path);
            if (!matcher.matches()) {
                continue;
            }
            pathFound = true;
            if (method.matches((String) route[0])) {
                Call call = new Call(exchange, matcher);
                accounts.checkHeaders(call, path);
                Object result = ((Handler) route[2]).handle(call);
                if (result instanceof Reply) {
                    return (Reply) result;
                }
                return result == null ? new Reply(200, "application/json", new byte[0]) : Reply.json(200, (JsonElement) result);
            }
        }
        throw new Fail(pathFound ? 405 : 404, "NOT_FOUND", method + " " + path);
    }

    /** One request: path groups, query parameters, headers and the body. */
    static final class Call {
        private final Matcher matcher;
        private final Map<String, List<String>> query = new LinkedHashMap<>();
        private final HttpExchange exchange;
        private final String body;

        Call(HttpExchange exchange, Matcher matcher) throws IOException {
            this.exchange = exchange;
            this.matcher = matcher;
            this.body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            String raw = exchange.getRequestURI().getRawQuery();
            if (raw != null) {
                for (String pair : raw.split("&")) {
                    int eq = pair.indexOf('=');
                    String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
                    String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
                    query.computeIfAbsent(name, k -> new ArrayList<>()).add(value);
                }
            }
        }

        String path(int group) {
            return URLDecoder.decode(matcher.group(group), StandardCharsets.UTF_8);
        }

        /** The first value of a query parameter, or null. */
        String q(String name) {
            List<String> values = query.get(name);
            return values == null || values.isEmpty() ? null : values.get(0);
        }

        List<String> qs(String name) {
            return query.getOrDefault(name, List.of());
        }

        int qInt(String name, int fallback) {
            String value = q(name);
            return value == null || value.isEmpty() ? fallback : Integer.parseInt(value);
        }

        String header(String name) {
            return exchange.getRequestHeaders().getFirst(name);
        }

        /** The body as a JSON object; an empty or non-object body is an error. */
        JsonObject json() {
            try {
                return JsonParser.parseString(body).getAsJsonObject();
            } catch (RuntimeException e) {
                throw new Fail(400, "BAD_REQUEST", "A JSON object body is expected");
            }
        }
    }

    /** A response other than 200 JSON. */
    static final class Reply {
        final int status;
        final String contentType;
        final byte[] body;
        final Map<String, String> headers = new LinkedHashMap<>();

        Reply(int status, String contentType, byte[] body) {
            this.status = status;
            this.contentType = contentType;
            this.body = body;
        }

        static Reply json(int status, JsonElement body) {
            return new Reply(status, "application/json; charset=utf-8", GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
        }

        static Reply html(int status, String body) {
            return new Reply(status, "text/html; charset=utf-8", ("<!DOCTYPE html><html><body>" + body + "</body></html>").getBytes(StandardCharsets.UTF_8));
        }

        static Reply redirect(String location) {
            Reply reply = new Reply(302, "text/plain", new byte[0]);
            reply.headers.put("Location", location);
            return reply;
        }
    }

    /** An error answer: status plus a body {code, message, httpStatusCode}. */
    static final class Fail extends RuntimeException {
        final int status;
        final String code;

        Fail(int status, String code, String message) {
            super(message);
            this.status = status;
            this.code = code;
        }

        JsonObject body() {
            JsonObject body = new JsonObject();
            body.addProperty("code", code);
            body.addProperty("message", getMessage());
            body.addProperty("httpStatusCode", status);
            return body;
        }
    }
}
