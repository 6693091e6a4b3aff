/*
 * Part of the back-end stand-in (see BackendServer): the account and sign-in service under
 * /core/ (the sign-in page, id/keys, OAuth2 token refresh and revoke, the Account record, the
 * front door to the account pages, the device flow by which an appliance is linked to the account
 * with the code it shows) and the IoT policy, pairing and unpairing calls. Id tokens are RS256
 * JWTs signed with a key pair made at start and published at /core/id/keys.
 */
package com.zensavo.backend;

import static com.zensavo.backend.Catalogue.obj;
import static com.zensavo.backend.Catalogue.str;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zensavo.backend.BackendServer.Call;
import com.zensavo.backend.BackendServer.Fail;
import com.zensavo.backend.BackendServer.Reply;
import java.math.BigInteger;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;
import java.security.interfaces.RSAPublicKey;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

final class AccountService {

    private static final String KEY_ID = "local-1";
    private static final long TOKEN_SECONDS = 3600;

    private final String base;
    private final Catalogue catalogue;
    private final UserStore user;
    /** One key pair a process: its servers (a test's back end and IoT platform) take each other's tokens. */
    private static final KeyPair keys = newKeys();
    /** Live access and refresh tokens, each to the account it was given to. */
    private final Map<String, String> accessTokens = new ConcurrentHashMap<>();
    private final Map<String, String> refreshTokens = new ConcurrentHashMap<>();
    /** The device flow: each code an appliance shows, to its device code; the device codes the user approved. */
    private final Map<String, String> userCodes = new ConcurrentHashMap<>();
    private final Set<String> approved = ConcurrentHashMap.newKeySet();
    private final Random random = new Random();

    AccountService(String base, Catalogue catalogue, UserStore user) {
        this.base = base;
        this.catalogue = catalogue;
        this.user = user;
    }

    private static KeyPair newKeys() {
        try {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
            generator.initialize(2048);
            return generator.generateKeyPair();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String b64(byte[] bytes) {
        return Base64.getUrlEncoder().withoutPadding().encodeToString(bytes);
    }

    private static String b64(BigInteger value) {
        byte[] bytes = value.toByteArray();
        return b64(bytes[0] == 0 ? java.util.Arrays.copyOfRange(bytes, 1, bytes.length) : bytes);
    }

    /**
     * An ApiKey header, when sent (over HTTPS), must be the data set's key; a Bearer token must be a
     * live access token (else 401, on which the app refreshes). Calls without them pass, and so does
     * any bearer on the OAuth2 endpoints: a refresh is how an expired access token is replaced.
     */
    void checkHeaders(Call call, String path) {
        String apiKey = call.header("ApiKey");
        if (apiKey != null && !apiKey.isEmpty()) {
            catalogue.checkApiKey(apiKey);
        }
        String authorization = call.header("Authorization");
        if (authorization != null && authorization.startsWith("Bearer ") && !path.startsWith("/core/services/oauth2/")
                && !accessTokens.containsKey(authorization.substring(7).trim())) {
            throw new Fail(401, "BAD_ACCESS_TOKEN", "Unknown or expired access token");
        }
    }

    /** An RS256 JWT with the claims the app reads (custom_attributes.AccountId) and the nonce it sent. */
    String idToken(String nonce) throws Exception {
        long now = System.currentTimeMillis() / 1000;
        JsonObject header = obj("alg", "RS256", "typ", "JWT", "kid", KEY_ID);
        JsonObject payload = obj("iss", base + "/core", "sub", base + "/core/id/" + user.account.get("Id").getAsString(),
                "aud", str(catalogue.data, "clientId"), "iat", now, "exp", now + TOKEN_SECONDS, "nonce", nonce,
                "email", str(user.account, "PersonEmail"), "given_name", str(user.account, "FirstName"),
                "family_name", str(user.account, "LastName"), "nickname", str(user.account, "CommunityNickname__c"),
                "name", str(user.account, "FirstName") + " " + str(user.account, "LastName"),
                "custom_attributes", obj("AccountId", UserStore.ACCOUNT_ID));
        String signed = b64(header.toString().getBytes(StandardCharsets.UTF_8)) + "." + b64(payload.toString().getBytes(StandardCharsets.UTF_8));
        Signature rsa = Signature.getInstance("SHA256withRSA");
        rsa.initSign(keys.getPrivate());
        rsa.update(signed.getBytes(StandardCharsets.US_ASCII));
        return signed + "." + b64(rsa.sign());
    }

    /** The payload of an id token this server signed and that has not expired, else null. */
    JsonObject verify(String idToken) {
        try {
            // Only the signature and exp are checked here; iss, aud, kid and alg go unread, while
            // Cognito also checks the issuer and audience of an OpenID Connect token.
            String[] parts = idToken.split("\\.");
            Signature rsa = Signature.getInstance("SHA256withRSA");
            rsa.initVerify(keys.getPublic());
            rsa.update((parts[0] + "." + parts[1]).getBytes(StandardCharsets.US_ASCII));
            JsonObject payload = JsonParser.parseString(new String(Base64.getUrlDecoder().decode(parts[1]), StandardCharsets.UTF_8)).getAsJsonObject();
            boolean live = payload.get("exp").getAsLong() > System.currentTimeMillis() / 1000;
            return rsa.verify(Base64.getUrlDecoder().decode(parts[2])) && live ? payload : null;
        } catch (Exception e) {
            return null;
        }
    }

    private JsonObject newTokens(String nonce) throws Exception {
        String access = "00D" + UUID.randomUUID().toString().replace("-", "");
        // Access tokens here never lapse with time, unlike a real OAuth2 session: only a revoke or
        // a new server ends them, so the 401 in checkHeaders shows up only then.
        accessTokens.put(access, UserStore.ACCOUNT_ID);
        return obj("access_token", access, "id_token", idToken(nonce), "instance_url", base, "token_type", "Bearer",
                "id", base + "/core/id/" + UserStore.ACCOUNT_ID, "scope", "refresh_token openid full",
                "issued_at", String.valueOf(System.currentTimeMillis()), "signature", "",
                "sfdc_community_url", base + "/core", "sfdc_community_id", "LOCAL");
    }

    Object keys(Call call) {
        RSAPublicKey key = (RSAPublicKey) keys.getPublic();
        return obj("keys", List.of(obj("kty", "RSA", "alg", "RS256", "use", "sig", "kid", KEY_ID,
                "n", b64(key.getModulus()), "e", b64(key.getPublicExponent()))));
    }

    /**
     * The sign-in page: with a known api key it sends the browser straight on to redirect_uri with
     * the tokens in the fragment (access, refresh and id token, the state it was given).
     */
    Object signIn(Call call) throws Exception {
        catalogue.checkApiKey(call.q("apikey"));
        String redirect = call.q("redirect_uri");
        if (redirect == null || redirect.isEmpty()) {
            return Reply.html(400, "<p>redirect_uri is missing</p>");
        }
        JsonObject tokens = newTokens(call.q("nonce"));
        String refresh = "5Aep" + UUID.randomUUID().toString().replace("-", "");
        refreshTokens.put(refresh, UserStore.ACCOUNT_ID);
        tokens.addProperty("refresh_token", refresh);
        if (call.q("state") != null) {
            tokens.addProperty("state", call.q("state"));
        }
        StringBuilder fragment = new StringBuilder();
        for (Map.Entry<String, JsonElement> e : tokens.entrySet()) {
            fragment.append(fragment.length() == 0 ? "#" : "&").append(e.getKey()).append('=')
                    .append(URLEncoder.encode(e.getValue().getAsString(), StandardCharsets.UTF_8));
        }
        return Reply.redirect(redirect + fragment);
    }

    /**
     * The token endpoint. The device flow: response_type=device_code gives an appliance its device
     * code and the code to show; grant_type=device with that device code answers
     * authorization_pending until the user typed the code on the connect page, then the account's
     * tokens. Else a refresh: grant_type=refresh_token with the service's client id and a live
     * refresh token gives new access and id tokens.
     */
    Object token(Call call) throws Exception {
        boolean client = str(catalogue.data, "clientId").equals(call.q("client_id"));
        if (client && "device_code".equals(call.q("response_type"))) {
            String device = UUID.randomUUID().toString();
            String code = String.format("%06d", random.nextInt(1_000_000));
            userCodes.put(code, device);
            return obj("device_code", device, "user_code", code, "verification_uri", base + "/core/setup/connect", "interval", 1);
        }
        if (client && "device".equals(call.q("grant_type"))) {
            String device = String.valueOf(call.q("code"));
            if (approved.remove(device)) {
                return newTokens(null);
            }
            return Reply.json(400, userCodes.containsValue(device) ? obj("error", "authorization_pending", "error_description", "waiting for the user")
                    : obj("error", "invalid_grant", "error_description", "unknown device code"));
        }
        if (!client || !"refresh_token".equals(call.q("grant_type"))) {
            return Reply.json(400, obj("error", "invalid_client", "error_description", "unknown client or grant type"));
        }
        if (call.q("refresh_token") == null || !refreshTokens.containsKey(call.q("refresh_token"))) {
            return Reply.json(400, obj("error", "invalid_grant", "error_description", "expired access/refresh token"));
        }
        return newTokens(null);
    }

    /** Revoking a refresh token ends it and every access token given so far. */
    Object revoke(Call call) {
        String token = call.q("token");
        if (token == null || refreshTokens.remove(token) == null && accessTokens.remove(token) == null) {
            return Reply.json(400, obj("error", "unsupported_token_type", "error_description", "this token type is not supported"));
        }
        accessTokens.clear();
        return null;
    }

    private void checkAccount(String id) {
        if (!UserStore.ACCOUNT_ID.equals(id)) {
            throw new Fail(404, "NOT_FOUND", "The requested resource does not exist");
        }
    }

    Object account(Call call) {
        checkAccount(call.path(1));
        synchronized (user) {
            return user.account.deepCopy();
        }
    }

    /** Takes the fields sent; the id stays. */
    Object updateAccount(Call call) {
        checkAccount(call.path(1));
        JsonObject body = call.json();
        body.remove("Id");
        synchronized (user) {
            body.entrySet().forEach(e -> user.account.add(e.getKey(), e.getValue()));
        }
        return new Reply(204, "application/json", new byte[0]);
    }

    /** With a live session id it opens retURL (an account page); otherwise the session has ended. */
    Object frontDoor(Call call) {
        String target = call.q("retURL");
        if (call.q("sid") == null || !accessTokens.containsKey(call.q("sid"))) {
            return Reply.html(401, "<p>Your session has ended. Please sign in again.</p>");
        }
        return Reply.redirect(target == null ? base + "/core/MyAccount" : target);
    }

    /**
     * The page where the user types the code the appliance shows: the right code approves that
     * appliance and goes on to the approval address; another is refused on the page.
     */
    Object connect(Call call) {
        String form = "<h1>Connect your appliance</h1><form action=\"" + base + "/core/setup/connect\">"
                + "<p>Type the code shown on your appliance's screen.</p><input name=\"code\" placeholder=\"Code\"><button>Connect</button></form>";
        String code = call.q("code");
        if (code == null) {
            return Reply.html(200, form);
        }
        String device = userCodes.remove(code.trim());
        if (device == null) {
            return Reply.html(200, "<p>The code " + code.replaceAll("[^0-9A-Za-z]", "") + " is not the one shown on your appliance. Check it and try again.</p>" + form);
        }
        approved.add(device);
        return Reply.redirect(base + "/core/authentication/deviceFlow/initializationResultPage.apexp?user_approved=1");
    }

    Object accountPage(Call call) {
        synchronized (user) {
            return Reply.html(200, "<h1>" + call.path(1) + "</h1><p>" + str(user.account, "FirstName") + " "
                    + str(user.account, "LastName") + " (" + str(user.account, "PersonEmail") + ")</p>");
        }
    }

    // --- IoT ---

    /** Attaches the IoT policies of a thing type for the holder of a valid id token of this server. */
    Object attachPolicies(Call call) {
        JsonObject body = call.json();
        JsonObject claims = body.has("idToken") ? verify(str(body, "idToken")) : null;
        if (claims == null) {
            return Reply.json(401, obj("message", "Invalid or expired id token", "httpStatusCode", 401));
        }
        if (str(body, "thingType") == null) {
            return Reply.json(400, obj("message", "thingType is required", "httpStatusCode", 400));
        }
        String account = claims.getAsJsonObject("custom_attributes").get("AccountId").getAsString();
        return obj("identityId", "local:" + account, "thingType", str(body, "thingType"),
                "policies", List.of(str(body, "thingType") + "-" + account + "-policy"));
    }

    /** Pairs the product (productId) of the holder of a valid id token as the appliance thingType/assetId. */
    Object pair(Call call) {
        JsonObject body = call.json();
        if (!body.has("idToken") || verify(str(body, "idToken")) == null) {
            return Reply.json(401, obj("message", "Invalid or expired id token", "httpStatusCode", 401));
        }
        if (!user.pair(String.valueOf(str(body, "productId")), call.path(2), call.path(3))) {
            throw new Fail(404, "NOT_FOUND", "No product " + str(body, "productId"));
        }
        return null;
    }

    /** Unpairs the user's product paired as thingType/assetId. */
    Object unpair(Call call) {
        if (!user.unpair(call.path(2), call.path(3))) {
            throw new Fail(404, "NOT_FOUND", "No paired " + call.path(2) + " " + call.path(3));
        }
        return null;
    }

    /**
     * The IoT platform's Cognito identity calls (JSON protocol, operation in X-Amz-Target): GetId
     * and GetCredentialsForIdentity give the identity of the account whose valid id token is among
     * the logins, in the region of the identity pool, and short-lived credentials for it.
     */
    Object cognitoIdentity(Call call) {
        String operation = String.valueOf(call.header("X-Amz-Target"));
        JsonObject body = call.json();
        String account = null;
        JsonObject logins = body.has("Logins") ? body.getAsJsonObject("Logins") : new JsonObject();
        // Every provider key is accepted and the last valid token wins, while Cognito takes only
        // the providers set up on the identity pool.
        for (String provider : logins.keySet()) {
            JsonObject claims = verify(logins.get(provider).getAsString());
            if (claims != null) {
                account = claims.getAsJsonObject("custom_attributes").get("AccountId").getAsString();
            }
        }
        if (account == null) {
            return Reply.json(400, obj("__type", "NotAuthorizedException", "message", "Invalid login token. Token expired or not signed here."));
        }
        if (operation.endsWith(".GetId")) {
            // The pool is never looked up, unlike Cognito: the region is whatever comes before the
            // first colon. For example, "eu-west-1:x" gives "eu-west-1:" plus the account, and a
            // pool with no colon, or none sent, gives ":" plus the account. Real identity ids end
            // in a generated GUID, not the account id.
            String pool = String.valueOf(str(body, "IdentityPoolId"));
            return obj("IdentityId", pool.substring(0, Math.max(pool.indexOf(':'), 0)) + ":" + account);
        }
        if (operation.endsWith(".GetCredentialsForIdentity")) {
            String identityId = String.valueOf(str(body, "IdentityId"));
            if (!identityId.endsWith(":" + account)) {
                return Reply.json(400, obj("__type", "NotAuthorizedException", "message", "Logins don't match " + identityId));
            }
            // Each call gives fresh random keys that no AWS service accepts, while Cognito returns
            // working temporary credentials.
            return obj("IdentityId", identityId, "Credentials", obj("AccessKeyId", "ASIA" + account,
                    "SecretKey", UUID.randomUUID().toString(), "SessionToken", UUID.randomUUID().toString(),
                    "Expiration", System.currentTimeMillis() / 1000 + 3600));
        }
        return Reply.json(400, obj("__type", "UnknownOperationException", "message", operation));
    }
}
