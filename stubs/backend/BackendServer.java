/*
 * Stand-in for the app's backend (https://api.backend.example/api/ and the image host
 * https://api1.backend.example/uploads/images/), which can't be had here. A small working server on
 * this machine: it serves the endpoints the app's Retrofit interfaces name, keeps its state in
 * memory, seeded from stubs/backend/seed.json, and generates a small PNG for each image the data
 * names. Start it with start(int) and point the app at the returned URL with the system
 * properties backend.url and backend.images.url.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

public final class BackendServer {
    /** Keys of an id diff in the synchronization answer (IdDiffImpl). */
    static final String UPDATED = "updated", DELETED = "deleted";
    private static final String[] SHARED = {"categories", "companies", "companyLocations", "offers", "raffles", "sliderItems", "webviewContent"};
    private static final Pattern IMAGE = Pattern.compile("/uploads/images/[^/]+/([^/]+)");

    /** One stored object with the time of its last change (epoch seconds). */
    private static final class Entry {
        JsonObject data;
        long changed;
        boolean deleted;

        Entry(JsonObject data, long changed, boolean deleted) {
            this.data = data;
            this.changed = changed;
            this.deleted = deleted;
        }
    }

    /** A registered card holder or family member, with the data that is only theirs. */
    private static final class Account {
        final String contractHash;
        final boolean contractPartner;
        final JsonObject user = new JsonObject();
        long changed = now();
        final Map<Long, Entry> favorites = new LinkedHashMap<>();
        final Map<Long, Entry> savings = new LinkedHashMap<>();
        final List<Long> redeemedCoupons = new ArrayList<>();

        Account(String contractHash, boolean contractPartner) {
            this.contractHash = contractHash;
            this.contractPartner = contractPartner;
        }

        void touch() {
            changed = now();
        }
    }

    /** Ends a request with an HTTP error; the message goes into the body's errors list. */
    private static final class Fail extends RuntimeException {
        final int code;

        Fail(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    private final Gson gson = new Gson();
    private final JsonObject seed;
    private final Map<String, Map<Long, Entry>> shared = new HashMap<>();
    private final Map<String, Account> accounts = new HashMap<>();
    private final Map<Long, List<JsonObject>> participants = new HashMap<>();
    private final List<JsonObject> contacts = new ArrayList<>();
    private final List<JsonObject> greenPowerOrders = new ArrayList<>();
    private final Map<String, byte[]> meterReadings = new LinkedHashMap<>();
    private final Map<String, JsonObject> devices = new HashMap<>();
    private final Map<String, Integer> refused = new HashMap<>();
    private long nextSavingId = 1000;
    private HttpServer server;

    private BackendServer(JsonObject seed) {
        this.seed = seed;
        for (String kind : SHARED) {
            Map<Long, Entry> entries = new LinkedHashMap<>();
            for (JsonElement e : seed.getAsJsonArray(kind)) {
                JsonObject o = e.getAsJsonObject().deepCopy();
                long changed = o.remove("changed").getAsLong();
                JsonElement deleted = o.remove("deleted");
                entries.put(o.get("id").getAsLong(), new Entry(o, changed, deleted != null && deleted.getAsBoolean()));
            }
            shared.put(kind, entries);
        }
    }

    private static BackendServer last;

    /** The entries the last started server took for a raffle (what reached it, for the tests). */
    public static List<JsonObject> raffleEntries(long raffleId) {
        synchronized (last) {
            return new ArrayList<>(last.participants.getOrDefault(raffleId, new ArrayList<>()));
        }
    }

    /** The green-power orders the last started server took (what reached it, for the tests). */
    public static List<JsonObject> greenPowerOrders() {
        synchronized (last) {
            return new ArrayList<>(last.greenPowerOrders);
        }
    }

    /** The users the last started server registered (what reached it, for the tests). */
    public static List<JsonObject> users() {
        synchronized (last) {
            List<JsonObject> users = new ArrayList<>();
            for (Account account : last.accounts.values()) {
                users.add(account.user.deepCopy());
            }
            return users;
        }
    }

    /** The offers the last started server keeps as some user's favourite (what reached it, for the tests). */
    public static List<Long> favourites() {
        synchronized (last) {
            List<Long> offers = new ArrayList<>();
            for (Account account : last.accounts.values()) {
                account.favorites.forEach((offer, favourite) -> {
                    if (!favourite.deleted) {
                        offers.add(offer);
                    }
                });
            }
            return offers;
        }
    }

    /** The push devices the last started server registered (what reached it, for the tests). */
    public static List<JsonObject> devices() {
        synchronized (last) {
            List<JsonObject> devices = new ArrayList<>();
            last.devices.values().forEach(device -> devices.add(device.deepCopy()));
            return devices;
        }
    }

    /** Makes the last started server answer a call (as "GET synchronization") with the status; 0 serves it again (for the tests). */
    public static void refuse(String call, int code) {
        synchronized (last) {
            last.refused.put(call, code);
        }
    }

    /** Stops the last started server: nothing listens at its address any more (for the tests). */
    public static void stop() {
        last.server.stop(0);
    }

    /** The savings the last started server keeps for some user (what reached it, for the tests). */
    public static List<JsonObject> savings() {
        synchronized (last) {
            List<JsonObject> savings = new ArrayList<>();
            for (Account account : last.accounts.values()) {
                account.savings.forEach((id, saving) -> {
                    if (!saving.deleted) {
                        savings.add(saving.data.deepCopy());
                    }
                });
            }
            return savings;
        }
    }

    /** Starts a server with fresh state on a loopback port (0 = any free one); returns its base URL. */
    public static String start(int port) throws IOException {
        JsonObject seed = JsonParser.parseString(new String(Files.readAllBytes(Paths.get("stubs/backend/seed.json")), StandardCharsets.UTF_8)).getAsJsonObject();
        BackendServer backend = new BackendServer(seed);
        last = backend;
        backend.server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        backend.server.createContext("/", backend::handle);
        backend.server.start();
        return "http://" + backend.server.getAddress().getHostString() + ":" + backend.server.getAddress().getPort() + "/";
    }

    public static void main(String[] args) throws IOException {
        System.out.println(start(args.length > 0 ? Integer.parseInt(args[0]) : 0));
    }

    private synchronized void handle(HttpExchange ex) throws IOException {
        int code = 200;
        byte[] body;
        String type = "application/json; charset=utf-8";
        try {
            String path = ex.getRequestURI().getPath();
            Matcher image = IMAGE.matcher(path);
            if (image.matches()) {
                body = image(image.group(1));
                type = "image/png";
            } else if (path.startsWith("/api/")) {
                if (!"1".equals(ex.getRequestHeaders().getFirst("ClientId"))) {
                    throw new Fail(400, "Unbekannter Client.");
                }
                Object answer = api(ex, ex.getRequestMethod() + " " + path.substring(5));
                body = answer == null ? new byte[0] : gson.toJson(answer).getBytes(StandardCharsets.UTF_8);
            } else {
                throw new Fail(404, "Nicht gefunden.");
            }
        } catch (Fail f) {
            code = f.code;
            JsonObject errors = new JsonObject();
            errors.add("errors", gson.toJsonTree(List.of(f.getMessage())));
            JsonObject response = new JsonObject();
            response.add("errors", errors);
            body = gson.toJson(response).getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        }
        ex.close();
    }

    private Object api(HttpExchange ex, String call) throws IOException {
        if (refused.getOrDefault(call, 0) != 0) {
            throw new Fail(refused.get(call), "Abgelehnt.");
        }
        String[] part = call.split("/");
        if (call.equals("GET synchronization")) {
            return changes(ex);
        } else if (call.equals("POST favorites")) {
            Account account = account(ex, true);
            long offerId = number(form(ex).get("offerId"), "Angebot fehlt.");
            liveOffer(offerId);
            account.favorites.put(offerId, entry(favorite(offerId)));
            return null;
        } else if (call.matches("DELETE favorite/\\d+")) {
            Entry favorite = account(ex, true).favorites.get(Long.parseLong(part[1]));
            if (favorite == null || favorite.deleted) {
                throw new Fail(404, "Kein Favorit.");
            }
            favorite.deleted = true;
            favorite.changed = now();
            return null;
        } else if (call.matches("PUT offer/\\d+/accept")) {
            return accept(account(ex, true), Long.parseLong(part[1]), form(ex));
        } else if (call.matches("PUT saving/\\d+")) {
            Entry saving = account(ex, true).savings.get(Long.parseLong(part[1]));
            if (saving == null || saving.deleted) {
                throw new Fail(404, "Einsparung nicht gefunden.");
            }
            saving.data.addProperty("amount", amount(form(ex).get("AMOUNT")));
            saving.changed = now();
            return null;
        } else if (call.equals("POST user/contract-partner") || call.equals("POST user/family-member")) {
            return register(json(ex), call.endsWith("family-member"));
        } else if (call.matches("PUT user/(dis)?allow-data-collection")) {
            Account account = account(ex, true);
            account.user.addProperty("dataCollectionAllowed", call.contains("/allow"));
            account.touch();
            return null;
        } else if (call.equals("PUT customer/cancel-card")) {
            Account account = account(ex, true);
            String contractNumber = required(form(ex).get("contractNumber"), "Vertragsnummer fehlt.");
            if (!sha256Base64(contractNumber).equals(account.contractHash)) {
                throw new Fail(400, "Die Vertragsnummer passt nicht zu dieser Karte.");
            }
            if (!account.user.get("hasPhysicalCard").getAsBoolean()) {
                throw new Fail(409, "Die Karte ist bereits gekündigt.");
            }
            account.user.addProperty("hasPhysicalCard", false);
            account.touch();
            return null;
        } else if (call.matches("POST raffle/\\d+/participants")) {
            participate(ex, Long.parseLong(part[1]));
            return null;
        } else if (call.equals("POST contact")) {
            account(ex, false);
            JsonObject contact = json(ex);
            required(text(contact, "firstName"), "Bitte den Vornamen angeben.");
            required(text(contact, "lastName"), "Bitte den Nachnamen angeben.");
            email(text(contact, "email"));
            if (text(contact, "phone") != null && !text(contact, "phone").matches("[+0-9 /()-]+")) {
                throw new Fail(400, "Bitte eine gültige <b>Telefonnummer</b> angeben.");
            }
            contacts.add(contact);
            return null;
        } else if (call.equals("POST green-power-send")) {
            Account account = account(ex, false);
            JsonObject order = json(ex);
            required(text(order, "lastName"), "Bitte den Namen angeben.");
            email(text(order, "email"));
            greenPowerOrders.add(order);
            if (account != null) {
                account.user.addProperty("canSwitchRalneVio", false);
                account.touch();
            }
            return null;
        } else if (call.equals("POST electric-meter")) {
            // A meter photo (the JPEG as the body) with the address the reading's answer goes to.
            String address = email(parse(ex.getRequestURI().getRawQuery()).get("email"));
            byte[] photo = ex.getRequestBody().readAllBytes();
            if (photo.length == 0) {
                throw new Fail(400, "Das Foto fehlt.");
            }
            meterReadings.put(address, photo);
            return null;
        } else if (call.equals("POST devices/gcm")) {
            Map<String, String> form = form(ex);
            JsonObject device = new JsonObject();
            device.addProperty("registrationId", required(form.get("registration_id"), "registration_id fehlt."));
            device.addProperty("active", true);
            devices.put(required(form.get("installation_id"), "installation_id fehlt."), device);
            return null;
        } else if (call.matches("POST device/[^/]+/push/(re|de)activate")) {
            JsonObject device = devices.get(URLDecoder.decode(part[1], StandardCharsets.UTF_8));
            if (device == null) {
                throw new Fail(404, "Gerät nicht registriert.");
            }
            device.addProperty("active", part[3].equals("reactivate"));
            return null;
        }
        throw new Fail(404, "Unbekannter Aufruf: " + call);
    }

    /** GET synchronization: everything changed since {@code since} (epoch seconds), or all without it. */
    private JsonObject changes(HttpExchange ex) {
        Map<String, String> query = parse(ex.getRequestURI().getRawQuery());
        Long since = query.get("since") == null ? null : number(query.get("since"), "since ist keine Zahl.");
        Account account = account(ex, false);
        JsonObject changes = new JsonObject();
        changes.addProperty("timestamp", now());
        for (String kind : SHARED) {
            changes.add(kind, diff(shared.get(kind), since));
        }
        changes.add("favorites", diff(account == null ? Map.of() : account.favorites, since));
        changes.add("savings", diff(account == null ? Map.of() : account.savings, since));
        if (account != null && (since == null || account.changed >= since || "true".equals(query.get("force-user")))) {
            changes.add("user", account.user);
        }
        changes.add("sponsoring", seed.get("sponsoring"));
        changes.add("offerOrder", live("offers", seed.getAsJsonArray("offerOrder")));
        changes.add("sliderItemOrder", live("sliderItems", seed.getAsJsonArray("sliderItemOrder")));
        changes.add("redeemedCoupons", gson.toJsonTree(account == null ? List.of() : account.redeemedCoupons));
        changes.add("appVersions", seed.get("appVersions"));
        return changes;
    }

    private JsonObject diff(Map<Long, Entry> entries, Long since) {
        JsonArray updated = new JsonArray();
        JsonArray deleted = new JsonArray();
        for (Map.Entry<Long, Entry> e : entries.entrySet()) {
            Entry entry = e.getValue();
            if (since == null ? !entry.deleted : entry.changed >= since) {
                if (entry.deleted) {
                    deleted.add(e.getKey());
                } else {
                    updated.add(entry.data);
                }
            }
        }
        JsonObject diff = new JsonObject();
        diff.add(UPDATED, updated);
        diff.add(DELETED, deleted);
        return diff;
    }

    private JsonArray live(String kind, JsonArray ids) {
        JsonArray result = new JsonArray();
        for (JsonElement id : ids) {
            Entry entry = shared.get(kind).get(id.getAsLong());
            if (entry != null && !entry.deleted) {
                result.add(id);
            }
        }
        return result;
    }

    /** PUT offer/{id}/accept: stores a saving for the offer; a coupon can be redeemed once. */
    private JsonObject accept(Account account, long offerId, Map<String, String> form) {
        JsonObject offer = liveOffer(offerId);
        String time = required(form.get("time"), "Zeitpunkt fehlt.");
        parseDate(time, "Ungültiger Zeitpunkt.");
        boolean coupon = offer.get("coupon").getAsBoolean();
        if (coupon && account.redeemedCoupons.contains(offerId)) {
            throw new Fail(409, "Dieser Gutschein wurde bereits eingelöst.");
        }
        JsonObject company = shared.get("companies").get(offer.get("companyId").getAsLong()).data;
        JsonObject saving = new JsonObject();
        long id = nextSavingId++;
        saving.addProperty("id", id);
        saving.addProperty("time", time);
        saving.addProperty("amount", form.get("AMOUNT") == null ? null : amount(form.get("AMOUNT")));
        saving.add("companyName", company.get("name"));
        saving.add("companyLogo", company.get("logo"));
        saving.add("offerImage", offer.get("image"));
        saving.add("offerProfitType", offer.get("profitType"));
        saving.add("offerProfitPercent", offer.has("profitPercent") ? offer.get("profitPercent") : JsonNull.INSTANCE);
        account.savings.put(id, entry(saving));
        if (coupon) {
            account.redeemedCoupons.add(offerId);
        }
        JsonObject response = new JsonObject();
        response.addProperty("id", id);
        return response;
    }

    /** POST user/contract-partner or user/family-member: stores the user and returns a new token. */
    private JsonObject register(JsonObject body, boolean familyMember) {
        String firstName = required(text(body, "firstName"), "Bitte den Vornamen angeben.");
        String lastName = required(text(body, "lastName"), "Bitte den Nachnamen angeben.");
        required(text(body, "birthday"), "Bitte das Geburtsdatum angeben.");
        String hash = required(text(body, "contractNumber"), "Bitte die Vertragsnummer angeben.");
        Account partner = null;
        for (Account a : accounts.values()) {
            if (a.contractPartner && a.contractHash.equals(hash)) {
                partner = a;
            }
        }
        if (familyMember && (partner == null || !partner.user.get("firstName").getAsString().equalsIgnoreCase(required(text(body, "customerFirstName"), "Bitte den Vornamen des Kunden angeben."))
                || !partner.user.get("lastName").getAsString().equalsIgnoreCase(required(text(body, "customerLastName"), "Bitte den Nachnamen des Kunden angeben.")))) {
            throw new Fail(400, "Zu dieser Vertragsnummer ist kein Kunde mit diesem Namen bekannt.");
        }
        if (!familyMember && partner != null) {
            throw new Fail(409, "Für diese Vertragsnummer ist bereits ein Karteninhaber registriert.");
        }
        Account account = new Account(hash, !familyMember);
        account.user.addProperty("firstName", firstName);
        account.user.addProperty("lastName", lastName);
        account.user.addProperty("cardValidUntil", new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.US).format(new Date(System.currentTimeMillis() + 365L * 24 * 3600 * 1000)));
        account.user.addProperty("hasPhysicalCard", !familyMember);
        account.user.addProperty("canSwitchRalneVio", true);
        account.user.addProperty("dataCollectionAllowed", body.has("dataCollectionAllowed") && body.get("dataCollectionAllowed").getAsBoolean());
        String token = UUID.randomUUID().toString();
        accounts.put(token, account);
        JsonObject response = new JsonObject();
        response.addProperty("token", token);
        return response;
    }

    /** POST raffle/{id}/participants: one entry per e-mail address while the raffle runs. */
    private void participate(HttpExchange ex, long raffleId) throws IOException {
        account(ex, false);
        Entry raffle = shared.get("raffles").get(raffleId);
        if (raffle == null) {
            throw new Fail(404, "Gewinnspiel nicht gefunden.");
        }
        Date now = new Date();
        if (raffle.deleted || now.before(parseDate(raffle.data.get("start").getAsString(), null)) || now.after(parseDate(raffle.data.get("end").getAsString(), null))) {
            throw new Fail(410, "Das Gewinnspiel ist beendet.");
        }
        Map<String, String> form = form(ex);
        required(form.get("firstName"), "Bitte den Vornamen angeben.");
        required(form.get("lastName"), "Bitte den Nachnamen angeben.");
        String email = email(form.get("email"));
        List<JsonObject> entries = participants.computeIfAbsent(raffleId, k -> new ArrayList<>());
        for (JsonObject p : entries) {
            if (p.get("email").getAsString().equalsIgnoreCase(email)) {
                throw new Fail(409, "Mit dieser E-Mail-Adresse wird bereits teilgenommen.");
            }
        }
        entries.add(gson.toJsonTree(form).getAsJsonObject());
    }

    /** The caller's account by its token header; none: 401 if required, unknown token: 403. */
    private Account account(HttpExchange ex, boolean required) {
        String token = ex.getRequestHeaders().getFirst("token");
        if (token == null) {
            if (required) {
                throw new Fail(401, "Bitte zuerst registrieren.");
            }
            return null;
        }
        Account account = accounts.get(token);
        if (account == null) {
            throw new Fail(403, "Die Sitzung ist nicht mehr gültig.");
        }
        return account;
    }

    private JsonObject liveOffer(long offerId) {
        Entry offer = shared.get("offers").get(offerId);
        if (offer == null) {
            throw new Fail(404, "Angebot nicht gefunden.");
        }
        JsonElement end = offer.data.get("availabilityEnd");
        if (offer.deleted || (end != null && !end.isJsonNull() && new Date().after(parseDate(end.getAsString(), null)))) {
            throw new Fail(410, "Das Angebot ist nicht mehr verfügbar.");
        }
        return offer.data;
    }

    private byte[] image(String file) throws IOException {
        if (!gson.toJson(seed).contains('"' + file + '"')) {
            throw new Fail(404, "Bild nicht gefunden.");
        }
        BufferedImage png = new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB);
        Color color = new Color(file.hashCode() & 0x7f7f7f);
        for (int x = 0; x < 16; x++) {
            for (int y = 0; y < 16; y++) {
                png.setRGB(x, y, color.getRGB());
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(png, "png", out);
        return out.toByteArray();
    }

    private static Entry entry(JsonObject data) {
        return new Entry(data, now(), false);
    }

    private static JsonObject favorite(long offerId) {
        JsonObject favorite = new JsonObject();
        favorite.addProperty("offerId", offerId);
        return favorite;
    }

    private static long now() {
        return System.currentTimeMillis() / 1000;
    }

    private JsonObject json(HttpExchange ex) throws IOException {
        try {
            return JsonParser.parseString(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (RuntimeException e) {
            throw new Fail(400, "Ungültige Anfrage.");
        }
    }

    private static Map<String, String> form(HttpExchange ex) throws IOException {
        return parse(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
    }

    private static Map<String, String> parse(String encoded) {
        Map<String, String> values = new HashMap<>();
        if (encoded != null && !encoded.isEmpty()) {
            for (String pair : encoded.split("&")) {
                String[] kv = pair.split("=", 2);
                values.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
            }
        }
        return values;
    }

    private static String text(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : null;
    }

    private static String required(String value, String message) {
        if (value == null || value.trim().isEmpty()) {
            throw new Fail(400, message);
        }
        return value;
    }

    private static String email(String value) {
        if (required(value, "Bitte die E-Mail-Adresse angeben.").indexOf('@') < 1) {
            throw new Fail(400, "Die E-Mail-Adresse ist ungültig.");
        }
        return value;
    }

    private static long number(String value, String message) {
        try {
            return Long.parseLong(required(value, message));
        } catch (NumberFormatException e) {
            throw new Fail(400, message);
        }
    }

    private static int amount(String value) {
        long amount = number(value, "Betrag fehlt.");
        if (amount < 0 || amount > Integer.MAX_VALUE) {
            throw new Fail(400, "Ungültiger Betrag.");
        }
        return (int) amount;
    }

    private static Date parseDate(String value, String message) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.US).parse(value);
        } catch (ParseException e) {
            throw new Fail(400, message);
        }
    }

    private static String sha256Base64(String value) {
        try {
            return Base64.getEncoder().encodeToString(MessageDigest.getInstance("SHA-256").digest(value.getBytes(StandardCharsets.UTF_8)));
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
