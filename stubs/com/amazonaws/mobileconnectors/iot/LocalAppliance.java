// Stand-in for a Wi-Fi appliance's firmware (the device the app pairs) as the IoT platform sees it, on
// this process's MQTT stand-in. It gets its pairing code from the account service's device flow and
// shows it on its screen (the callback given), waits until the user has typed that code on the
// account's connect page, then answers the app's pairing exchange on
// {account}/{thingType}/{product}/ready and /finalize (statuses ACKNOWLEDGED and COMPLETED), has the
// IoT service pair that product as {thingType}/{serial} with the user's id token from the finalize
// message, and reports the product on {account}/{thingType} (a refusal of the IoT service as {msg,
// httpStatusCode}). Paired (or made with paired, as one that kept an earlier pairing), it is online:
// its shadow says connected, and it publishes its cooking status on {thingType}/{serial}/cookingStatus
// when asked on .../getCookingStatus, when a recipe is pushed to its shadow and when a button is
// pressed (press). Stopped, its shadow says it is disconnected.
package com.amazonaws.mobileconnectors.iot;

import com.amazonaws.auth.BasicAWSCredentials;
import com.amazonaws.internal.StaticCredentialsProvider;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;

public final class LocalAppliance {

    /** The multicooker's thing type: it reports its program and the recipe step it runs, and heats up before it cooks. */
    private static final String MULTICOOKER = "MULTICOOKER_WIFI";

    private final String thingType;
    private final String serial;
    private final String accountService;
    private final String iotService;
    private final String clientId;
    private final Consumer<String> screen;
    private final AWSIotMqttManager mqtt;
    private final Thread pairing;
    /** The cooking status it reports, as the app's parsers read it. */
    private final JsonObject status = new JsonObject();
    private volatile String code;
    /** The account that approved its code; the app's ready message, when it came first. */
    private volatile String account;
    private String ready;
    private volatile boolean finalized;
    /** Its report of the pairing, once it has one. */
    private volatile String report;
    private volatile boolean paired;
    private final ScheduledExecutorService clock = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread thread = new Thread(r, "appliance-clock");
        thread.setDaemon(true);
        return thread;
    });
    /** The multicooker heating up, while it does. */
    private ScheduledFuture<?> heating;

    /**
     * accountService is the account service's base (e.g. https://127.0.0.1:8443/core/), iotService
     * the IoT REST calls' (e.g. http://127.0.0.1:8089/); screen shows what its screen shows.
     */
    public LocalAppliance(String endpoint, String thingType, String serial, String accountService, String iotService,
                          String clientId, Consumer<String> screen) {
        this(endpoint, thingType, serial, accountService, iotService, clientId, screen, false);
    }

    /** An appliance paired before, which kept its pairing: it is online once connected. */
    public static LocalAppliance paired(String endpoint, String thingType, String serial, Consumer<String> screen) {
        return new LocalAppliance(endpoint, thingType, serial, null, null, null, screen, true);
    }

    private LocalAppliance(String endpoint, String thingType, String serial, String accountService, String iotService,
                           String clientId, Consumer<String> screen, boolean pairedBefore) {
        this.thingType = thingType;
        this.serial = serial;
        this.accountService = accountService;
        this.iotService = iotService;
        this.clientId = clientId;
        this.screen = screen;
        this.mqtt = new AWSIotMqttManager("appliance-" + serial, endpoint);
        status.addProperty("currentStatus", "stopped");
        mqtt.connect(new StaticCredentialsProvider(new BasicAWSCredentials("appliance-" + serial, "device")), (state, error) -> {
            if (state == AWSIotMqttClientStatusCallback.AWSIotMqttClientStatus.Connected) {
                if (pairedBefore) {
                    online();
                } else {
                    listen();
                }
            }
        });
        pairing = new Thread(this::pair, "appliance-" + serial);
        pairing.setDaemon(true);
        if (!pairedBefore) {
            pairing.start();
        }
    }

    /** The pairing code on its screen, once it has one. */
    public String code() {
        return code;
    }

    /**
     * A button pressed on the appliance: "start [seconds [program speed temperature]]" cooks (its
     * recipe when one was pushed to it, else manually; the program's key, speed and temperature as
     * set on its panel), "stop" stops and drops the recipe and its status, "alert <text>" raises an alert.
     * The multicooker's is "start [seconds [program [step type]]]": the recipe's step number (from 1)
     * and type it runs, which it reports, and 0 seconds for no set time (it reports 0 s elapsed each
     * time, and the app counts from there); it heats up first (warming, its progress reported, for
     * 3 seconds).
     */
    public synchronized void press(String button) {
        String[] words = button.trim().split("\\s+", 2);
        switch (words[0]) {
            case "start":
                status.addProperty("currentStatus", "cooking");
                if (!status.has("mode")) {
                    status.addProperty("mode", "manual");
                }
                String[] settings = words.length > 1 ? words[1].split("\\s+") : new String[0];
                if (settings.length > 0) {
                    status.addProperty("remainingTime", Long.parseLong(settings[0]));
                }
                if (MULTICOOKER.equals(thingType)) {
                    // No set time (0): an elapsed time of 0 instead, which it never counts up.
                    if (settings.length > 0 && Long.parseLong(settings[0]) == 0) {
                        status.remove("remainingTime");
                        status.addProperty("elapsedTime", 0);
                    }
                    if (settings.length > 1) {
                        status.add("currentOperation", JsonParser.parseString("{\"program\":{\"key\":\"" + settings[1]
                                + "\",\"name\":\"" + settings[1] + "\"},\"parameters\":[]}"));
                    }
                    if (settings.length > 3) {
                        status.add("currentStep", JsonParser.parseString("{\"functionalId\":\"" + settings[2] + "\",\"stepIndex\":"
                                + (Integer.parseInt(settings[2]) - 1) + ",\"type\":{\"key\":\"" + settings[3] + "\",\"name\":\"" + settings[3] + "\"}}"));
                    }
                    heat();
                } else if (settings.length > 3) {
                    JsonObject operation = JsonParser.parseString("{\"program\":{\"key\":\"" + settings[1] + "\"},\"parameters\":["
                            + "{\"type\":\"SPEED\",\"value\":\"" + settings[2] + "\"},{\"type\":\"TEMPERATURE\",\"value\":\""
                            + settings[3] + "\"}]}").getAsJsonObject();
                    status.add("currentOperation", operation);
                }
                break;
            case "stop":
                if (heating != null) {
                    heating.cancel(false);
                }
                // It runs nothing then: no recipe, no status (which ends a recipe the app follows on it).
                status.entrySet().clear();
                status.add("currentStatus", JsonNull.INSTANCE);
                break;
            case "alert":
                status.addProperty("currentStatus", "alert");
                status.addProperty("alertDescr", words.length > 1 ? words[1] : "");
                break;
            default:
                throw new IllegalArgumentException("The appliance has no button " + words[0] + " (start, stop, alert)");
        }
        screen.accept(words[0] + (words.length > 1 ? " " + words[1] : ""));
        publishStatus();
    }

    /** Warming, its progress a quarter at once and a quarter more each second, each reported, then cooking. */
    private void heat() {
        if (heating != null) {
            heating.cancel(false);
        }
        status.addProperty("currentStatus", "warming");
        status.addProperty("progress", 25);
        heating = clock.scheduleAtFixedRate(() -> {
            synchronized (this) {
                if (!status.has("progress")) {
                    return; // stopped meanwhile
                }
                int progress = status.get("progress").getAsInt() + 25;
                status.addProperty("progress", progress);
                if (progress >= 100) {
                    status.addProperty("currentStatus", "cooking");
                    heating.cancel(false);
                }
                publishStatus();
            }
        }, 1, 1, TimeUnit.SECONDS);
    }

    public void stop() {
        clock.shutdownNow();
        pairing.interrupt();
        if (paired) {
            mqtt.publishString("{\"current\":" + shadow(false) + "}", "$aws/things/" + thingType + "-" + serial
                    + "/shadow/update/documents", AWSIotMqttQos.QOS0, null, null);
        }
        mqtt.disconnect();
    }

    private void pair() {
        try {
            JsonObject device = post(accountService + "services/oauth2/token?response_type=device_code&client_id=" + clientId, null);
            code = device.get("user_code").getAsString();
            screen.accept("pairing code " + code);
            JsonObject tokens;
            while ((tokens = post(accountService + "services/oauth2/token?grant_type=device&client_id=" + clientId
                    + "&code=" + device.get("device_code").getAsString(), null)).has("error")) {
                if (!"authorization_pending".equals(tokens.get("error").getAsString())) {
                    screen.accept("pairing failed: " + tokens.get("error").getAsString());
                    return;
                }
                Thread.sleep(device.get("interval").getAsLong() * 1000);
            }
            String idToken = tokens.get("id_token").getAsString();
            JsonObject claims = JsonParser.parseString(new String(Base64.getUrlDecoder().decode(idToken.split("\\.")[1]),
                    StandardCharsets.UTF_8)).getAsJsonObject();
            account = claims.getAsJsonObject("custom_attributes").get("AccountId").getAsString();
            screen.accept("code accepted");
            // Its statuses are sent again until the app finalizes, as the app may not follow them yet.
            for (int i = 0; i < 120 && !finalized; i++) {
                acknowledge(null);
                Thread.sleep(1000);
            }
            // Its report too, for a while, as the app follows it only once its finalize message is sent.
            for (int i = 0; i < 10; i++) {
                if (report != null) {
                    mqtt.publishString(report, account + "/" + thingType, AWSIotMqttQos.QOS0, null, null);
                }
                Thread.sleep(1000);
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        } catch (IOException e) {
            screen.accept("no connection: " + e);
        }
    }

    /** Answers the app's ready message on {account}/{thingType}/{product}/ready once the account approved its code. */
    private synchronized void acknowledge(String readyTopic) {
        ready = readyTopic != null ? readyTopic : ready;
        if (account != null && ready != null && ready.startsWith(account + "/")) {
            String base = ready.substring(0, ready.length() - "ready".length());
            mqtt.publishString("{\"status\":\"ACKNOWLEDGED\"}", base + "status", AWSIotMqttQos.QOS0, null, null);
            mqtt.publishString("{\"status\":\"COMPLETED\"}", base + "status", AWSIotMqttQos.QOS0, null, null);
        }
    }

    /** The pairing exchange with the app, under the account that approved its code. */
    private void listen() {
        String pairingTopics = "+/" + thingType + "/+/";
        mqtt.subscribeToTopic(pairingTopics + "ready", AWSIotMqttQos.QOS0, null, (topic, data) -> acknowledge(topic));
        mqtt.subscribeToTopic(pairingTopics + "finalize", AWSIotMqttQos.QOS0, null, (topic, data) -> {
            if (account == null || !topic.startsWith(account + "/")) {
                return;
            }
            finalized = true;
            String product = topic.split("/")[2];
            JsonObject finalize = JsonParser.parseString(new String(data, StandardCharsets.UTF_8)).getAsJsonObject();
            JsonObject body = new JsonObject();
            body.addProperty("idToken", finalize.get("openIdToken").getAsString());
            body.addProperty("productId", product);
            JsonObject result = new JsonObject();
            try {
                JsonObject answer = post(iotService + "iotProducts/v1/pairing/" + thingType + "/" + serial, body);
                if (answer.has("message")) {
                    // Refused by the platform: it reports the failure as the app reads it.
                    result.add("msg", answer.get("message"));
                    result.add("httpStatusCode", answer.get("httpStatusCode"));
                    screen.accept("pairing refused: " + answer.get("message").getAsString());
                } else {
                    result.addProperty("serial", serial);
                    result.addProperty("thingType", thingType);
                    online();
                }
            } catch (IOException e) {
                result.addProperty("msg", String.valueOf(e));
            }
            report = result.toString();
        });
    }

    /** Paired: its shadow says it is connected, and it reports its cooking status. */
    private void online() {
        paired = true;
        String thing = "$aws/things/" + thingType + "-" + serial + "/shadow/";
        mqtt.subscribeToTopic(thing + "get", AWSIotMqttQos.QOS0, null, (topic, data) ->
                mqtt.publishString(shadow(true), thing + "get/accepted", AWSIotMqttQos.QOS0, null, null));
        // A recipe the app pushes: {"state": {"desired": {"recipe": {"functionalId", "variant": {"functionalId"}}}}}.
        mqtt.subscribeToTopic(thing + "update", AWSIotMqttQos.QOS0, null, (topic, data) -> {
            JsonObject desired = JsonParser.parseString(new String(data, StandardCharsets.UTF_8)).getAsJsonObject()
                    .getAsJsonObject("state").getAsJsonObject("desired");
            if (desired.has("recipe")) {
                synchronized (this) {
                    JsonObject recipe = desired.getAsJsonObject("recipe").deepCopy();
                    status.add("currentRecipe", recipe);
                    status.addProperty("mode", "recipe");
                    status.addProperty("currentStatus", "ready");
                }
                screen.accept("recipe " + desired.getAsJsonObject("recipe").get("functionalId").getAsString() + " received");
                publishStatus();
            }
        });
        mqtt.subscribeToTopic(thingType + "/" + serial + "/getCookingStatus", AWSIotMqttQos.QOS0, null, (topic, data) -> publishStatus());
        screen.accept("paired, online");
    }

    private static String shadow(boolean connected) {
        long now = System.currentTimeMillis() / 1000;
        return "{\"state\":{\"reported\":{\"lastConnection\":" + now + ",\"status\":{\"busy\":false,\"connected\":" + connected
                + ",\"updating\":false},\"firmware\":{\"version\":\"1.0\"}}},\"version\":1,\"timestamp\":" + now + "}";
    }

    private synchronized void publishStatus() {
        if (paired) {
            mqtt.publishString(status.toString(), thingType + "/" + serial + "/cookingStatus", AWSIotMqttQos.QOS0, null, null);
        }
    }

    /** POSTs the body (or nothing) and reads the JSON answer, an error's too. */
    private static JsonObject post(String url, JsonObject body) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(body == null ? new byte[0] : body.toString().getBytes(StandardCharsets.UTF_8));
        }
        InputStream in = connection.getResponseCode() < 400 ? connection.getInputStream() : connection.getErrorStream();
        String answer = in == null ? "" : new String(in.readAllBytes(), StandardCharsets.UTF_8);
        return answer.isEmpty() ? new JsonObject() : JsonParser.parseString(answer).getAsJsonObject();
    }
}
