// Stand-in for the GVP back end (service API, ITaaS catalogue, UNIAPI): a small HTTP server on a
// free localhost port, started in-process by the tests and the start command. It reads its accounts
// and catalogue from a JSON data file (system property gvp.data, default stubs/server/gvp-data.json),
// answers each request from its parameters and keeps what requests change for the life of the process.
package stubs.gvp;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.codehaus.jackson.map.ObjectMapper;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public final class GvpServer {

    /** The result code of a refused sign-in: a service code, which the login form shows under the user name. */
    public static final int CODE_BAD_CREDENTIALS = 301;
    /** The result code of a sign-in by an account that authenticates with an external provider. */
    public static final int CODE_EXTERNAL_AUTH = 288;
    /** The result code of an unknown or ended session token. */
    public static final int CODE_INVALID_TOKEN = -100003;
    /** The result code of a trusted-device token asked by a device that no account signed in on. */
    public static final int CODE_UNTRUSTED_DEVICE = 401;
    /** The result code of a request the stand-in does not know. */
    public static final int CODE_NOT_FOUND = -404;
    /** Billing refused a purchase: the account is not paying. */
    public static final int CODE_NOT_PAID = -402;
    /** The result code of a wrong parental PIN. */
    public static final int CODE_WRONG_PIN = 410;

    private static final ObjectMapper JSON = new ObjectMapper();
    private static final long ANONYMOUS = 0L;

    private final HttpServer server;
    private final Map<String, Object> data;
    /** token -> account id (0 for anonymous tokens) */
    private final Map<String, Long> tokens = new HashMap<String, Long>();
    /** device id -> account id of the last sign-in on that device */
    private final Map<String, Long> devices = new HashMap<String, Long>();
    /** account id -> the user's tags (TaggedContentID, TagType, MovieType) */
    private final Map<Long, List<Map<String, Object>>> userTags = new HashMap<Long, List<Map<String, Object>>>();

    private GvpServer(Map<String, Object> data) throws IOException {
        this.data = data;
        pins();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** Starts a server on the data file named by gvp.data (or the default one). */
    public static GvpServer start() throws IOException {
        String path = System.getProperty("gvp.data", "stubs/server/gvp-data.json");
        @SuppressWarnings("unchecked")
        Map<String, Object> data = JSON.readValue(new File(path), Map.class);
        return new GvpServer(data);
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** The data of the stand-in: a test may read or change it. */
    public Map<String, Object> data() {
        return data;
    }

    // ------------------------------------------------------------------ dispatch

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, String> params = query(exchange.getRequestURI().getRawQuery());
        if ("POST".equals(exchange.getRequestMethod())) {
            params.putAll(query(read(exchange.getRequestBody())));
        }
        String path = exchange.getRequestURI().getPath();
        // login and landing: image files (the landing pages)
        if (path.startsWith("/images/")) {
            image(exchange);
            return;
        }
        // playback: subtitle files, as text (404 when the data has none under that name)
        if (path.startsWith("/subtitles/")) {
            Object text = ((Map<?, ?>) data.get("subtitles")).get(path.substring("/subtitles/".length()));
            byte[] body = text == null ? new byte[0] : String.valueOf(text).getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(text == null ? 404 : 200, text == null ? -1 : body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
            return;
        }
        // live player: a restart-TV manifest, whose PlayReady header names the licence server (LA_URL)
        if (path.startsWith("/restarttv/")) {
            byte[] body = ("<SmoothStreamingMedia><Protection><ProtectionHeader><LA_URL>" + System.getProperty("gvp.licenceUrl")
                    + "</LA_URL></ProtectionHeader></Protection></SmoothStreamingMedia>").getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
            return;
        }
        String token = exchange.getRequestHeaders().getFirst("X-Token");
        Object answer;
        synchronized (this) {
            try {
                answer = route(path, params, token);
            } catch (Refusal r) {
                answer = envelope(r.code, r.getMessage(), null);
            }
        }
        byte[] body = JSON.writeValueAsBytes(answer);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private Object route(String path, Map<String, String> p, String token) {
        switch (path) {
            case "/service/account":
                return ok(map("Status", "Active"));
            case "/service/auth/signin":
                return ok(signIn(p.get("username"), p.get("password"), p.get("deviceId")));
            case "/service/auth/anonymous":
                return ok(newToken(ANONYMOUS));
            case "/service/auth/token":
                Long device = devices.get(p.get("deviceId"));
                if (device == null) {
                    throw new Refusal(CODE_UNTRUSTED_DEVICE, "Device not trusted");
                }
                return ok(newToken(device));
            case "/service/auth/recover":
                return account(p.get("username")) != null ? ok(true) : envelope(0, "Unknown user", false);
            // session upkeep: a token the service no longer knows (ended, expired) is refused
            case "/service/session/status":
                if (token != null) {
                    accountOf(token);
                }
                return ok(map("ServerTime", System.currentTimeMillis() / 1000L));
            case "/service/session/validate": {
                Map<String, Object> account = accountOf(token);
                return ok(map("AccountId", account == null ? ANONYMOUS : account.get("accountId"),
                        "UserId", account == null ? ANONYMOUS : account.get("userId")));
            }
            // a logout also ends the trust of the device for the account, until its next sign-in
            case "/service/session/logout":
                accountOf(token);
                devices.remove(p.get("deviceId"), tokens.remove(token));
                return ok(true);
            case "/service/keyvalues":
                return ok(keyValues(p.get("components")));
            // login and landing: the landing pages' image paths as URLs of this server
            case "/service/instance/settings":
                return ok(instanceSettings());
            case "/service/user/services": {
                Map<String, Object> account = accountOf(token);
                return ok(account == null ? new ArrayList<Object>() : account.get("services"));
            }
            // user, user tags and recommender (go/core and the user tag cache)
            case "/service/user":
                pins(); // the user's ParentalPinSet follows the data's PINs
                return ok(user(userAccount(token)));
            case "/uniapi/UserService.svc/AddUserTag":
                return ok(tag(userAccount(token), p, true));
            case "/uniapi/UserService.svc/RemoveUserTag":
                return ok(tag(userAccount(token), p, false));
            case "/uniapi/UserService.svc/GetUserTags":
                return ok(page(userTags(userAccount(token), p), p));
            case "/uniapi/UserService.svc/GetTransactionalItems":
                return ok(page(transactional(userAccount(token)), p));
            case "/uniapi/UserService.svc/GetCurrentEpisodes":
                return ok(list(userAccount(token), "currentEpisodes"));
            // My TV: the account's recordings (nPVR/rPVR) by state, a page at a time, and their deletion
            case "/service/pvr/recordings":
                return ok(page(recordings(userAccount(token), p.get("state")), p));
            case "/service/pvr/recordings/delete":
                return ok(recordings(userAccount(token), null).removeIf(r -> String.valueOf(r.get("ID")).equals(p.get("recordingId"))));
            // detail: a live programme's recording scheduled from its detail
            case "/service/pvr/recordings/add": {
                Map<String, Object> recording = map("ID", recordings(userAccount(token), null).stream()
                        .mapToLong(r -> ((Number) r.get("ID")).longValue()).max().orElse(7000) + 1, "Title", p.get("title"),
                        "ChannelId", Long.valueOf(p.get("channelId")), "StartTime", Long.valueOf(p.get("startTime")),
                        "EndTime", Long.valueOf(p.get("endTime")), "State", 1);
                recordings(userAccount(token), null).add(recording);
                return ok(recording.get("ID"));
            }
            case "/itaas/recommendations":
                return ok(page(recommend(p), p));
            // detail screens: a VoD item as the user sees it, the user's rights and subscriptions,
            // related contents of seasons and episodes
            case "/uniapi/ContentService.svc/GetContentDetails":
                return ok(vodItem(accountOf(token), p.get("itemId")));
            case "/service/user/rights":
                return ok(byAccount("userRights", userAccount(token)));
            case "/service/user/subscriptions":
                return ok(byAccount("userSubscriptions", userAccount(token)));
            case "/itaas/relatedcontents":
                return ok(page(relatedContents(p.get("sourcePids")), p));
            case "/uniapi/PurchaseService.svc/Purchase":
                return purchase(userAccount(token), p);
            // playback: the media URLs of a content
            case "/service/media/urls":
                accountOf(token);
                return ok(mediaUrls(p.get("contentId"), p.get("mediaIds")));
            // live player: restart-TV (start-over) URLs, for accounts with the advanced TV service
            case "/service/live/restarttv":
                return ok(restartTv(accountOf(token), p));
            // settings and notifications: PINs, age rating, trusted devices, push token
            case "/service/pin/set":
                pins().put(String.valueOf(userAccount(token).get("accountId")), p.get("pin"));
                pins();
                return ok(true);
            case "/service/pin/check":
                return ok(p.get("pin") != null && p.get("pin").equals(pins().get(String.valueOf(userAccount(token).get("accountId")))));
            case "/service/user/agerating":
                return ok(setAgeRating(userAccount(token), p));
            case "/service/account/devices":
                return ok(trustedDevices(userAccount(token)));
            case "/service/account/devices/add":
                trustedDevices(userAccount(token)).removeIf(d -> d.get("ID").equals(p.get("deviceId")));
                return ok(trustedDevices(userAccount(token)).add(map("ID", p.get("deviceId"), "FriendlyName", p.get("friendlyName"))));
            case "/service/account/devices/remove":
                return ok(trustedDevices(userAccount(token)).removeIf(d -> d.get("ID").equals(p.get("trustedDeviceId"))));
            case "/service/session/update":
                accountOf(token);
                settingsMap("pushTokens").put(p.get("deviceId"), p.get("pushToken"));
                return ok(true);
            // VoD player: the user's resume points (read, saved) and the playback heartbeat
            case "/service/playback/resume":
                return ok(resumePoints(userAccount(token)).getOrDefault(p.get("contentId"), map("Time", 0)));
            case "/service/playback/resume/save":
                resumePoints(userAccount(token)).put(p.get("contentId"), map("Time", Integer.parseInt(p.get("time")),
                        "SubtitleId", Integer.parseInt(p.get("subtitleId")), "AudioCode", p.get("audioCode")));
                return ok(true);
            case "/service/playback/heartbeat":
                return ok(heartbeat(userAccount(token), p));
            // shell (navigation): the search box's autocomplete, from the catalogue's titles
            case "/itaas/autocomplete":
                return ok(map("hits", autocomplete(p.get("term"))));
            default:
                if (path.startsWith("/itaas/contents/")) {
                    return ok(page(expand(filter(catalogue(path.substring("/itaas/contents/".length())), p), p), p));
                }
                if (path.equals("/itaas/search")) {
                    return ok(page(search(p), p));
                }
                throw new Refusal(CODE_NOT_FOUND, "Unknown request " + path);
        }
    }

    // ------------------------------------------------------------------ live player

    @SuppressWarnings("unchecked")
    private Map<String, Object> restartTv(Map<String, Object> account, Map<String, String> p) {
        boolean advanced = false;
        for (Map<String, Object> service : account == null ? new ArrayList<Map<String, Object>>()
                : (List<Map<String, Object>>) account.get("services")) {
            advanced |= "AdvancedTV".equalsIgnoreCase(String.valueOf(service.get("ServiceTypeName")));
        }
        if (!advanced) {
            throw new Refusal(CODE_NOT_FOUND, "No restart TV for this account");
        }
        return map("Url", baseUrl() + "/restarttv/" + p.get("channelId") + "/" + p.get("startTime") + "-"
                + p.get("endTime") + "/" + p.get("streamType") + "-" + p.get("quality") + ".ism/manifest");
    }

    // ------------------------------------------------------------------ login and landing

    /** The instance settings, with the landing pages' paths (ExternalLandingPage) on this server. */
    @SuppressWarnings("unchecked")
    private Map<String, Object> instanceSettings() {
        Map<String, Object> settings = new LinkedHashMap<String, Object>(settings("instanceSettings"));
        List<String> urls = new ArrayList<String>();
        for (String page : String.valueOf(settings.getOrDefault("ExternalLandingPage", "")).split(",")) {
            if (!page.trim().isEmpty()) {
                urls.add(page.trim().startsWith("/") ? baseUrl() + page.trim() : page.trim());
            }
        }
        settings.put("ExternalLandingPage", String.join(",", urls));
        return settings;
    }

    /**
     * The data's "keyValues" or "instanceSettings" with a test's own settings laid over them: the
     * same keys in the JSON object that the system property gvp.settings holds (the data stays as it is).
     */
    @SuppressWarnings("unchecked")
    private Map<String, Object> settings(String key) {
        Map<String, Object> values = (Map<String, Object>) data.get(key);
        String own = System.getProperty("gvp.settings");
        try {
            Object over = own == null ? null : JSON.readValue(own, Map.class).get(key);
            return over == null ? values : merged(values, (Map<String, Object>) over);
        } catch (IOException e) {
            throw new IllegalArgumentException("gvp.settings: " + own, e);
        }
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> merged(Map<String, Object> base, Map<String, Object> over) {
        Map<String, Object> result = new LinkedHashMap<String, Object>(base);
        for (Map.Entry<String, Object> e : over.entrySet()) {
            Object old = result.get(e.getKey());
            result.put(e.getKey(), old instanceof Map && e.getValue() instanceof Map
                    ? merged((Map<String, Object>) old, (Map<String, Object>) e.getValue()) : e.getValue());
        }
        return result;
    }

    /** An image path: the placeholder image named by "images" in the data (any size asked). */
    private void image(HttpExchange exchange) throws IOException {
        byte[] body = java.nio.file.Files.readAllBytes(new File(String.valueOf(data.get("images"))).toPath());
        exchange.getResponseHeaders().set("Content-Type", "image/png");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    // ------------------------------------------------------------------ accounts and sessions

    @SuppressWarnings("unchecked")
    private List<Map<String, Object>> accounts() {
        return (List<Map<String, Object>>) data.get("accounts");
    }

    private Map<String, Object> account(String username) {
        for (Map<String, Object> account : accounts()) {
            if (account.get("username").equals(username)) {
                return account;
            }
        }
        return null;
    }

    private Map<String, Object> signIn(String username, String password, String deviceId) {
        Map<String, Object> account = account(username);
        // login: an account that the data marks "externalAuth" signs in with its external provider only
        if (account != null && Boolean.TRUE.equals(account.get("externalAuth"))) {
            throw new Refusal(CODE_EXTERNAL_AUTH, "External authentication required");
        }
        if (account == null || !account.get("password").equals(password)) {
            throw new Refusal(CODE_BAD_CREDENTIALS, "Wrong user name or password");
        }
        long id = ((Number) account.get("accountId")).longValue();
        if (deviceId != null) {
            devices.put(deviceId, id);
        }
        return newToken(id);
    }

    private Map<String, Object> newToken(long accountId) {
        String token = UUID.randomUUID().toString();
        tokens.put(token, accountId);
        long expires = System.currentTimeMillis() / 1000L + 24 * 3600L;
        return map("AccessToken", token, "ExpirationDate", expires);
    }

    /** The account of a token (null when anonymous); an unknown token is refused. */
    private Map<String, Object> accountOf(String token) {
        Long id = token == null ? null : tokens.get(token);
        if (id == null) {
            throw new Refusal(CODE_INVALID_TOKEN, "Invalid session");
        }
        for (Map<String, Object> account : accounts()) {
            if (((Number) account.get("accountId")).longValue() == id) {
                return account;
            }
        }
        return null;
    }

    /** The device components whose values the client reads as its Android ones. */
    static final List<String> ANDROID_COMPONENTS = java.util.Arrays.asList("SPHANDROID", "TABANDROID", "ANDROIDTV");

    /** The values of each requested component, under the component's name (ANDROID for the device's one). */
    @SuppressWarnings("unchecked")
    private Map<String, Object> keyValues(String components) {
        Map<String, Object> byComponent = settings("keyValues");
        Map<String, Object> result = new LinkedHashMap<String, Object>();
        for (String component : components == null ? new String[0] : components.split(",")) {
            Object values = byComponent.get(component);
            if ("GLOBAL".equals(component) && values != null) {
                // the licence server of the contents: the setting gvp.licenceUrl (a local stand-in)
                Map<String, Object> global = new LinkedHashMap<String, Object>((Map<String, Object>) values);
                Map<String, Object> playback = new LinkedHashMap<String, Object>();
                if (global.get("PLAYBACK") != null) {
                    playback.putAll((Map<String, Object>) global.get("PLAYBACK"));
                }
                playback.put("LICENSE_URL", System.getProperty("gvp.licenceUrl"));
                global.put("PLAYBACK", playback);
                values = global;
            }
            if (values != null) {
                result.put(ANDROID_COMPONENTS.contains(component) ? "ANDROID" : component, values);
            }
        }
        return result;
    }

    // ------------------------------------------------------------------ user and user tags

    /** The signed-in account of a token; anonymous sessions have no user. */
    private Map<String, Object> userAccount(String token) {
        Map<String, Object> account = accountOf(token);
        if (account == null) {
            throw new Refusal(CODE_INVALID_TOKEN, "No user in this session");
        }
        return account;
    }

    private static Map<String, Object> user(Map<String, Object> account) {
        return map("ID", account.get("userId"), "CommercialOffer", account.get("commercialOffer"),
                "UserType", account.get("userType"), "MinimumAgeRating", account.get("minimumAgeRating"),
                "CanFilterSubscribedContents", account.get("canFilterSubscribedContents"),
                "ParentalPinSet", account.get("parentalPinSet"));
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> list(Map<String, Object> account, String key) {
        Object list = account.get(key);
        return list == null ? new ArrayList<Map<String, Object>>() : (List<Map<String, Object>>) list;
    }

    /** Adds or removes the tag of an item; true when the user's tags changed. */
    private boolean tag(Map<String, Object> account, Map<String, String> p, boolean add) {
        long id = ((Number) account.get("accountId")).longValue();
        List<Map<String, Object>> tags = userTags.computeIfAbsent(id, k -> new ArrayList<Map<String, Object>>());
        long item = Long.parseLong(p.get("itemId"));
        int type = Integer.parseInt(p.get("tagType"));
        boolean had = tags.removeIf(t -> ((Number) t.get("TaggedContentID")).longValue() == item && ((Number) t.get("TagType")).intValue() == type);
        if (add) {
            tags.add(map("TaggedContentID", item, "TagType", type, "MovieType", movieType(item, Integer.parseInt(p.get("productType"))),
                    "Title", titleOf(item)));
        }
        return add || had;
    }

    /** The movie type of a catalogue item ("movietype"), else the one of its product type (movie 1, serie 2). */
    @SuppressWarnings("unchecked")
    private int movieType(long item, int productType) {
        for (Object items : ((Map<String, Object>) data.get("catalogue")).values()) {
            for (Map<String, Object> content : (List<Map<String, Object>>) items) {
                String pid = String.valueOf(content.get("pid")).replaceAll("\\D", "");
                if (!pid.isEmpty() && Long.parseLong(pid) == item && field(content, "movietype") != null) {
                    return ((Number) field(content, "movietype")).intValue();
                }
            }
        }
        return productType;
    }

    /** The title of a catalogue item (null when the catalogue has no such item). */
    @SuppressWarnings("unchecked")
    private String titleOf(long item) {
        for (Object items : ((Map<String, Object>) data.get("catalogue")).values()) {
            for (Map<String, Object> content : (List<Map<String, Object>>) items) {
                if (String.valueOf(content.get("pid")).replaceAll("\\D", "").equals(String.valueOf(item))) {
                    return (String) content.get("title");
                }
            }
        }
        return null;
    }

    // ------------------------------------------------------------------ My TV: recordings

    /**
     * The account's recordings ("recordings" by account id, kept as changed) in a state (-1: all);
     * a null state gives the account's whole list itself, for changes.
     */
    @SuppressWarnings("unchecked")
    private List<Map<String, Object>> recordings(Map<String, Object> account, String state) {
        Map<String, Object> byAccount = (Map<String, Object>) data.computeIfAbsent("recordings", k -> new LinkedHashMap<String, Object>());
        List<Map<String, Object>> all = (List<Map<String, Object>>) byAccount.computeIfAbsent(String.valueOf(account.get("accountId")),
                k -> new ArrayList<Map<String, Object>>());
        if (state == null) {
            return all;
        }
        List<Map<String, Object>> result = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> recording : all) {
            if ("-1".equals(state) || state.equals(String.valueOf(recording.get("State")))) {
                result.add(recording);
            }
        }
        return result;
    }

    /** The items the account bought or rented: the VoD items of its rights sold as TVOD (2). */
    @SuppressWarnings("unchecked")
    private List<Map<String, Object>> transactional(Map<String, Object> account) {
        List<Map<String, Object>> result = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> right : (List<Map<String, Object>>) byAccount("userRights", account)) {
            Map<String, Object> item = (Map<String, Object>) ((Map<String, Object>) data.get("vodItems")).get(String.valueOf(right.get("CatalogItemId")));
            if (item != null && Integer.valueOf(2).equals(item.get("CommercializationType"))) {
                result.add(item);
            }
        }
        return result;
    }

    /** The user's tags of the requested tag types ("3,4") on the requested movie types ("1,4"). */
    private List<Map<String, Object>> userTags(Map<String, Object> account, Map<String, String> p) {
        List<String> tagTypes = java.util.Arrays.asList(String.valueOf(p.get("tagTypes")).split(","));
        List<String> movieTypes = java.util.Arrays.asList(String.valueOf(p.get("movieTypes")).split(","));
        List<Map<String, Object>> result = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> tag : userTags.getOrDefault(((Number) account.get("accountId")).longValue(), new ArrayList<Map<String, Object>>())) {
            if (tagTypes.contains(String.valueOf(tag.get("TagType"))) && movieTypes.contains(String.valueOf(tag.get("MovieType")))) {
                result.add(tag);
            }
        }
        return result;
    }

    /** Contents like the seed pid: those of the requested types in its category, in the requested order. */
    private List<Map<String, Object>> recommend(Map<String, String> p) {
        Map<String, String> search = new LinkedHashMap<String, String>();
        for (String key : new String[] {"contentTypes", "orderBy", "ca_devicetypes", "ca_commercialoffer"}) {
            if (p.containsKey(key)) {
                search.put(key, p.get(key));
            }
        }
        search.put("term", p.get("category") == null ? "" : p.get("category"));
        search.put("searchfields", p.get("categoryFields"));
        return search(search);
    }

    // ------------------------------------------------------------------ detail screens

    /** The item of "vodItems" with the user's tags on it ({"Type", "Value"}); an unknown id is refused. */
    @SuppressWarnings("unchecked")
    private Map<String, Object> vodItem(Map<String, Object> account, String id) {
        Map<String, Object> item = (Map<String, Object>) ((Map<String, Object>) data.get("vodItems")).get(id);
        if (item == null) {
            throw new Refusal(CODE_NOT_FOUND, "Unknown item " + id);
        }
        Map<String, Object> answer = new LinkedHashMap<String, Object>(item);
        // playback: the subtitle files' paths (under /subtitles/) as URLs of this server
        List<Object> subtitles = new ArrayList<Object>();
        for (Map<String, Object> subtitle : (List<Map<String, Object>>) item.getOrDefault("Subtitles", new ArrayList<Object>())) {
            Map<String, Object> copy = new LinkedHashMap<String, Object>(subtitle);
            copy.put("URL", String.valueOf(subtitle.get("URL")).startsWith("/") ? baseUrl() + subtitle.get("URL") : subtitle.get("URL"));
            subtitles.add(copy);
        }
        if (item.containsKey("Subtitles")) {
            answer.put("Subtitles", subtitles);
        }
        List<Object> tags = new ArrayList<Object>();
        List<Map<String, Object>> own = account == null ? null : userTags.get(((Number) account.get("accountId")).longValue());
        for (Map<String, Object> tag : own == null ? new ArrayList<Map<String, Object>>() : own) {
            if (String.valueOf(tag.get("TaggedContentID")).equals(id)) {
                tags.add(map("Type", tag.get("TagType"), "Value", true));
            }
        }
        answer.put("Tags", tags);
        return answer;
    }

    /** The list under the account's id in a top-level map of the data (empty when none). */
    @SuppressWarnings("unchecked")
    private Object byAccount(String key, Map<String, Object> account) {
        Object list = ((Map<String, Object>) data.get(key)).get(String.valueOf(account.get("accountId")));
        return list == null ? new ArrayList<Object>() : list;
    }

    /**
     * Billing: only an account a test marked as paying ("payingAccounts") is charged, and then
     * gets the right; any other purchase is refused as unpaid.
     */
    @SuppressWarnings("unchecked")
    private Object purchase(Map<String, Object> account, Map<String, String> p) {
        String id = String.valueOf(account.get("accountId"));
        if (!((List<Object>) data.get("payingAccounts")).contains(id)) {
            return envelope(CODE_NOT_PAID, "Payment not authorised", false);
        }
        Map<String, Object> rights = (Map<String, Object>) data.get("userRights");
        List<Object> own = (List<Object>) rights.computeIfAbsent(id, k -> new ArrayList<Object>());
        own.add(map("CatalogItemId", Long.parseLong(p.get("productId")), "CatalogItemType", 1, "Quality", 2, "EndDate", 0));
        return ok(true);
    }

    /** The related contents whose source is one of the pids. */
    @SuppressWarnings("unchecked")
    private List<Map<String, Object>> relatedContents(String sourcePids) {
        List<String> sources = java.util.Arrays.asList(sourcePids == null ? new String[0] : sourcePids.split(","));
        List<Map<String, Object>> result = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> content : (List<Map<String, Object>>) data.get("relatedContents")) {
            if (sources.contains(content.get("sourcePid"))) {
                result.add(content);
            }
        }
        return result;
    }

    // ------------------------------------------------------------------ settings and notifications

    /** A top-level map of the data (account id or device id -> value), made when missing. */
    @SuppressWarnings("unchecked")
    private Map<String, Object> settingsMap(String key) {
        return (Map<String, Object>) data.computeIfAbsent(key, k -> new LinkedHashMap<String, Object>());
    }

    /** The parental PINs by account id; the user's ParentalPinSet follows them. */
    private Map<String, Object> pins() {
        Map<String, Object> pins = settingsMap("parentalPins");
        for (Map<String, Object> account : accounts()) {
            account.put("parentalPinSet", pins.containsKey(String.valueOf(account.get("accountId"))));
        }
        return pins;
    }

    /** Sets the account's age rating when the PIN is the account's parental PIN. */
    private boolean setAgeRating(Map<String, Object> account, Map<String, String> p) {
        if (p.get("pin") == null || !p.get("pin").equals(pins().get(String.valueOf(account.get("accountId"))))) {
            throw new Refusal(CODE_WRONG_PIN, "Wrong PIN");
        }
        account.put("minimumAgeRating", Integer.parseInt(p.get("age")));
        return true;
    }

    @SuppressWarnings("unchecked")
    private List<Map<String, Object>> trustedDevices(Map<String, Object> account) {
        return (List<Map<String, Object>>) settingsMap("trustedDevices")
                .computeIfAbsent(String.valueOf(account.get("accountId")), k -> new ArrayList<Map<String, Object>>());
    }

    // ------------------------------------------------------------------ catalogue

    @SuppressWarnings("unchecked")
    private List<Map<String, Object>> catalogue(String type) {
        Map<String, Object> catalogue = (Map<String, Object>) data.get("catalogue");
        List<Map<String, Object>> items = (List<Map<String, Object>>) catalogue.get(type);
        return items == null ? new ArrayList<Map<String, Object>>() : items;
    }

    static final List<String> NOT_FILTERS = java.util.Arrays.asList("offset", "limit", "orderBy", "fields",
            "includeAttributes", "includeRelations", "cachetime", "deviceId", "instanceId", "term", "searchfields",
            "contentTypes", "enableSuggestions", "filterAvailability");

    /**
     * The items whose fields match every filter parameter ("a|b": any of them, "null": field absent; empty: no filter;
     * a field "a|b" matches either).
     * An item with no commercial offer is for every offer.
     */
    private static List<Map<String, Object>> filter(List<Map<String, Object>> items, Map<String, String> p) {
        List<Map<String, Object>> result = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> item : items) {
            boolean match = true;
            for (Map.Entry<String, String> f : p.entrySet()) {
                if (NOT_FILTERS.contains(f.getKey()) || f.getValue().isEmpty()) {
                    continue;
                }
                Object value = field(item, f.getKey());
                boolean any = value == null && f.getKey().equalsIgnoreCase("ca_commercialoffer");
                for (String option : f.getValue().split("\\|")) {
                    any |= option.equals("null") ? value == null : value != null && java.util.Arrays.stream(String.valueOf(value).split("\\|")).anyMatch(option::equalsIgnoreCase);
                }
                match &= any;
            }
            if (match) {
                result.add(item);
            }
        }
        sort(result, p.get("orderBy"));
        return result;
    }

    /** A field by name, ignoring case (parameters and data may differ in case). */
    static Object field(Map<String, Object> item, String name) {
        for (Map.Entry<String, Object> e : item.entrySet()) {
            if (e.getKey().equalsIgnoreCase(name)) {
                return e.getValue();
            }
        }
        return null;
    }

    /** Sorts by "a,b" or "a:desc" keys, in order. */
    private static void sort(List<Map<String, Object>> items, String orderBy) {
        if (orderBy == null || orderBy.isEmpty()) {
            return;
        }
        Comparator<Map<String, Object>> order = null;
        for (String key : orderBy.split(",")) {
            String[] parts = key.split(":");
            Comparator<Map<String, Object>> one = (a, b) -> compare(field(a, parts[0]), field(b, parts[0]));
            if (parts.length > 1 && parts[1].equalsIgnoreCase("desc")) {
                one = one.reversed();
            }
            order = order == null ? one : order.thenComparing(one);
        }
        Collections.sort(items, order);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static int compare(Object a, Object b) {
        if (a == null || b == null) {
            return a == null ? (b == null ? 0 : -1) : 1;
        }
        if (a instanceof Number && b instanceof Number) {
            return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        }
        return String.valueOf(a).compareTo(String.valueOf(b));
    }

    /** Items of the requested content types whose search fields contain the term. */
    private List<Map<String, Object>> search(Map<String, String> p) {
        List<Map<String, Object>> result = new ArrayList<Map<String, Object>>();
        String term = p.get("term") == null ? "" : p.get("term").toLowerCase();
        String types = p.get("contentTypes");
        for (String type : types == null ? new String[] {"MOV", "SER", "LSC"} : types.split(",")) {
            for (Map<String, Object> item : timed(filter(catalogue(type), p))) {
                String fields = p.get("searchfields");
                for (String name : fields == null || fields.isEmpty() ? new String[] {"title"} : fields.split(",")) {
                    if (String.valueOf(field(item, name)).toLowerCase().contains(term)) {
                        result.add(item);
                        break;
                    }
                }
            }
        }
        sort(result, p.get("orderBy"));
        return result;
    }

    /**
     * Live programmes placed around the current time: an item's "startsAt" (minutes from the start of the
     * current hour) and "minutes" give its Start and End (seconds since the epoch) when served.
     */
    private static List<Map<String, Object>> timed(List<Map<String, Object>> items) {
        long hour = System.currentTimeMillis() / 1000L / 3600L * 3600L;
        List<Map<String, Object>> result = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> item : items) {
            Map<String, Object> copy = new LinkedHashMap<String, Object>(item);
            if (item.get("startsAt") != null) {
                long start = hour + 60L * ((Number) item.get("startsAt")).longValue();
                copy.put("Start", start);
                copy.put("End", start + 60L * ((Number) item.get("minutes")).longValue());
            }
            result.add(copy);
        }
        return result;
    }

    /** The catalogue's titles (movies, series, live programmes) that start with the term, then those that contain it, once each. */
    private List<Map<String, Object>> autocomplete(String term) {
        String t = term == null ? "" : term.trim().toLowerCase();
        List<String> starting = new ArrayList<String>();
        List<String> containing = new ArrayList<String>();
        for (String type : new String[] {"MOV", "SER", "LSC"}) {
            for (Map<String, Object> item : catalogue(type)) {
                String title = String.valueOf(field(item, "title"));
                List<String> into = title.toLowerCase().startsWith(t) ? starting : title.toLowerCase().contains(t) ? containing : null;
                if (!t.isEmpty() && into != null && !starting.contains(title) && !containing.contains(title)) {
                    into.add(title);
                }
            }
        }
        starting.addAll(containing);
        List<Map<String, Object>> hits = new ArrayList<Map<String, Object>>();
        for (String title : starting) {
            hits.add(map("hit", title));
        }
        return hits;
    }

    /** One page of the items by offset and limit, with the total count. */
    private static Map<String, Object> page(List<Map<String, Object>> items, Map<String, String> p) {
        int offset = p.containsKey("offset") ? Integer.parseInt(p.get("offset")) : 0;
        int limit = p.containsKey("limit") ? Integer.parseInt(p.get("limit")) : items.size();
        int from = Math.min(offset, items.size());
        int to = Math.min(items.size(), from + Math.max(0, limit));
        return map("List", new ArrayList<Object>(items.subList(from, to)), "Count", items.size());
    }

    // ------------------------------------------------------------------ channel tree (shell): attributes and relations

    /**
     * The items with the attributes and relations the request includes: "attributes" holds each
     * named field (device types as a list), "relations" the "child" pids that a menu names and the
     * "media" (streams) of a live channel.
     */
    private static List<Map<String, Object>> expand(List<Map<String, Object>> items, Map<String, String> p) {
        String attributes = p.get("includeAttributes");
        String relations = p.get("includeRelations");
        if (attributes == null && relations == null) {
            return items;
        }
        List<Map<String, Object>> result = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> item : items) {
            Map<String, Object> copy = new LinkedHashMap<String, Object>(item);
            if (attributes != null) {
                Map<String, Object> values = new LinkedHashMap<String, Object>();
                for (String name : attributes.split(",")) {
                    Object value = field(item, name);
                    if (value != null) {
                        values.put(name, name.equalsIgnoreCase("ca_devicetypes") ? java.util.Arrays.asList(String.valueOf(value).split("\\|")) : value);
                    }
                }
                copy.put("attributes", values);
            }
            if (relations != null && java.util.Arrays.asList(relations.split(",")).contains("child")) {
                Object child = field(item, "child");
                copy.put("relations", map("child", child == null ? new ArrayList<Object>() : child));
            }
            if (relations != null && java.util.Arrays.asList(relations.split(",")).contains("media")) {
                Object media = field(item, "media");
                copy.put("relations", map("media", media == null ? new ArrayList<Object>() : media));
            }
            result.add(copy);
        }
        return result;
    }

    // ------------------------------------------------------------------ playback

    /**
     * One URL per asked media id, in the order asked: the media's path on this server, its DRM
     * token and the licence server that the system property gvp.licenceUrl names.
     */
    @SuppressWarnings("unchecked")
    private List<Map<String, Object>> mediaUrls(String contentId, String mediaIds) {
        List<Map<String, Object>> medias = (List<Map<String, Object>>) ((Map<String, Object>) data.get("mediaUrls")).get(contentId);
        if (medias == null || mediaIds == null) {
            throw new Refusal(CODE_NOT_FOUND, "Unknown content " + contentId);
        }
        List<Map<String, Object>> result = new ArrayList<Map<String, Object>>();
        for (String id : mediaIds.split(",")) {
            Map<String, Object> media = null;
            for (Map<String, Object> m : medias) {
                media = String.valueOf(m.get("ID")).equals(id) ? m : media;
            }
            if (media == null) {
                throw new Refusal(CODE_NOT_FOUND, "Unknown media " + id);
            }
            result.add(map("Url", baseUrl() + media.get("Path"), "CustomData", media.get("CustomData"),
                    "LicenseServerUrl", System.getProperty("gvp.licenceUrl")));
        }
        return result;
    }

    // ------------------------------------------------------------------ VoD player

    /** The account's resume points by content id ({Time, SubtitleId, AudioCode}), made when missing. */
    @SuppressWarnings("unchecked")
    private Map<String, Object> resumePoints(Map<String, Object> account) {
        return (Map<String, Object>) settingsMap("resumePoints")
                .computeIfAbsent(String.valueOf(account.get("accountId")), k -> new LinkedHashMap<String, Object>());
    }

    /**
     * Notes that the device plays for the account: false when more devices than the account's
     * limit ("playbackLimits", 1 when absent) played within the last two heartbeat intervals.
     */
    @SuppressWarnings("unchecked")
    private boolean heartbeat(Map<String, Object> account, Map<String, String> p) {
        String id = String.valueOf(account.get("accountId"));
        Map<String, Object> playing = (Map<String, Object>) settingsMap("playingDevices").computeIfAbsent(id, k -> new LinkedHashMap<String, Object>());
        long now = System.currentTimeMillis();
        long window = 2000L * Math.max(1, Integer.parseInt(p.getOrDefault("interval", "60")));
        playing.values().removeIf(t -> now - ((Number) t).longValue() > window);
        playing.put(p.get("deviceId"), now);
        return playing.size() <= ((Number) settingsMap("playbackLimits").getOrDefault(id, 1)).intValue();
    }

    // ------------------------------------------------------------------ helpers

    private static Map<String, Object> ok(Object content) {
        return envelope(0, null, content);
    }

    private static Map<String, Object> envelope(int code, String message, Object content) {
        return map("ResultCode", code, "ErrorMessage", message, "Content", content);
    }

    static Map<String, Object> map(Object... pairs) {
        Map<String, Object> map = new LinkedHashMap<String, Object>();
        for (int i = 0; i < pairs.length; i += 2) {
            map.put((String) pairs[i], pairs[i + 1]);
        }
        return map;
    }

    private static String read(InputStream in) throws IOException {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    private static Map<String, String> query(String raw) throws IOException {
        Map<String, String> params = new LinkedHashMap<String, String>();
        if (raw != null && !raw.isEmpty()) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                params.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return params;
    }

    /** A request that the back end refuses with a result code. */
    static final class Refusal extends RuntimeException {
        final int code;

        Refusal(int code, String message) {
            super(message);
            this.code = code;
        }
    }
}
