/*
 * Stand-in for the app's own REST server (https://<host>/api/v1/...), which can't be had here.
 * It serves, for runs and tests on this machine, the endpoints whose paths the app's code names,
 * with the request and reply shapes its code reads. State (accounts, backups, trial rows, records)
 * is kept in memory while it runs. Tokens are HS256 JWTs signed with a key made at start; a Google
 * id_token is not checked with Google, only its payload's "email" (and "name") are read.
 *
 * Run:   java stubs/server/stubs/server/StandInServer.java [port] [code=days ...]   (default port 8090;
 *        each code=days is a premium code the server knows)
 * Tests: StandInServer s = StandInServer.start(0); ... s.port() ... s.stop();
 */
package stubs.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public final class StandInServer {
    static final String PREFIX = "/api/v1";
    static final long TOKEN_SECONDS = 30L * 24 * 3600;
    /** Endpoints that only store what is sent, each with the keys its body must hold. */
    static final Map<String, String[]> RECORDS = Map.ofEntries(
            Map.entry("/crash-reports", new String[]{"crash_message"}),
            Map.entry("/usage", new String[]{"now"}),
            Map.entry("/app-usage/all", new String[]{"all_apps"}),
            Map.entry("/app-usage/last-week", new String[]{"usage_last_week"}),
            Map.entry("/app-usage/per-app", new String[]{"usage_per_app"}),
            Map.entry("/heard-from", new String[]{"app_store"}),
            Map.entry("/user-information", new String[]{"age_range", "occupation"}),
            Map.entry("/premium-feedback", new String[]{"explanation"}),
            Map.entry("/stopped-using-feedback", new String[]{"other_explanation"}),
            Map.entry("/android-id", new String[]{"android_id"}),
            Map.entry("/free-months", new String[]{"email", "months_claimed"}));

    static final class Account {
        int id;
        String email, displayName, salt, passwordHash;
        long timeSavedS;
        String schedulesJson;
        Map<String, Object> freeTrial;
        boolean premium;
        String referralCode;
        List<String> usedCodes = new ArrayList<>();
        List<Map<String, Object>> children = new ArrayList<>();
    }

    /** A reply: HTTP status and JSON body. */
    record Reply(int status, Object body) {}

    private final HttpServer http;
    private final byte[] key = new byte[32];
    private final SecureRandom random = new SecureRandom();
    private final Map<String, Account> accounts = new HashMap<>();
    private final Map<String, String> installReferrals = new HashMap<>(); // android_id -> referral code
    private final List<Map<String, Object>> records = new ArrayList<>();
    private final List<Map<String, Object>> devices = new ArrayList<>();
    private final Map<String, Long> premiumCodes = new HashMap<>(); // code -> days it gives
    private final Map<String, String> accessCodes = new HashMap<>(); // admin e-mail -> last code sent
    private final Map<String, List<Map<String, Object>>> familySubscriptions = new HashMap<>(); // parent e-mail -> bought
    private int nextAccountId = 1;
    private long nextChildId = 1;
    private long nextSubscriptionId = 1;

    private StandInServer(int port) throws IOException {
        random.nextBytes(key);
        http = HttpServer.create(new InetSocketAddress(port), 0);
        http.createContext("/", this::handle);
    }

    public static StandInServer start(int port) {
        try {
            StandInServer server = new StandInServer(port);
            server.http.start();
            return server;
        } catch (IOException e) {
            throw new IllegalStateException("Cannot start the stand-in server on port " + port, e);
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    /** Whether the app last told the server that this account's subscription runs. */
    public synchronized boolean hasPremium(String email) {
        Account account = accounts.get(email);
        return account != null && account.premium;
    }

    /** A premium code the server knows, giving the days (each account can redeem it once). */
    public synchronized void addPremiumCode(String code, long days) {
        premiumCodes.put(code, days);
    }

    /**
     * A monthly family subscription that this parent e-mail bought. Only a test's own call adds one:
     * the shop's billing is not done here, and a started server has none (unpaid).
     */
    public synchronized void addFamilySubscription(String email) {
        long id = nextSubscriptionId++;
        String now = java.time.Instant.now().toString();
        familySubscriptions.computeIfAbsent(email.toLowerCase(), e -> new ArrayList<>()).add(obj(
                "id", id, "recharge_subscription_id", id, "recharge_customer_id", id, "subscription_type_id", 1L,
                "max_retries_reached", false, "status", "active", "next_charge_scheduled_at", null,
                "charge_interval_frequency", 1L, "order_interval_unit", "month", "price", "0.00", "currency", "EUR",
                "recharge_product_id", 1L, "shopify_product_id", 1L, "shopify_variant_id", 1L,
                "shopify_variant_title", "Family", "created_at", now, "updated_at", now));
    }

    /** The last family access code sent to this admin e-mail, or null. */
    public synchronized String lastAccessCode(String email) {
        return accessCodes.get(email);
    }

    /** The bodies posted so far to a record endpoint (e.g. "/usage"), oldest first. */
    @SuppressWarnings("unchecked")
    public synchronized List<Map<String, Object>> records(String path) {
        List<Map<String, Object>> bodies = new ArrayList<>();
        for (Map<String, Object> entry : records) {
            if (path.equals(entry.get("path"))) bodies.add((Map<String, Object>) entry.get("body"));
        }
        return bodies;
    }

    /** Args: [port] [code=days ...] (premium codes the server knows). */
    public static void main(String[] args) {
        StandInServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8090);
        for (int i = 1; i < args.length; i++) {
            String[] codeDays = args[i].split("=", 2);
            server.addPremiumCode(codeDays[0], Long.parseLong(codeDays[1]));
        }
        System.out.println("Stand-in app server on http://localhost:" + server.port() + PREFIX + "/");
    }

    // ---- dispatch ----

    private synchronized void handle(HttpExchange ex) throws IOException {
        String method = ex.getRequestMethod();
        String path = ex.getRequestURI().getPath();
        Reply reply;
        Account caller = null;
        try {
            String text = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).trim();
            Object parsed = text.isEmpty() ? new LinkedHashMap<String, Object>() : Json.parse(text);
            String auth = ex.getRequestHeaders().getFirst("Authorization");
            String token = auth != null && auth.startsWith("Bearer ") ? auth.substring(7).trim() : "";
            caller = token.isEmpty() ? null : accountFor(token);
            if (!(parsed instanceof Map)) {
                reply = error(400, "The body must be a JSON object");
            } else if (!path.startsWith(PREFIX + "/")) {
                reply = error(404, "Unknown path " + path);
            } else {
                reply = route(method, path.substring(PREFIX.length()), query(ex.getRequestURI().getRawQuery()), cast(parsed), caller);
            }
        } catch (IllegalArgumentException e) {
            reply = error(400, "Bad request: " + e.getMessage());
        } catch (RuntimeException e) {
            reply = error(500, e.toString());
        }
        byte[] out = Json.write(reply.body()).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(reply.status(), out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
        System.out.println("[stand-in] " + method + " " + ex.getRequestURI() + " -> " + reply.status()
                + (caller != null ? " (user " + caller.id + ")" : ""));
    }

    private Reply route(String method, String path, Map<String, String> query, Map<String, Object> body, Account caller) {
        if (path.matches("/(schedule-backup|free-trial)/\\d+")) {
            if (!method.equals("PATCH")) return error(405, "Use PATCH");
            if (caller == null) return error(401, "Not signed in or token invalid");
            return path.startsWith("/schedule-backup") ? patchBackup(caller, body) : patchTrial(caller, body);
        }
        if (RECORDS.containsKey(path)) {
            return method.equals("POST") ? record(path, caller, body) : error(405, "Use POST");
        }
        switch (method + " " + path) {
            case "POST /user-new": return register(body);
            case "POST /user/signin": return signIn(body);
            case "POST /user/google-sso": return googleSso(body);
            case "GET /getUserReferrals": return referrals(query);
            case "POST /install-referral": return installReferral(body);
            default: break;
        }
        if (!path.matches("/(user/delete-account|time-saved|schedule-backup|free-trial|premium-(un)?subscribed|userReferrals|premium-code|family/(device|access-code|child-accounts?|subscriptions))")) {
            return error(404, "Unknown path " + path);
        }
        if (caller == null) return error(401, "Not signed in or token invalid");
        switch (method + " " + path) {
            case "POST /user/delete-account":
                accounts.remove(caller.email);
                records.removeIf(r -> Integer.valueOf(caller.id).equals(r.get("user_id")));
                devices.removeIf(d -> Integer.valueOf(caller.id).equals(d.get("parent_user_id")));
                return new Reply(200, obj("msg", "Account deleted"));
            case "GET /time-saved":
                return new Reply(200, obj("time_saved_s", caller.timeSavedS));
            case "GET /schedule-backup":
                return caller.schedulesJson == null ? error(404, "No schedule backup")
                        : new Reply(200, obj("schedules_json", caller.schedulesJson));
            case "POST /schedule-backup": {
                // The first upload makes the backup row; later saves PATCH it.
                Reply made = patchBackup(caller, body);
                return made.status() == 200 ? new Reply(201, made.body()) : made;
            }
            case "GET /free-trial":
                return caller.freeTrial == null ? error(404, "No free trial row") : new Reply(200, caller.freeTrial);
            case "POST /free-trial": {
                // The first POST stores the row; later ones leave it as it is and return it.
                if (caller.freeTrial != null) return new Reply(200, caller.freeTrial);
                Reply made = patchTrial(caller, body);
                return made.status() == 200 ? new Reply(201, made.body()) : made;
            }
            case "POST /premium-subscribed":
            case "POST /premium-unsubscribed":
                caller.premium = path.equals("/premium-subscribed");
                return new Reply(200, obj("premium", caller.premium));
            case "POST /userReferrals":
                return userReferral(caller, body);
            case "POST /family/device":
                return familyDevice(caller, body);
            case "POST /premium-code":
                return redeemCode(caller, body);
            case "POST /family/access-code":
                return sendAccessCode(body);
            case "GET /family/child-accounts":
                return new Reply(200, obj("child_accounts", caller.children));
            case "POST /family/child-account":
                return newChild(caller, body);
            case "GET /family/subscriptions": {
                List<Map<String, Object>> subscriptions = new ArrayList<>();
                for (Map<String, Object> bought : familySubscriptions.getOrDefault(caller.email, List.of())) {
                    Map<String, Object> subscription = new LinkedHashMap<>(bought);
                    subscription.put("user_id", caller.id);
                    subscriptions.add(subscription);
                }
                return new Reply(200, obj("family_subscriptions", subscriptions));
            }
            default:
                return error(405, "Method " + method + " not allowed on " + path);
        }
    }

    // ---- accounts and tokens ----

    private Reply register(Map<String, Object> body) {
        String email = str(body, "email"), password = str(body, "password");
        if (email == null || !email.contains("@")) return error(400, "A valid e-mail is needed");
        if (password == null || password.length() < 8) return error(400, "The password must be at least 8 characters long");
        email = email.toLowerCase();
        if (accounts.containsKey(email)) return error(409, "An account with this e-mail already exists");
        Account account = newAccount(email, email.substring(0, email.indexOf('@')));
        account.salt = Long.toHexString(random.nextLong());
        account.passwordHash = hash(account.salt, password);
        return new Reply(201, loginReply(account));
    }

    private Reply signIn(Map<String, Object> body) {
        String email = str(body, "email"), password = str(body, "password");
        if (email == null || password == null) return error(400, "E-mail and password are needed");
        Account account = accounts.get(email.toLowerCase());
        if (account == null) return error(404, "No account with this e-mail");
        if (account.passwordHash == null) return error(401, "This account signs in with Google");
        if (!MessageDigest.isEqual(hash(account.salt, password).getBytes(StandardCharsets.UTF_8),
                account.passwordHash.getBytes(StandardCharsets.UTF_8))) {
            return error(401, "Wrong password");
        }
        return new Reply(200, loginReply(account));
    }

    /** Signs in with a Google id_token; 201 when this made the account, 200 when it existed. */
    private Reply googleSso(Map<String, Object> body) {
        String idToken = str(body, "id_token");
        Object claims = null;
        try {
            String[] parts = idToken == null ? new String[0] : idToken.split("\\.");
            if (parts.length >= 2) claims = Json.parse(new String(Base64.getUrlDecoder().decode(parts[1]), StandardCharsets.UTF_8));
        } catch (IllegalArgumentException e) {
            claims = null;
        }
        String email = claims instanceof Map ? str(cast(claims), "email") : null;
        if (email == null || !email.contains("@")) return error(401, "Invalid Google id_token");
        email = email.toLowerCase();
        Account account = accounts.get(email);
        if (account != null) return new Reply(200, loginReply(account));
        String name = str(cast(claims), "name");
        return new Reply(201, loginReply(newAccount(email, name != null ? name : email.substring(0, email.indexOf('@')))));
    }

    private Account newAccount(String email, String displayName) {
        Account account = new Account();
        account.id = nextAccountId++;
        account.email = email;
        account.displayName = displayName;
        accounts.put(email, account);
        return account;
    }

    private Map<String, Object> loginReply(Account account) {
        long now = System.currentTimeMillis() / 1000;
        String header = b64(Json.write(obj("alg", "HS256", "typ", "JWT")));
        String payload = b64(Json.write(obj("sub", account.id, "email", account.email, "iat", now, "exp", now + TOKEN_SECONDS)));
        String token = header + "." + payload + "." + sign(header + "." + payload);
        return obj("token", token, "user", obj("ID", account.id, "display_name", account.displayName, "email", account.email));
    }

    /** The account a token names, or null when it is malformed, badly signed, expired or its account is gone. */
    private Account accountFor(String token) {
        String[] parts = token.split("\\.");
        if (parts.length != 3 || !MessageDigest.isEqual(sign(parts[0] + "." + parts[1]).getBytes(StandardCharsets.UTF_8),
                parts[2].getBytes(StandardCharsets.UTF_8))) {
            return null;
        }
        Map<String, Object> claims = cast(Json.parse(new String(Base64.getUrlDecoder().decode(parts[1]), StandardCharsets.UTF_8)));
        // The signature matched, so the payload is one this server wrote.
        if (((Number) claims.get("exp")).longValue() < System.currentTimeMillis() / 1000) return null;
        Account account = accounts.get(String.valueOf(claims.get("email")));
        return account != null && account.id == ((Number) claims.get("sub")).intValue() ? account : null;
    }

    private String sign(String data) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(key, "HmacSHA256"));
            return Base64.getUrlEncoder().withoutPadding().encodeToString(mac.doFinal(data.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String hash(String salt, String password) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest((salt + ":" + password).getBytes(StandardCharsets.UTF_8));
            return Base64.getEncoder().encodeToString(digest);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String b64(String text) {
        return Base64.getUrlEncoder().withoutPadding().encodeToString(text.getBytes(StandardCharsets.UTF_8));
    }

    // ---- per-user data ----

    private Reply patchBackup(Account caller, Map<String, Object> body) {
        String json = str(body, "schedules_json");
        if (json == null) return error(400, "schedules_json is needed");
        caller.schedulesJson = json;
        return new Reply(200, obj("schedules_json", json));
    }

    /** Sets the fields given of the caller's trial row, making the row first if there is none. */
    private Reply patchTrial(Account caller, Map<String, Object> body) {
        Map<String, Object> row = caller.freeTrial != null ? new LinkedHashMap<>(caller.freeTrial)
                : obj("trial_started_utc", -1L, "free_trial_total_days", 0L);
        for (String field : new String[]{"trial_started_utc", "free_trial_total_days"}) {
            if (body.containsKey(field)) {
                if (!(body.get(field) instanceof Number)) return error(400, field + " must be a number");
                row.put(field, ((Number) body.get(field)).longValue());
            }
        }
        caller.freeTrial = row;
        return new Reply(200, row);
    }

    private Reply userReferral(Account caller, Map<String, Object> body) {
        String code = str(body, "personal_referral_code");
        if (code == null || code.isEmpty()) return error(400, "personal_referral_code is needed");
        for (Account other : accounts.values()) {
            if (other != caller && code.equals(other.referralCode)) return error(409, "This referral code belongs to another user");
        }
        caller.referralCode = code;
        return new Reply(201, obj("personal_referral_code", code, "display_name", str(body, "display_name")));
    }

    /** Counts the devices installed through the given code's referral link. */
    private Reply referrals(Map<String, String> query) {
        String code = query.get("personal_referral_code");
        if (code == null || code.isEmpty() || code.equals("null")) return error(400, "personal_referral_code is needed");
        long count = installReferrals.values().stream().filter(code::equals).count();
        return new Reply(200, obj("personal_referral_code", code, "referrals", count));
    }

    /** Stores a device's install referrer once per android_id; the code is the utm_medium of a referral link. */
    private Reply installReferral(Map<String, Object> body) {
        String url = str(body, "referral_url"), androidId = str(body, "android_id");
        if (url == null || androidId == null) return error(400, "referral_url and android_id are needed");
        if (installReferrals.containsKey(androidId)) return new Reply(200, obj("referral_code", installReferrals.get(androidId)));
        Map<String, String> params = query(url.contains("?") ? url.substring(url.indexOf('?') + 1) : url);
        String code = "referral".equals(params.get("utm_source")) ? params.get("utm_medium") : null;
        installReferrals.put(androidId, code);
        return new Reply(201, obj("referral_code", code));
    }

    private Reply familyDevice(Account caller, Map<String, Object> body) {
        String name = str(body, "name");
        if (name == null || !(body.get("child_id") instanceof Number)) return error(400, "name and a numeric child_id are needed");
        Map<String, Object> device = obj("id", (long) devices.size() + 1, "name", name,
                "parent_user_id", caller.id, "child_id", ((Number) body.get("child_id")).longValue());
        devices.add(device);
        return new Reply(201, obj("device", device));
    }

    /** A known code gives its days, as a string, once per account. */
    private Reply redeemCode(Account caller, Map<String, Object> body) {
        String code = str(body, "code");
        if (code == null || !premiumCodes.containsKey(code.trim())) return error(404, "This code is not valid");
        if (caller.usedCodes.contains(code.trim())) return error(409, "This code was already used");
        caller.usedCodes.add(code.trim());
        return new Reply(200, obj("free_days", String.valueOf(premiumCodes.get(code.trim()))));
    }

    /** "E-mails" the six-digit code to the family admin: it is recorded for the admin's address. */
    private Reply sendAccessCode(Map<String, Object> body) {
        String email = str(body, "email"), code = str(body, "code");
        if (email == null || code == null || !code.matches("\\d{6}")) return error(400, "email and a six-digit code are needed");
        accessCodes.put(email, code);
        return new Reply(200, obj());
    }

    private Reply newChild(Account caller, Map<String, Object> body) {
        String firstName = str(body, "first_name");
        if (firstName == null || !(body.get("birth_year") instanceof Number)) return error(400, "first_name and a numeric birth_year are needed");
        Map<String, Object> child = obj("id", nextChildId++, "first_name", firstName,
                "birth_year", ((Number) body.get("birth_year")).longValue());
        caller.children.add(child);
        return new Reply(201, obj("child_account", child));
    }

    private Reply record(String path, Account caller, Map<String, Object> body) {
        for (String field : RECORDS.get(path)) {
            if (!body.containsKey(field)) return error(400, field + " is needed");
        }
        Map<String, Object> entry = obj("id", (long) records.size() + 1, "path", path,
                "user_id", caller != null ? caller.id : null, "body", body);
        records.add(entry);
        return new Reply(201, obj("id", entry.get("id")));
    }

    // ---- small helpers ----

    private static Reply error(int status, String msg) {
        return new Reply(status, obj("msg", msg));
    }

    private static Map<String, Object> obj(Object... keysAndValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        return map;
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> cast(Object value) {
        return (Map<String, Object>) value;
    }

    private static String str(Map<String, Object> body, String key) {
        return body.get(key) instanceof String s ? s : null;
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> map = new HashMap<>();
        if (raw == null) return map;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) map.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                    URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return map;
    }

    /** A small JSON reader (objects, arrays, strings, numbers, booleans, null) and writer. */
    static final class Json {
        private final String s;
        private int i;

        private Json(String s) {
            this.s = s;
        }

        static Object parse(String text) {
            Json json = new Json(text);
            Object value = json.value();
            json.space();
            if (json.i != text.length()) throw json.fail("trailing text");
            return value;
        }

        private IllegalArgumentException fail(String what) {
            return new IllegalArgumentException(what + " at " + i);
        }

        private void space() {
            while (i < s.length() && Character.isWhitespace(s.charAt(i))) i++;
        }

        private char peek() {
            space();
            if (i >= s.length()) throw fail("unexpected end");
            return s.charAt(i);
        }

        private void expect(char c) {
            if (peek() != c) throw fail("expected '" + c + "'");
            i++;
        }

        private Object value() {
            char c = peek();
            if (c == '{') {
                Map<String, Object> map = new LinkedHashMap<>();
                i++;
                if (peek() == '}') { i++; return map; }
                while (true) {
                    if (peek() != '"') throw fail("expected a key");
                    String key = string();
                    expect(':');
                    map.put(key, value());
                    if (peek() != ',') break;
                    i++;
                }
                expect('}');
                return map;
            }
            if (c == '[') {
                List<Object> list = new ArrayList<>();
                i++;
                if (peek() == ']') { i++; return list; }
                while (true) {
                    list.add(value());
                    if (peek() != ',') break;
                    i++;
                }
                expect(']');
                return list;
            }
            if (c == '"') return string();
            for (String word : new String[]{"true", "false", "null"}) {
                if (s.startsWith(word, i)) {
                    i += word.length();
                    return word.equals("null") ? null : Boolean.valueOf(word);
                }
            }
            int start = i;
            while (i < s.length() && "+-0123456789.eE".indexOf(s.charAt(i)) >= 0) i++;
            String number = s.substring(start, i);
            try {
                return number.matches("-?\\d+") ? (Object) Long.valueOf(number) : (Object) Double.valueOf(number);
            } catch (NumberFormatException e) {
                throw fail("bad value");
            }
        }

        private String string() {
            StringBuilder sb = new StringBuilder();
            i++;
            while (true) {
                if (i >= s.length()) throw fail("unterminated string");
                char c = s.charAt(i++);
                if (c == '"') return sb.toString();
                if (c != '\\') { sb.append(c); continue; }
                if (i >= s.length()) throw fail("unterminated string");
                char e = s.charAt(i++);
                switch (e) {
                    case 'n' -> sb.append('\n');
                    case 't' -> sb.append('\t');
                    case 'r' -> sb.append('\r');
                    case 'b' -> sb.append('\b');
                    case 'f' -> sb.append('\f');
                    case 'u' -> {
                        if (i + 4 > s.length()) throw fail("bad escape");
                        sb.append((char) Integer.parseInt(s.substring(i, i + 4), 16));
                        i += 4;
                    }
                    default -> sb.append(e);
                }
            }
        }

        static String write(Object value) {
            StringBuilder sb = new StringBuilder();
            write(value, sb);
            return sb.toString();
        }

        private static void write(Object value, StringBuilder sb) {
            if (value instanceof Map<?, ?> map) {
                sb.append('{');
                String sep = "";
                for (Map.Entry<?, ?> e : map.entrySet()) {
                    sb.append(sep);
                    write(String.valueOf(e.getKey()), sb);
                    sb.append(':');
                    write(e.getValue(), sb);
                    sep = ",";
                }
                sb.append('}');
            } else if (value instanceof List<?> list) {
                sb.append('[');
                for (int k = 0; k < list.size(); k++) {
                    if (k > 0) sb.append(',');
                    write(list.get(k), sb);
                }
                sb.append(']');
            } else if (value instanceof String str) {
                sb.append('"');
                for (char c : str.toCharArray()) {
                    switch (c) {
                        case '"' -> sb.append("\\\"");
                        case '\\' -> sb.append("\\\\");
                        case '\n' -> sb.append("\\n");
                        case '\r' -> sb.append("\\r");
                        case '\t' -> sb.append("\\t");
                        default -> sb.append(c < 0x20 ? String.format("\\u%04x", (int) c) : String.valueOf(c));
                    }
                }
                sb.append('"');
            } else {
                sb.append(value); // numbers, booleans, null
            }
        }
    }
}
