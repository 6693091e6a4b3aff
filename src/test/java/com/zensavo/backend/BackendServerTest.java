package com.zensavo.backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.math.BigInteger;
import java.net.URI;
import java.net.URLDecoder;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.Signature;
import java.security.spec.RSAPublicKeySpec;
import java.util.Base64;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class BackendServerTest {

    private final HttpClient http = HttpClient.newHttpClient();
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = BackendServer.start(0);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private HttpResponse<String> send(String method, String path, String body) throws Exception {
        HttpRequest.BodyPublisher publisher = body == null ? HttpRequest.BodyPublishers.noBody() : HttpRequest.BodyPublishers.ofString(body);
        return http.send(HttpRequest.newBuilder(URI.create(server.baseUrl() + path)).method(method, publisher).build(),
                HttpResponse.BodyHandlers.ofString());
    }

    @Test
    public void searchFiltersFacetsAndPages() throws Exception {
        String body = "{\"fieldFilters\":[{\"field\":\"topRecipe.type.key\",\"values\":[\"UGC\"],\"type\":\"exclusion\"}],"
                + "\"facetFilters\":[{\"facet\":\"courses\",\"key\":\"COURSE_MAIN\"}],\"facetList\":[{\"name\":\"courses\"}]}";
        JsonObject found = JsonParser.parseString(send("POST", "/common-api/recipes/search/?lang=fr&market=GS_FR&page=1&size=2",
                body).body()).getAsJsonObject();

        // Five French brand recipes are main courses: page 1 of size 2 holds the 3rd and 4th.
        JsonObject page = found.getAsJsonObject("page");
        assertEquals(5, page.get("totalElements").getAsInt());
        assertEquals(3, page.get("totalPages").getAsInt());
        assertEquals(2, found.getAsJsonArray("content").size());
        // The courses facet ignores its own filter, so the brand dessert is counted too.
        assertEquals(2, found.getAsJsonArray("facets").get(0).getAsJsonObject().getAsJsonArray("entries").size());
    }

    @Test
    public void signInIdTokenVerifiesWithPublishedKey() throws Exception {
        HttpResponse<String> signIn = send("GET", "/core/ContinuationForExpId?apikey=LOCAL_API_KEY&redirect_uri=gsmoduser://tokens"
                + "&state=STATE&response_type=token+id_token+refresh_token&nonce=NONCE&isUserName=false", null);
        String location = signIn.headers().firstValue("Location").orElseThrow();
        assertTrue(location.startsWith("gsmoduser://tokens#"));
        String idToken = URLDecoder.decode(location.replaceAll(".*[#&]id_token=([^&]*).*", "$1"), StandardCharsets.UTF_8);

        JsonObject key = JsonParser.parseString(send("GET", "/core/id/keys", null).body()).getAsJsonObject()
                .getAsJsonArray("keys").get(0).getAsJsonObject();
        Base64.Decoder b64 = Base64.getUrlDecoder();
        Signature rsa = Signature.getInstance("SHA256withRSA");
        rsa.initVerify(KeyFactory.getInstance("RSA").generatePublic(new RSAPublicKeySpec(
                new BigInteger(1, b64.decode(key.get("n").getAsString())), new BigInteger(1, b64.decode(key.get("e").getAsString())))));
        String[] parts = idToken.split("\\.");
        rsa.update((parts[0] + "." + parts[1]).getBytes(StandardCharsets.US_ASCII));

        assertTrue(rsa.verify(b64.decode(parts[2])));
        JsonObject claims = JsonParser.parseString(new String(b64.decode(parts[1]), StandardCharsets.UTF_8)).getAsJsonObject();
        assertEquals(UserStore.ACCOUNT_ID, claims.getAsJsonObject("custom_attributes").get("AccountId").getAsString());
        assertEquals(key.get("kid"), JsonParser.parseString(new String(b64.decode(parts[0]), StandardCharsets.UTF_8)).getAsJsonObject().get("kid"));
    }
}
