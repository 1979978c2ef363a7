/*
 * Every request goes through handle, which serves uploaded files and /images/ placeholders first
 * and then parses the JSON body. A store id in a /api/v4/apps/{appid}/ path is moved into the
 * query, and routes that need no store id are answered. Any other request must carry the data
 * file's appid, or it gets a 404, before the path switch picks its handler. State lives in the
 * parsed data file, which handlers change in place, and in the field collections, all in memory;
 * expand hands out copies with {{base}} and {{now±n}} filled in, so changes to those copies are
 * not kept. An exception in a handler becomes a 500 with a bare failure body.
 */
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

/**
 * Stand-in for the store's backend, which can't be had here: a small HTTP server on this machine
 * that answers the app's requests from one data file (stubs/data/store.json). It serves the store
 * config and its CMS pages page by page, products by collection, handle, vendor or search text
 * with sorting, filters and cursor paging, one product by id, translations, keyword
 * subscriptions, analytics events (acknowledged only), plain-colour placeholder images, the
 * zipcode check, a product's questions and answers (kept in memory), search suggestions with
 * matching store pages and blog articles, cross-sell events (recorded) and price-testing devices
 * (registered, then updated with their token), a product's reviews (paged, voted on, written)
 * and the files uploaded for a review, the stores that preview mode can open, push sends, and live
 * sales (a replay, the replays after it, those on air), notifications, the store's analytics
 * (recorded events, campaigns) and Blynk's shopper events (counted), and the store's customers:
 * the Storefront API's sign-in, sign-up, password reset, token renewal, multipass and address
 * removal, sign-in codes and their check, countries with dial codes, tagging and store credits;
 * a QR code of an email, a customer's orders, their status pages and an order's items to buy again; wishlists,
 * Growave points (earned by rule, redeemed for codes, a birthday) and store credits.
 */
public final class StoreBackend {
    public static final Path DEFAULT_DATA = Paths.get("stubs", "data", "store.json");

    private final JSONObject data;
    private final HttpServer server;
    private final List<JSONObject> subscriptions = new ArrayList<>();
    private final List<JSONObject> events = new ArrayList<>();
    private final Map<String, JSONObject> leafletDevices = new HashMap<>();
    private final Map<String, byte[]> uploads = new HashMap<>();
    private final List<JSONObject> pushes = new ArrayList<>();
    private final List<JSONObject> analyticsEvents = new ArrayList<>();
    private final Map<String, Integer> blynkEvents = new HashMap<>();
    private final JSONArray customers;
    private final Map<String, String> accessTokens = new HashMap<>();
    private final Map<String, String> multipassTokens = new HashMap<>();
    private final Map<String, String> codes = new HashMap<>();
    private final List<String> resetMails = new ArrayList<>();
    private final List<String> tagged = new ArrayList<>();
    private final List<String> storefrontCalls = new ArrayList<>();
    private final Map<String, java.util.Set<String>> wishlists = new HashMap<>();
    private final Map<String, JSONObject> checkouts = new HashMap<>();
    private final List<JSONObject> reservations = new ArrayList<>();
    private final java.security.SecureRandom random = new java.security.SecureRandom();

    public StoreBackend(Path dataFile, int port) throws IOException {
        try {
            data = new JSONObject(new String(Files.readAllBytes(dataFile), StandardCharsets.UTF_8));
            customers = data.getJSONArray("customers");
            for (int i = 0; i < customers.length(); i++) {
                JSONArray saved = customers.getJSONObject(i).optJSONArray("wishlist");
                for (int j = 0; saved != null && j < saved.length(); j++) {
                    wishlists.computeIfAbsent(customers.getJSONObject(i).getString("email"), e -> new java.util.LinkedHashSet<>()).add(saved.getString(j));
                }
            }
        } catch (JSONException e) {
            throw new IOException("bad data file " + dataFile, e);
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
    }

    public StoreBackend start() {
        server.start();
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    /** The address the app's BASE_API_URL setting points at. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** The store's customers, with those signed up here (kept in memory). */
    public JSONArray customers() {
        return customers;
    }

    /** The sign-in codes sent and not yet used, by the email or phone number they went to. */
    public Map<String, String> codes() {
        return codes;
    }

    /** The emails that a password reset mail went to, one entry a mail. */
    public List<String> resetMails() {
        return resetMails;
    }

    /** The wishlists kept here, by customer email: product ids in the order they were added. */
    public Map<String, java.util.Set<String>> wishlists() {
        return wishlists;
    }

    /** The loyalty state as it stands: rewards, earn rules, members' points and store credits. */
    public JSONObject loyalty() throws JSONException {
        return data.getJSONObject("loyalty");
    }

    /** The Storefront operations run so far, by name, in order. */
    public JSONObject yotpoBalances() throws JSONException {
        return data.getJSONObject("yotpo").getJSONObject("balances");
    }

    public List<String> storefrontCalls() {
        return storefrontCalls;
    }

    /** The emails of the customers tagged as app users. */
    public List<String> tagged() {
        return tagged;
    }

    /** The price-testing devices registered so far, by id. */
    public Map<String, JSONObject> leafletDevices() {
        return leafletDevices;
    }

    /** The store analytics events recorded so far: "id" and the event's "data". */
    public List<JSONObject> analyticsEvents() {
        return analyticsEvents;
    }

    /** Blynk's shopper events so far: how often each was posted. */
    public Map<String, Integer> blynkEvents() {
        return blynkEvents;
    }

    /** The push notifications sent so far. */
    public List<JSONObject> pushes() {
        return pushes;
    }

    /** The review files uploaded and not removed, by path. */
    public Map<String, byte[]> uploads() {
        return uploads;
    }

    /** The cross-sell events received so far. */
    public List<JSONObject> events() {
        return events;
    }

    /** The keyword subscriptions received so far. */
    public List<JSONObject> subscriptions() {
        return subscriptions;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        StoreBackend backend = new StoreBackend(DEFAULT_DATA, port).start();
        System.out.println("Store backend on " + backend.url());
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
            if (path.startsWith("/uploads/") && uploads.containsKey(path.substring(1))) {
                send(exchange, 200, "image/png", uploads.get(path.substring(1)));
                return;
            }
            if (path.startsWith("/images/")) {
                send(exchange, 200, "image/png", placeholderImage(path.substring(8).replace(".png", "")));
                return;
            }
            String text = new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8);
            JSONObject body = text.trim().startsWith("{") ? new JSONObject(text) : new JSONObject();
            // A request may name the store in its path (/api/v4/apps/{appid}/…) or, a POST, in its body.
            java.util.regex.Matcher inPath = java.util.regex.Pattern.compile("^/api/v4/apps/([^/]+)(/.*)$").matcher(path);
            if (inPath.matches()) {
                query.put("appid", inPath.group(1));
                path = "/api/v4" + inPath.group(2);
            }
            if (path.startsWith("/api/v1/mobile/analytics/")) {
                String event = path.substring(25);
                blynkEvents.merge(event, 1, Integer::sum);
                sendJson(exchange, 200, new JSONObject().put("status", "success").put("event", event).put("count", blynkEvents.get(event)));
                return;
            }
            if (path.startsWith("/api/v1/mobile/")) {
                reservation(exchange, path.substring(15), query, body);
                return;
            }
            if (path.equals("/api/v1/apps") || path.equals("/api/v1/apps/byid")) {
                sendJson(exchange, 200, new JSONObject().put("apps", apps(query)));
                return;
            }
            if (path.startsWith("/api/v1/leaflet/devices/") && exchange.getRequestMethod().equals("PUT")) {
                updateLeafletDevice(exchange, path.substring(24), body);
                return;
            }
            if (path.equals("/api/v1/qrcode")) {
                String email = query.getOrDefault("email", "");
                if (email.isEmpty()) sendJson(exchange, 400, new JSONObject().put("status", "failure").put("message", "An email is required"));
                else sendJson(exchange, 200, new JSONObject().put("qrCode", java.util.Base64.getEncoder().encodeToString(qrCode(email))));
                return;
            }
            if (path.equals("/api/graphql.json")) {
                storefront(exchange, body);
                return;
            }
            if (path.equals("/shop-flo-checkout")) {
                String id = body.optString("shopifyCheckoutId");
                if (!checkouts.containsKey(id)) sendJson(exchange, 400, new JSONObject().put("status", "failure").put("message", "No such checkout"));
                else sendJson(exchange, 200, new JSONObject().put("status", "success").put("checkoutUrl", url() + "/checkouts/" + checkoutNumber(id) + "?occ=1"));
                return;
            }
            if (path.startsWith("/checkouts/")) {
                JSONObject checkout = checkoutJson("gid://shopify/Checkout/" + path.substring(11));
                String page = "<html><body><h1>Checkout</h1><p>Total " + checkout.getJSONObject("totalPrice").getString("amount") + "</p></body></html>";
                send(exchange, 200, "text/html", page.getBytes(StandardCharsets.UTF_8));
                return;
            }
            java.util.regex.Matcher orderStatus = java.util.regex.Pattern.compile("^/orders/([^/]+)/status$").matcher(path);
            if (orderStatus.matches()) {
                orderStatusPage(exchange, orderStatus.group(1));
                return;
            }
            String appid = query.containsKey("appid") ? query.get("appid")
                    : query.containsKey("appId") ? query.get("appId") : body.optString("appid", body.optString("fkStoresId", null));
            if (!data.getString("appid").equals(appid)) {
                sendJson(exchange, 404, new JSONObject().put("status", "failure").put("message", "Unknown app"));
                return;
            }
            if (path.startsWith("/api/v4/answers/") && path.endsWith("/vote")) {
                voteAnswer(exchange, path.substring(16, path.length() - 5), body);
                return;
            }
            java.util.regex.Matcher review = java.util.regex.Pattern.compile("^/api/v4/(?:products/[^/]+/)?reviews/([^/]+)(/vote)?$").matcher(path);
            if (review.matches()) {
                if (review.group(2) != null) voteReview(exchange, review.group(1), body.optString("voteType"));
                else sendReview(exchange, review.group(1));
                return;
            }
            switch (path) {
                case "/api/v2/storedata":
                    sendJson(exchange, 200, storeConfig());
                    break;
                case "/api/v3/storedata":
                    sendJson(exchange, 200, pagesResponse(intParam(query, "page", 1)));
                    break;
                case "/api/get_translations":
                    sendJson(exchange, 200, expand(data.getJSONObject("translations")));
                    break;
                case "/api/v3/products":
                    sendJson(exchange, 200, query.containsKey("id") && !query.containsKey("page")
                            ? collectionUrl(query.get("id")) : products(query));
                    break;
                case "/api/shopifyProduct":
                    JSONObject product = findProduct("productId", query.get("productid"));
                    if (product == null) sendJson(exchange, 404, new JSONObject().put("status", "failure").put("message", "No such product"));
                    else sendJson(exchange, 200, new JSONObject().put("status", "success").put("product", product));
                    break;
                case "/v4/analytics/record":
                    analyticsEvents.add(new JSONObject().put("id", query.getOrDefault("id", "")).put("data", body));
                    sendJson(exchange, 200, new JSONObject().put("status", "success"));
                    break;
                case "/api/v1/notifications":
                    sendJson(exchange, 200, new JSONObject().put("status", "success").put("data", notificationsSince(query.get("first_open_time"))));
                    break;
                case "/api/v1/analytics/app":
                    sendJson(exchange, 200, appAnalytics());
                    break;
                case "/api/v1/analytics/push":
                    sendJson(exchange, 200, campaigns(intParam(query, "page", 1)));
                    break;
                case "/zipcode_validator":
                    validateZipcode(exchange, body.optString("zipcode").trim());
                    break;
                case "/api/v4/questions":
                    if (exchange.getRequestMethod().equals("POST")) askQuestion(exchange, body);
                    else sendJson(exchange, 200, questionsOf(query.get("productid")));
                    break;
                case "/api/v1/push/send":
                    if (body.optString("title").trim().isEmpty()) {
                        sendJson(exchange, 400, new JSONObject().put("status", "failure").put("message", "A title is required"));
                    } else {
                        pushes.add(body);
                        int sent = data.getJSONArray("pushDevices").length();
                        sendJson(exchange, 200, new JSONObject().put("status", "success").put("message", "Sent to " + sent + " devices").put("sent", sent));
                    }
                    break;
                case "/api/v1/leaflet/devices":
                    String id = "device-" + (leafletDevices.size() + 1);
                    JSONObject device = new JSONObject(body.toString()).put("device_id", id)
                            .put("url", "/api/v1/leaflet/devices/" + id).put("token", leafletToken(id));
                    leafletDevices.put(id, device);
                    sendJson(exchange, 200, device);
                    break;
                case "/api/v1/live_video/replay":
                    JSONObject replay = find(liveVideos(), "live_video_name", query.getOrDefault("videoId", ""));
                    if (replay == null) sendJson(exchange, 404, new JSONObject().put("status", "failure").put("message", "This video is not available"));
                    else sendJson(exchange, 200, new JSONObject().put("status", "success").put("data", withProducts(replay, "products")));
                    break;
                case "/api/v1/live_video/replays":
                    sendJson(exchange, 200, new JSONObject().put("status", "success").put("data", replaysAfter(query)));
                    break;
                case "/api/v1/current_live":
                    sendJson(exchange, 200, new JSONObject().put("status", "success").put("data", onAir(query.get("market"))));
                    break;
                case "/api/v4/reviews":
                    if (exchange.getRequestMethod().equals("POST")) writeReview(exchange, body);
                    else sendJson(exchange, 200, reviewsPage(query.get("productid"), intParam(query, "cursor", 0)));
                    break;
                case "/file-upload":
                    upload(exchange, body);
                    break;
                case "/file-remove":
                    if (uploads.remove(query.getOrDefault("filePath", "")) == null) {
                        sendJson(exchange, 404, new JSONObject().put("status", "failure").put("message", "No such file"));
                    } else {
                        sendJson(exchange, 200, new JSONObject().put("status", "success").put("message", "File removed"));
                    }
                    break;
                case "/v4/cross-sell/eventapi":
                    JSONObject viewed = findProduct("productId", body.optString("productid"));
                    if (viewed == null) {
                        sendJson(exchange, 404, new JSONObject().put("status", "failure").put("message", "No such product"));
                    } else {
                        events.add(body);
                        sendJson(exchange, 200, new JSONObject().put("status", "success")
                                .put("message", body.optString("eventtype") + ": " + viewed.getString("productName")));
                    }
                    break;
                case "/v4/wishlist/getwishlist":
                    if (findCustomer("email", query.getOrDefault("email", "")) == null) {
                        sendJson(exchange, 200, new JSONObject().put("status", "failure").put("message", "No such customer"));
                    } else {
                        sendJson(exchange, 200, new JSONObject().put("status", "success").put("data", wishlistOf(query.get("email")))
                                .put("share_url", url() + "/wishlist?email=" + query.get("email")));
                    }
                    break;
                case "/v4/wishlist/addproducttowishlist":
                case "/v4/wishlist/removeproductfromwishlist":
                    changeWishlist(exchange, query.getOrDefault("email", ""), query.getOrDefault("product_id", ""), path.endsWith("addproducttowishlist"));
                    break;
                case "/v4/wishlist/addproducts":
                    JSONArray added = body.optJSONArray("products") == null ? new JSONArray() : body.getJSONArray("products");
                    for (int i = 0; i < added.length(); i++) {
                        if (findProduct("productId", added.getJSONObject(i).optString("productId")) != null) {
                            wishlists.computeIfAbsent(body.optString("email"), e -> new java.util.LinkedHashSet<>()).add(added.getJSONObject(i).getString("productId"));
                        }
                    }
                    sendJson(exchange, 200, new JSONObject().put("status", "success"));
                    break;
                case "/v4/rewardearnpoints":
                    earnPoints(exchange, query.getOrDefault("email", ""), query.getOrDefault("rule_type", ""));
                    break;
                case "/api/custom-delivery":
                    JSONObject delivery = data.getJSONObject("delivery");
                    sendJson(exchange, 200, new JSONObject().put("dates", new JSONArray(openDates(1)))
                            .put("pickup_times", query.getOrDefault("method_name", "").equals("pickup") ? delivery.getJSONArray("pickup_times") : new JSONArray())
                            .put("shipping_options", delivery.getJSONArray("shipping_options")));
                    break;
                case "/api/delivery-slot/validate":
                case "/api/pickup-slot/validate":
                    String date = query.getOrDefault("date", "");
                    String time = path.startsWith("/api/pickup") ? query.getOrDefault("pickup_time", "") : null;
                    boolean offered = openDates(1).contains(date) && (time == null || contains(data.getJSONObject("delivery").getJSONArray("pickup_times"), time));
                    sendJson(exchange, 200, new JSONObject().put("status", offered ? "success" : "failure").put("message", offered
                            ? (time == null ? "Delivery booked for " + date : "Pickup booked for " + date + " at " + time)
                            : (time == null ? "We don't deliver on " + date : "No pickup at " + time + " on " + date)));
                    break;
                case "/api/private-delivery-slots":
                    JSONObject slotData = data.getJSONObject("delivery");
                    JSONObject names = slotData.getJSONObject("time_slots");
                    JSONArray labels = names.optJSONArray(query.getOrDefault("language", "en")) == null ? names.getJSONArray("en") : names.getJSONArray(query.get("language"));
                    JSONArray slots = new JSONArray();
                    for (int day = 0; day < slotData.getInt("days"); day++) {
                        String on = new java.text.SimpleDateFormat("dd/MMM/yyyy", Locale.ENGLISH).format(new java.util.Date(System.currentTimeMillis() + day * 86_400_000L));
                        for (int i = 0; i < labels.length(); i++) slots.put(new JSONObject().put("date", on).put("time_slot", labels.getString(i)));
                    }
                    sendJson(exchange, 200, new JSONObject().put("cutoff", slotData.getInt("cutoff")).put("dayoff", slotData.getString("dayoff")).put("slots", slots));
                    break;
                case "/api/route-product":
                    JSONObject protection = data.getJSONObject("delivery").getJSONObject("protection");
                    long price = Math.max(Math.round(protection.getDouble("minimum") * 100), Math.round(body.optDouble("subtotal", 0) * protection.getDouble("rate") * 100));
                    sendJson(exchange, 200, new JSONObject().put("price", price / 100.0));
                    break;
                case "/api/stack-discount":
                    stackDiscount(exchange, body);
                    break;
                case "/yotpo-redemption-options":
                    sendJson(exchange, 200, new JSONObject().put("data", data.getJSONObject("yotpo").getJSONArray("redemptionOptions")));
                    break;
                case "/yotpo-user-credit-points":
                    sendJson(exchange, 200, new JSONObject().put("data", new JSONObject().put("pointsBalance", yotpoBalance(query.getOrDefault("email", "")))));
                    break;
                case "/yotpo-coupon":
                    redeemYotpo(exchange, body);
                    break;
                case "/v4/growave/account":
                    sendJson(exchange, 200, growaveAccount(query.getOrDefault("email", "")));
                    break;
                case "/v4/growave/earnrules":
                    sendJson(exchange, 200, new JSONObject().put("earnRules", earnRules(query.getOrDefault("email", ""))));
                    break;
                case "/v4/growave/redeem":
                    redeem(exchange, query.getOrDefault("email", ""), intParam(query, "rule_id", -1));
                    break;
                case "/v4/growave/birthday":
                    if (!query.getOrDefault("birthdate", "").matches("\\d{4}-\\d{2}-\\d{2}")) {
                        sendJson(exchange, 400, new JSONObject().put("status", "failure").put("message", "The birthday must be a yyyy-MM-dd date"));
                    } else {
                        loyaltyOf(query.getOrDefault("email", "")).put("birthday", query.get("birthdate"));
                        sendJson(exchange, 200, growaveAccount(query.getOrDefault("email", "")));
                    }
                    break;
                case "/v4/storecredits":
                    JSONObject holder = findCustomer("id", "gid://shopify/Customer/" + query.getOrDefault("customerid", ""));
                    if (holder == null) sendJson(exchange, 404, new JSONObject().put("status", "failure").put("message", "No such customer"));
                    else sendJson(exchange, 200, creditsOf(holder));
                    break;
                case "/v4/storecredits/retrieve":
                    cancelCode(exchange, findCustomer("id", "gid://shopify/Customer/" + query.getOrDefault("customerid", "")), body.optString("code"));
                    break;
                case "/api/v1/orders":
                    JSONObject buyer = findCustomer("id", "gid://shopify/Customer/" + query.getOrDefault("customerid", ""));
                    if (buyer == null) sendJson(exchange, 404, new JSONObject().put("status", "failure").put("message", "No such customer"));
                    else sendJson(exchange, 200, new JSONObject().put("orders", ordersOf(buyer)));
                    break;
                case "/api/v1/reorder":
                    reorder(exchange, query.getOrDefault("orderid", ""));
                    break;
                case "/api/v1/countries":
                    sendJson(exchange, 200, new JSONObject().put("countries", data.getJSONArray("countries")));
                    break;
                case "/api/v1/otp/email":
                case "/api/v1/otp/phone":
                    String to = path.endsWith("email") ? body.optString("email").trim() : body.optString("dialCode") + body.optString("phone").trim();
                    if (to.isEmpty()) {
                        sendJson(exchange, 400, new JSONObject().put("status", "failure").put("message", "An email or phone number is required"));
                    } else {
                        codes.put(to, String.format(Locale.ROOT, "%06d", random.nextInt(1_000_000)));
                        sendJson(exchange, 200, new JSONObject().put("status", "success").put("message", "A code was sent to " + to));
                    }
                    break;
                case "/api/v1/otp/verify":
                    verifyCode(exchange, body);
                    break;
                case "/api/v1/tagcustomer":
                    tagged.add(query.getOrDefault("email", ""));
                    sendJson(exchange, 200, new JSONObject().put("status", "success"));
                    break;
                case "/api/v1/storecredits":
                    JSONObject credited = findCustomer("id", "gid://shopify/Customer/" + query.getOrDefault("customerid", ""));
                    if (credited == null) sendJson(exchange, 404, new JSONObject().put("status", "failure").put("message", "No such customer"));
                    else sendJson(exchange, 200, new JSONObject().put("status", "success").put("credits", credited.optDouble("storeCredits", 0)));
                    break;
                case "/api/v1/login":
                    JSONObject owner = findCustomer("email", body.optString("email"));
                    if (owner == null || !owner.optString("password").equals(body.optString("password"))) {
                        sendJson(exchange, 401, new JSONObject().put("status", "failure").put("message", "Wrong email or password"));
                    } else {
                        sendJson(exchange, 200, new JSONObject().put("status", "success").put("customer", customerJson(owner)));
                    }
                    break;
                case "/api/v1/sociallogin":
                    if (body.optString("token").isEmpty() || body.optString("email").isEmpty()) {
                        sendJson(exchange, 401, new JSONObject().put("status", "failure").put("message", "The sign-in was not accepted"));
                    } else {
                        sendJson(exchange, 200, new JSONObject().put("status", "success").put("multipassToken", multipassToken(body.getString("email"))));
                    }
                    break;
                case "/api/v1/register":
                    if (findCustomer("email", body.optString("email")) != null) {
                        sendJson(exchange, 409, new JSONObject().put("status", "failure").put("message", "Email has already been taken"));
                    } else {
                        customers.put(newCustomer(body.optString("email"), body.optString("firstName"), body.optString("lastName"), body.optString("phone"), ""));
                        sendJson(exchange, 200, new JSONObject().put("status", "success"));
                    }
                    break;
                case "/api/v4/addkeywords":
                    subscriptions.add(body.put("type", query.get("type")));
                    sendJson(exchange, 200, new JSONObject().put("status", "success").put("message", "Subscribed to " + body.optString("keyword")));
                    break;
                default:
                    sendJson(exchange, 404, new JSONObject().put("status", "failure").put("message", "No route " + path));
            }
        } catch (Exception e) {
            send(exchange, 500, "application/json", "{\"status\":\"failure\"}".getBytes(StandardCharsets.UTF_8));
        }
    }

    /** Whether the store delivers to [zipcode]: a blank or malformed one is a bad request. */
    private void validateZipcode(HttpExchange exchange, String zipcode) throws IOException, JSONException {
        if (!zipcode.matches("[A-Za-z0-9]+")) {
            sendJson(exchange, 400, new JSONObject().put("status", "failure").put("message", "Please enter a valid zipcode"));
        } else if (contains(data.getJSONArray("deliveryZipcodes"), zipcode)) {
            sendJson(exchange, 200, new JSONObject().put("status", "success").put("message", "Delivery available to " + zipcode));
        } else {
            sendJson(exchange, 200, new JSONObject().put("status", "failure").put("message", "Sorry, we don't deliver to " + zipcode + " yet"));
        }
    }

    /** The questions asked about a product, with their answers. */
    private JSONObject questionsOf(String productId) throws JSONException {
        JSONArray all = data.getJSONArray("questions");
        JSONArray found = new JSONArray();
        for (int i = 0; i < all.length(); i++) {
            if (all.getJSONObject(i).getString("productId").equals(productId)) found.put(all.getJSONObject(i));
        }
        return new JSONObject().put("status", "success").put("questions", found);
    }

    /** Stores a new, unanswered question about a known product. */
    private void askQuestion(HttpExchange exchange, JSONObject body) throws IOException, JSONException {
        String productId = body.optString("product_id");
        for (String field : new String[]{"question", "name", "email"}) {
            if (body.optString(field).trim().isEmpty()) {
                sendJson(exchange, 400, new JSONObject().put("status", "failure").put("message", "Please enter your " + field));
                return;
            }
        }
        if (findProduct("productId", productId) == null) {
            sendJson(exchange, 400, new JSONObject().put("status", "failure").put("message", "No such product"));
            return;
        }
        JSONArray questions = data.getJSONArray("questions");
        questions.put(new JSONObject().put("id", questions.length() + 1).put("productId", productId)
                .put("question", body.getString("question").trim()).put("name", body.getString("name"))
                .put("email", body.getString("email")).put("answers", new JSONArray()));
        sendJson(exchange, 200, new JSONObject().put("status", "success").put("message", "Question received"));
    }

    /** Counts an up or down vote on an answer and returns its product's questions. */
    private void voteAnswer(HttpExchange exchange, String answerId, JSONObject body) throws IOException, JSONException {
        String type = body.optString("voteType");
        if (!type.equals("up") && !type.equals("down")) {
            sendJson(exchange, 400, new JSONObject().put("status", "failure").put("message", "Unknown vote type"));
            return;
        }
        JSONArray questions = data.getJSONArray("questions");
        for (int i = 0; i < questions.length(); i++) {
            JSONArray answers = questions.getJSONObject(i).getJSONArray("answers");
            for (int j = 0; j < answers.length(); j++) {
                JSONObject answer = answers.getJSONObject(j);
                if (answer.optString("id").equals(answerId)) {
                    answer.put("votes", answer.getInt("votes") + (type.equals("up") ? 1 : -1));
                    sendJson(exchange, 200, questionsOf(questions.getJSONObject(i).getString("productId")));
                    return;
                }
            }
        }
        sendJson(exchange, 404, new JSONObject().put("status", "failure").put("message", "No such answer"));
    }

    /** The root config, with each CMS page cut to its first page of widgets. */
    private JSONObject storeConfig() throws JSONException {
        JSONObject config = expand(data.getJSONObject("config"));
        JSONObject pages = config.getJSONObject("pages");
        for (String handle : keys(pages)) pages.put(handle, pageSlice(pages.getJSONObject(handle), 1));
        return config;
    }

    /** Page [page] of every CMS page, as the paged home feed asks for it. */
    private JSONObject pagesResponse(int page) throws JSONException {
        JSONObject pages = expand(data.getJSONObject("config")).getJSONObject("pages");
        JSONObject sliced = new JSONObject();
        for (String handle : keys(pages)) sliced.put(handle, pageSlice(pages.getJSONObject(handle), page));
        return new JSONObject().put("status", "success").put("pages", sliced);
    }

    private JSONObject pageSlice(JSONObject page, int number) throws JSONException {
        int size = data.getInt("pageSize");
        JSONArray addons = page.getJSONArray("addons");
        JSONArray slice = new JSONArray();
        for (int i = (number - 1) * size; i < Math.min(addons.length(), number * size); i++) {
            slice.put(withProducts(addons.getJSONObject(i)));
        }
        return new JSONObject(page.toString()).put("addons", slice).put("hasNextPage", number * size < addons.length());
    }

    /** A product widget lists product ids in the data file; it is sent with the products themselves. */
    private JSONObject withProducts(JSONObject addon) throws JSONException {
        JSONArray items = addon.getJSONArray("data");
        JSONArray expanded = new JSONArray();
        for (int i = 0; i < items.length(); i++) {
            Object item = items.get(i);
            JSONObject product = item instanceof String ? findProduct("productId", (String) item) : null;
            expanded.put(product != null ? product : item);
        }
        return addon.put("data", expanded);
    }

    private JSONObject collectionUrl(String id) throws JSONException {
        JSONObject collection = findCollection("id", id);
        if (collection == null) return new JSONObject().put("status", "failure").put("message", "No such collection");
        return new JSONObject().put("status", "success").put("url", "/collections/" + collection.getString("handle"));
    }

    /** Products selected by handle, collection id, vendor or search text, then filtered, sorted and paged. */
    private JSONObject products(Map<String, String> query) throws JSONException {
        JSONObject collection = null;
        String search = null;
        if (query.containsKey("handle")) collection = findCollection("handle", query.get("handle"));
        else if (query.containsKey("collectionid")) collection = findCollection("id", query.get("collectionid"));
        else if (query.containsKey("q")) search = query.get("q").toLowerCase(Locale.ROOT);
        String vendor = query.get("vendor");

        List<JSONObject> found = new ArrayList<>();
        JSONArray all = expand(data).getJSONArray("products");
        for (int i = 0; i < all.length(); i++) {
            JSONObject product = all.getJSONObject(i);
            boolean match;
            if (collection != null) match = contains(product.getJSONArray("collections"), collection.getString("id"));
            else if (search != null) match = product.getString("productName").toLowerCase(Locale.ROOT).contains(search);
            else if (vendor != null) match = vendor.equalsIgnoreCase(product.optString("vendor"));
            else match = false;
            if (match && passesFilter(product, query.get("filter"))) found.add(product);
        }
        sort(found, query.getOrDefault("sort", ""), search);

        int size = data.getInt("productPageSize");
        int from = query.containsKey("cursor") && !query.get("cursor").isEmpty() ? Integer.parseInt(query.get("cursor")) : 0;
        int to = Math.min(found.size(), from + size);
        JSONArray page = new JSONArray();
        for (int i = from; i < to; i++) page.put(found.get(i));
        JSONObject response = new JSONObject().put("status", "success").put("count", String.valueOf(found.size()))
                .put("products", page).put("hasNextPage", to < found.size()).put("cursor", to < found.size() ? String.valueOf(to) : "");
        response.put("filters", filters(found));
        if ("true".equals(query.get("suggestion_call")) && search != null) {
            response.put("pages", matchingPages(search)).put("articles", matchingArticles(search));
        }
        if (collection != null) {
            response.put("title", collection.getString("title")).put("collectionid", collection.getString("id"))
                    .put("image", collection.optString("image")).put("description", collection.optString("description"));
        }
        return response;
    }

    /** A review as the list shows it: a text over 200 characters is cut and marked read_more. */
    private static JSONObject listed(JSONObject review) throws JSONException {
        JSONObject shown = new JSONObject(review.toString());
        String content = review.optString("content");
        shown.put("read_more", content.length() > 200);
        if (content.length() > 200) shown.put("content", content.substring(0, 200) + "…");
        return shown;
    }

    /** A page of a product's reviews, newest first; the cursor is the index of the page's first review. */
    private JSONObject reviewsPage(String productId, int from) throws JSONException {
        List<JSONObject> found = new ArrayList<>();
        JSONArray all = expand(data).getJSONArray("reviews");
        for (int i = 0; i < all.length(); i++) {
            if (all.getJSONObject(i).getString("productId").equals(productId)) found.add(all.getJSONObject(i));
        }
        found.sort(Comparator.comparing((JSONObject r) -> r.optString("date")).reversed());
        int to = Math.min(found.size(), from + data.getInt("reviewPageSize"));
        JSONArray page = new JSONArray();
        for (int i = from; i < to; i++) page.put(listed(found.get(i)));
        return new JSONObject().put("status", "success").put("reviews", page)
                .put("hasNextPage", to < found.size()).put("cursor", to < found.size() ? String.valueOf(to) : "");
    }

    private void sendReview(HttpExchange exchange, String id) throws IOException, JSONException {
        JSONObject review = find(expand(data).getJSONArray("reviews"), "id", id);
        if (review == null) sendJson(exchange, 404, new JSONObject().put("status", "failure").put("message", "No such review"));
        else sendJson(exchange, 200, new JSONObject().put("status", "success").put("review", review));
    }

    /** Counts a vote of this device's user; a vote that its earlier vote doesn't allow is refused. */
    private void voteReview(HttpExchange exchange, String id, String type) throws IOException, JSONException {
        JSONObject review = find(data.getJSONArray("reviews"), "id", id);
        if (review == null) {
            sendJson(exchange, 404, new JSONObject().put("status", "failure").put("message", "No such review"));
            return;
        }
        boolean up = review.optBoolean("isUpVoted");
        boolean down = review.optBoolean("isDownVoted");
        int upDelta;
        int downDelta;
        switch (type) {
            case "upvote": upDelta = !up && !down ? 1 : 9; downDelta = 0; break;
            case "downvote": upDelta = 0; downDelta = !up && !down ? 1 : 9; break;
            case "upvote-cancel": upDelta = up ? -1 : 9; downDelta = 0; break;
            case "downvote-cancel": upDelta = 0; downDelta = down ? -1 : 9; break;
            case "swap-to-upvote": upDelta = down ? 1 : 9; downDelta = -1; break;
            case "swap-to-downvote": upDelta = up ? -1 : 9; downDelta = 1; break;
            default: upDelta = 9; downDelta = 0;
        }
        if (upDelta == 9 || downDelta == 9) {
            sendJson(exchange, 400, new JSONObject().put("status", "failure").put("message", "This vote doesn't fit your earlier vote"));
            return;
        }
        review.put("votesUp", review.getInt("votesUp") + upDelta).put("votesDown", review.getInt("votesDown") + downDelta)
                .put("isUpVoted", up ? upDelta == 0 : upDelta == 1).put("isDownVoted", down ? downDelta == 0 : downDelta == 1);
        sendJson(exchange, 200, new JSONObject().put("status", "success").put("reviews", new JSONArray().put(listed(review))));
    }

    /** Stores a new review dated today, with the photos uploaded for it. */
    private void writeReview(HttpExchange exchange, JSONObject body) throws IOException, JSONException {
        String message = null;
        int rating = body.optInt("rating");
        if (rating < 1 || rating > 5) message = "Please choose a rating from 1 to 5";
        else if (body.optString("content").trim().isEmpty()) message = "Please write your review";
        else if (body.optString("name").trim().isEmpty()) message = "Please enter your name";
        else if (!body.optString("email").contains("@")) message = "Please enter your email";
        if (message != null) {
            sendJson(exchange, 400, new JSONObject().put("status", "failure").put("message", message));
            return;
        }
        if (findProduct("productId", body.optString("product_id")) == null) {
            sendJson(exchange, 404, new JSONObject().put("status", "failure").put("message", "No such product"));
            return;
        }
        JSONArray images = new JSONArray();
        JSONArray files = body.optJSONArray("files");
        for (int i = 0; files != null && i < files.length(); i++) images.put(files.getJSONObject(i).optString("imageSrc"));
        JSONArray reviews = data.getJSONArray("reviews");
        JSONObject review = new JSONObject().put("id", "r" + (reviews.length() + 1)).put("productId", body.getString("product_id"))
                .put("customerName", body.getString("name")).put("date", java.time.LocalDate.now().toString())
                .put("rating", rating).put("title", body.optString("title")).put("content", body.getString("content"))
                .put("location", "").put("isVerifiedBuyer", false).put("votesUp", 0).put("votesDown", 0).put("images", images);
        reviews.put(review);
        sendJson(exchange, 200, new JSONObject().put("status", "success").put("message", "Review submitted")
                .put("reviews", new JSONArray().put(listed(review))));
    }

    /** Keeps an uploaded file (Base64 in "data") and answers where it is served and its path. */
    private void upload(HttpExchange exchange, JSONObject body) throws IOException, JSONException {
        byte[] bytes;
        try {
            bytes = java.util.Base64.getDecoder().decode(body.optString("data"));
        } catch (IllegalArgumentException e) {
            bytes = new byte[0];
        }
        if (bytes.length == 0) {
            sendJson(exchange, 400, new JSONObject().put("status", "failure").put("message", "The file is empty or not Base64"));
            return;
        }
        String path = "uploads/" + (uploads.size() + 1) + "-" + body.optString("fileName", "file").replaceAll("[^A-Za-z0-9.-]", "_");
        uploads.put(path, bytes);
        sendJson(exchange, 200, new JSONObject().put("imageSrc", url() + "/" + path).put("videoSrc", "")
                .put("videoThumbnail", "").put("path", path));
    }

    /** The notifications sent at or after the first open (epoch milliseconds; compared in whole seconds), newest first. */
    private JSONArray notificationsSince(String firstOpen) throws JSONException {
        long since = firstOpen == null || firstOpen.isEmpty() ? 0 : Long.parseLong(firstOpen) / 1000;
        List<JSONObject> found = new ArrayList<>();
        JSONArray all = expand(data).getJSONArray("notifications");
        for (int i = 0; i < all.length(); i++) if (all.getJSONObject(i).getLong("sent_at") >= since) found.add(all.getJSONObject(i));
        found.sort(Comparator.comparingLong((JSONObject n) -> n.optLong("sent_at")).reversed());
        return new JSONArray(found);
    }

    /** Event counts, the funnel from app opens to orders, and the product buckets, from the events recorded. */
    private JSONObject appAnalytics() throws JSONException {
        Map<String, Integer> counts = new java.util.TreeMap<>();
        Map<String, Map<String, JSONObject>> buckets = new java.util.LinkedHashMap<>();
        String[][] bucketEvents = {{"recordAddToCartProducts", "Added to cart"}, {"recordMostFavoriteProduct", "Favourites"}, {"recordMostVisitedCollection", "Collections"}};
        for (String[] bucket : bucketEvents) buckets.put(bucket[1], new java.util.LinkedHashMap<>());
        for (JSONObject event : analyticsEvents) {
            String id = event.getString("id");
            counts.merge(id, 1, Integer::sum);
            for (String[] bucket : bucketEvents) {
                if (!bucket[0].equals(id)) continue;
                JSONObject fields = event.getJSONObject("data");
                String key = fields.optString("productid", fields.optString("collection_id", fields.optString("handle")));
                JSONObject entry = buckets.get(bucket[1]).computeIfAbsent(key, k -> new JSONObject());
                entry.put("key", key).put("docCount", entry.optInt("docCount") + 1)
                        .put("label", fields.optString("title")).put("labelDocCount", entry.optInt("labelDocCount") + 1);
            }
        }
        JSONArray events = new JSONArray();
        for (Map.Entry<String, Integer> count : counts.entrySet()) events.put(new JSONObject().put("key", count.getKey()).put("value", String.valueOf(count.getValue())));
        JSONArray funnel = new JSONArray();
        String[][] steps = {{"App opens", "recordAppSession"}, {"Collection visits", "recordMostVisitedCollection"}, {"Cart adds", "recordAddToCartProducts"}, {"Orders", "recordOrderPlaced"}};
        for (String[] step : steps) funnel.put(new JSONObject().put("key", step[0]).put("value", String.valueOf(counts.getOrDefault(step[1], 0))));
        JSONObject products = new JSONObject();
        for (Map.Entry<String, Map<String, JSONObject>> bucket : buckets.entrySet()) products.put(bucket.getKey(), new JSONArray(bucket.getValue().values()));
        return new JSONObject().put("events", events).put("funnel", funnel).put("products", products);
    }

    /** Page [page] of the push campaigns: reach, opens and their rate, newest first. */
    private JSONObject campaigns(int page) throws JSONException {
        JSONArray all = notificationsSince("0");
        int size = data.getInt("campaignPageSize");
        JSONArray items = new JSONArray();
        for (int i = (page - 1) * size; i < Math.min(all.length(), page * size); i++) {
            JSONObject sent = all.getJSONObject(i);
            int devices = sent.getInt("devices");
            int opens = sent.getInt("opens");
            items.put(new JSONObject().put("head", new JSONObject().put("en", sent.optString("title")))
                    .put("body", new JSONObject().put("en", sent.getString("message")))
                    .put("total_device", String.valueOf(devices)).put("total_open", String.valueOf(opens))
                    .put("ctr", String.format(Locale.ROOT, "%.1f", devices == 0 ? 0.0 : opens * 100.0 / devices))
                    .put("campaign_name", sent.optString("campaign_name"))
                    .put("sent_date", java.time.Instant.ofEpochSecond(sent.getLong("sent_at")).toString().substring(0, 10)));
        }
        return new JSONObject().put("data", items).put("hasNextPage", page * size < all.length());
    }

    /** Every live sale video of the CMS pages, each with its row's preference alias as "alias". */
    private JSONArray liveVideos() throws JSONException {
        JSONArray videos = new JSONArray();
        JSONObject pages = expand(data.getJSONObject("config")).getJSONObject("pages");
        for (String handle : keys(pages)) {
            JSONArray addons = pages.getJSONObject(handle).getJSONArray("addons");
            for (int i = 0; i < addons.length(); i++) {
                JSONObject addon = addons.getJSONObject(i);
                if (!addon.optString("type").equals("video_list")) continue;
                JSONObject preference = addon.getJSONObject("config").optJSONObject("selected_preference");
                JSONArray items = addon.getJSONArray("data");
                for (int j = 0; j < items.length(); j++) {
                    videos.put(items.getJSONObject(j).put("alias", preference == null ? "" : preference.optString("alias")));
                }
            }
        }
        return videos;
    }

    /** [video] with its product ids under [key] replaced by the products themselves. */
    private JSONObject withProducts(JSONObject video, String key) throws JSONException {
        JSONArray ids = video.optJSONArray(key);
        JSONArray products = new JSONArray();
        for (int i = 0; ids != null && i < ids.length(); i++) {
            JSONObject product = findProduct("productId", ids.getString(i));
            if (product != null) products.put(product);
        }
        return video.put(key, products);
    }

    /** The replays of a row ("type") that started after "fetch_start", except "fetch_end", oldest first, at most "fetch_num". */
    private JSONArray replaysAfter(Map<String, String> query) throws JSONException {
        List<JSONObject> found = new ArrayList<>();
        JSONArray all = liveVideos();
        long after = Long.parseLong(query.getOrDefault("fetch_start", "0").isEmpty() ? "0" : query.get("fetch_start"));
        for (int i = 0; i < all.length(); i++) {
            JSONObject video = all.getJSONObject(i);
            if (video.getString("alias").equals(query.get("type")) && video.getLong("start_time") > after
                    && !video.getString("live_video_name").equals(query.get("fetch_end"))) {
                found.add(withProducts(video, "products"));
            }
        }
        found.sort(Comparator.comparingLong(v -> v.optLong("start_time")));
        JSONArray page = new JSONArray();
        for (int i = 0; i < Math.min(found.size(), intParam(query, "fetch_num", 20)); i++) page.put(found.get(i));
        return page;
    }

    /** The videos on air now; with a [market], those that name their markets and omit it drop out. */
    private JSONArray onAir(String market) throws JSONException {
        long now = System.currentTimeMillis() / 1000;
        JSONArray all = liveVideos();
        JSONArray live = new JSONArray();
        for (int i = 0; i < all.length(); i++) {
            JSONObject video = all.getJSONObject(i);
            JSONArray markets = video.optJSONArray("markets");
            boolean inMarket = market == null || markets == null || contains(markets, market);
            if (video.getLong("start_time") <= now && now <= video.getLong("end_time") && inMarket) live.put(video);
        }
        return live;
    }

    /** The stores whose name holds the "query" text (any case), or the one of "appid". */
    private JSONArray apps(Map<String, String> query) throws JSONException {
        JSONArray all = data.getJSONArray("apps");
        JSONArray found = new JSONArray();
        String text = query.getOrDefault("query", "").toLowerCase(Locale.ROOT);
        for (int i = 0; i < all.length(); i++) {
            JSONObject app = all.getJSONObject(i);
            boolean match = query.containsKey("appid") ? app.getString("appid").equals(query.get("appid"))
                    : app.getString("name").toLowerCase(Locale.ROOT).contains(text);
            if (match) found.put(app);
        }
        return found;
    }

    /** A device's token: made from its id, so only the registration hands it out. */
    private static String leafletToken(String id) {
        return "lt-" + Integer.toHexString(("leaflet:" + id).hashCode());
    }

    /** Updates a registered device's details when the request carries its token. */
    private void updateLeafletDevice(HttpExchange exchange, String id, JSONObject body) throws IOException, JSONException {
        JSONObject device = leafletDevices.get(id);
        String authorization = exchange.getRequestHeaders().getFirst("Authorization");
        if (device == null || !("Bearer " + device.getString("token")).equals(authorization)) {
            sendJson(exchange, 401, new JSONObject().put("status", "failure").put("message", "Unauthorized"));
            return;
        }
        for (String key : keys(body)) if (!key.equals("token") && !key.equals("url")) device.put(key, body.get(key));
        device.put("updates", device.optInt("updates") + 1);
        sendJson(exchange, 200, device);
    }

    /** Links to the CMS pages whose title holds [search]. */
    private JSONArray matchingPages(String search) throws JSONException {
        JSONObject pages = data.getJSONObject("config").getJSONObject("pages");
        JSONArray found = new JSONArray();
        for (String handle : keys(pages)) {
            String title = pages.getJSONObject(handle).optString("title");
            if (title.toLowerCase(Locale.ROOT).contains(search)) {
                found.put(new JSONObject().put("type", "page").put("name", title).put("page_url", handle));
            }
        }
        return found;
    }

    /** The blog articles whose name holds [search]. */
    private JSONArray matchingArticles(String search) throws JSONException {
        JSONArray all = data.getJSONArray("articles");
        JSONArray found = new JSONArray();
        for (int i = 0; i < all.length(); i++) {
            if (all.getJSONObject(i).getString("name").toLowerCase(Locale.ROOT).contains(search)) found.put(all.getJSONObject(i));
        }
        return found;
    }

    /** The filters that narrow these products: vendor and product type with their counts, and the price range. */
    private static JSONArray filters(List<JSONObject> products) throws JSONException {
        JSONArray groups = new JSONArray();
        String[][] fields = {{"Vendor", "vendor", "vendor"}, {"Product type", "product_type", "productType"}};
        for (String[] field : fields) {
            Map<String, Integer> counts = new java.util.TreeMap<>();
            for (JSONObject product : products) counts.merge(product.optString(field[2]), 1, Integer::sum);
            JSONArray values = new JSONArray();
            for (Map.Entry<String, Integer> entry : counts.entrySet()) {
                values.put(new JSONObject().put("name", entry.getKey()).put("alias", entry.getKey()).put("count", entry.getValue()));
            }
            groups.put(new JSONObject().put("title", field[0]).put("alias", field[1]).put("type", "checkbox").put("values", values));
        }
        double min = Double.MAX_VALUE;
        double max = 0;
        for (JSONObject product : products) {
            min = Math.min(min, product.getDouble("sellingPrice"));
            max = Math.max(max, product.getDouble("sellingPrice"));
        }
        if (!products.isEmpty()) {
            groups.put(new JSONObject().put("title", "Price").put("alias", "price").put("type", "slider")
                    .put("range", new JSONObject().put("min", min).put("max", max)).put("values", new JSONArray()));
        }
        return groups;
    }

    /** The filter is a JSON object: {"vendor": [...], "product_type": [...], "tags": [...], "price": {"min": x, "max": y}}. */
    private boolean passesFilter(JSONObject product, String filter) throws JSONException {
        if (filter == null || filter.isEmpty() || filter.equals("{}")) return true;
        JSONObject selected = new JSONObject(filter);
        JSONArray vendors = selected.optJSONArray("vendor");
        if (vendors != null && vendors.length() > 0 && !contains(vendors, product.optString("vendor"))) return false;
        JSONArray types = selected.optJSONArray("product_type");
        if (types != null && types.length() > 0 && !contains(types, product.optString("productType"))) return false;
        JSONArray tags = selected.optJSONArray("tags");
        if (tags != null && tags.length() > 0) {
            boolean any = false;
            for (String tag : product.optString("tags").split(",")) any |= contains(tags, tag.trim());
            if (!any) return false;
        }
        JSONObject price = selected.optJSONObject("price");
        if (price != null) {
            double value = product.getDouble("sellingPrice");
            if (value < price.optDouble("min", Double.NEGATIVE_INFINITY) || value > price.optDouble("max", Double.POSITIVE_INFINITY)) return false;
        }
        return true;
    }

    private static void sort(List<JSONObject> products, String sort, String search) {
        Comparator<JSONObject> price = Comparator.comparingDouble(p -> p.optDouble("sellingPrice"));
        switch (sort) {
            case "pricea": products.sort(price); break;
            case "priced": products.sort(price.reversed()); break;
            case "recent": products.sort(Comparator.comparingInt((JSONObject p) -> p.optInt("created")).reversed()); break;
            case "relevance":
                if (search != null) products.sort(Comparator.comparingInt(p -> p.optString("productName").toLowerCase(Locale.ROOT).indexOf(search)));
                break;
            default:
        }
    }

    private JSONObject findProduct(String key, String value) throws JSONException {
        return find(expand(data).getJSONArray("products"), key, value);
    }

    private JSONObject findCollection(String key, String value) throws JSONException {
        return find(expand(data).getJSONArray("collections"), key, value);
    }

    private static JSONObject find(JSONArray array, String key, String value) throws JSONException {
        for (int i = 0; i < array.length(); i++) {
            if (array.getJSONObject(i).optString(key).equals(value)) return array.getJSONObject(i);
        }
        return null;
    }

    /**
     * The Storefront API: the operations the app runs, on the customers kept in memory. A wrong
     * access token is refused; an operation it doesn't know is a bad request.
     */
    private void storefront(HttpExchange exchange, JSONObject request) throws IOException, JSONException {
        String token = data.getJSONObject("config").getJSONObject("apidata").getString("storefront_access_token");
        if (!token.equals(exchange.getRequestHeaders().getFirst("X-Shopify-Storefront-Access-Token"))) {
            sendJson(exchange, 401, new JSONObject().put("errors", "[API] Invalid API key or access token"));
            return;
        }
        // Takes the operation name and its arguments from the body's "operation" and "arguments"
        // fields, whereas Shopify's Storefront API reads a GraphQL query and its variables from
        // "query" and "variables".
        String operation = request.optString("operation");
        storefrontCalls.add(operation);
        JSONObject args = request.optJSONObject("arguments") == null ? new JSONObject() : request.getJSONObject("arguments");
        JSONObject result = new JSONObject();
        JSONObject customer;
        switch (operation) {
            case "customerAccessTokenCreate":
                JSONObject input = args.getJSONObject("input");
                customer = findCustomer("email", input.optString("email"));
                if (customer == null || customer.optString("password").isEmpty() || !customer.getString("password").equals(input.optString("password"))) {
                    result.put("customerAccessToken", JSONObject.NULL).put("customerUserErrors", userError("UNIDENTIFIED_CUSTOMER", "Unidentified customer"));
                } else {
                    result.put("customerAccessToken", accessToken(customer.getString("email"), null)).put("customerUserErrors", new JSONArray());
                }
                break;
            case "customerAccessTokenCreateWithMultipass":
                String email = multipassTokens.get(args.optString("multipassToken"));
                if (email == null) {
                    result.put("customerAccessToken", JSONObject.NULL).put("customerUserErrors", userError("INVALID_MULTIPASS_REQUEST", "Invalid multipass request"));
                } else {
                    if (findCustomer("email", email) == null) customers.put(newCustomer(email, "", "", "", ""));
                    result.put("customerAccessToken", accessToken(email, null)).put("customerUserErrors", new JSONArray());
                }
                break;
            case "customerAccessTokenRenew":
                String renewed = args.optString("customerAccessToken");
                if (!accessTokens.containsKey(renewed)) {
                    result.put("customerAccessToken", JSONObject.NULL).put("userErrors", userError(null, "Access token does not exist"));
                } else {
                    result.put("customerAccessToken", accessToken(accessTokens.get(renewed), renewed)).put("userErrors", new JSONArray());
                }
                break;
            case "customer":
                customer = findCustomer("email", accessTokens.getOrDefault(args.optString("customerAccessToken"), ""));
                sendJson(exchange, 200, new JSONObject().put("data", new JSONObject().put("customer", customer == null ? JSONObject.NULL : customerJson(customer))));
                return;
            case "customerCreate":
                JSONObject fields = args.getJSONObject("input");
                if (findCustomer("email", fields.optString("email")) != null) {
                    result.put("customer", JSONObject.NULL).put("customerUserErrors", userError("TAKEN", "Email has already been taken"));
                } else if (fields.optString("password").length() < 5) {
                    result.put("customer", JSONObject.NULL).put("customerUserErrors", userError("TOO_SHORT", "Password is too short (minimum is 5 characters)"));
                } else {
                    customer = newCustomer(fields.optString("email"), fields.optString("firstName"), fields.optString("lastName"),
                            fields.optString("phone"), fields.getString("password"));
                    customers.put(customer);
                    result.put("customer", customerJson(customer)).put("customerUserErrors", new JSONArray());
                }
                break;
            case "customerRecover":
                String to = args.optString("email");
                if (findCustomer("email", to) == null) {
                    result.put("customerUserErrors", userError("UNIDENTIFIED_CUSTOMER", "Could not find customer"));
                } else if (java.util.Collections.frequency(resetMails, to) >= 3) {
                    sendJson(exchange, 200, new JSONObject().put("data", JSONObject.NULL).put("errors",
                            new JSONArray().put(new JSONObject().put("message", "Resetting password limit exceeded. Please try again later."))));
                    return;
                } else {
                    resetMails.add(to);
                    result.put("customerUserErrors", new JSONArray());
                }
                break;
            case "customerAddressDelete":
                customer = findCustomer("email", accessTokens.getOrDefault(args.optString("customerAccessToken"), ""));
                JSONArray addresses = customer == null ? new JSONArray() : customer.getJSONArray("addresses");
                int at = -1;
                for (int i = 0; i < addresses.length(); i++) if (addresses.getJSONObject(i).optString("id").equals(args.optString("id"))) at = i;
                if (at < 0) {
                    result.put("deletedCustomerAddressId", JSONObject.NULL).put("customerUserErrors", userError("NOT_FOUND", "Address does not exist"));
                } else {
                    addresses.remove(at);
                    if (args.optString("id").equals(customer.optString("defaultAddress"))) customer.remove("defaultAddress");
                    result.put("deletedCustomerAddressId", args.getString("id")).put("customerUserErrors", new JSONArray());
                }
                break;
            case "checkoutCreate":
                JSONArray lines = new JSONArray();
                // Only "lineItems" is read from the input, so a note given to checkoutCreate is
                // ignored and the checkout's note is always null, unlike Shopify, which keeps the
                // note and returns it.
                JSONArray wanted = args.getJSONObject("input").optJSONArray("lineItems");
                for (int i = 0; wanted != null && i < wanted.length(); i++) {
                    JSONObject line = wanted.getJSONObject(i);
                    Double price = priceOf(line.optString("variantId"));
                    if (price == null) {
                        lines = null;
                        result.put("checkoutUserErrors", userError("INVALID", "No such variant " + line.optString("variantId")));
                        break;
                    }
                    lines.put(new JSONObject().put("variantId", line.getString("variantId")).put("quantity", line.getInt("quantity")).put("price", price));
                }
                if (lines != null && lines.length() == 0) result.put("checkoutUserErrors", userError("BLANK", "The cart is empty"));
                if (lines == null || lines.length() == 0) {
                    result.put("checkout", JSONObject.NULL);
                } else {
                    String id = "gid://shopify/Checkout/" + (checkouts.size() + 1);
                    checkouts.put(id, new JSONObject().put("lines", lines));
                    result.put("checkout", checkoutJson(id)).put("checkoutUserErrors", new JSONArray());
                }
                break;
            case "checkoutDiscountCodeApplyV2":
                JSONObject checkout = checkouts.get(args.optString("checkoutId"));
                JSONObject code = find(data.getJSONArray("discount_codes"), "code", args.optString("discountCode").toUpperCase(Locale.ROOT));
                if (checkout == null) {
                    result.put("checkout", JSONObject.NULL).put("checkoutUserErrors", userError("INVALID", "Checkout does not exist"));
                } else if (code == null) {
                    result.put("checkout", checkoutJson(args.getString("checkoutId"))).put("checkoutUserErrors", userError("DISCOUNT_NOT_FOUND", "Unable to find a valid discount matching the code entered"));
                } else {
                    checkout.put("code", code);
                    result.put("checkout", checkoutJson(args.getString("checkoutId"))).put("checkoutUserErrors", new JSONArray());
                }
                break;
            default:
                sendJson(exchange, 400, new JSONObject().put("errors", new JSONArray().put(new JSONObject().put("message", "Unknown operation " + operation))));
                return;
        }
        sendJson(exchange, 200, new JSONObject().put("data", new JSONObject().put(operation, result)));
    }

    /** A line's unit price: its variant's, a variantless product's, or the gift wrap's; null when there's no such thing. */
    private Double priceOf(String variantId) throws JSONException {
        JSONArray products = data.getJSONArray("products");
        for (int i = 0; i < products.length(); i++) {
            JSONObject product = products.getJSONObject(i);
            JSONObject variant = product.has("variants") ? find(product.getJSONArray("variants"), "id", variantId) : null;
            if (variant != null) return variant.getDouble("price");
            if (product.getString("productId").equals(variantId) && !product.has("variants")) return product.getDouble("sellingPrice");
        }
        JSONObject wrap = data.getJSONObject("config").getJSONObject("addonconfig").getJSONObject("cart_product_logic").getJSONObject("product");
        return wrap.optString("variant_id").equals(variantId) ? wrap.getDouble("price") : null;
    }

    private static String checkoutNumber(String id) {
        return id.substring(id.lastIndexOf('/') + 1);
    }

    /**
     * A checkout as the Storefront API answers it. Its code's discount is allocated to each line: a
     * percent of the line, or a fixed amount shared by the lines' prices (the last line takes what
     * rounding leaves).
     */
    private JSONObject checkoutJson(String id) throws JSONException {
        JSONObject checkout = checkouts.get(id);
        JSONArray lines = checkout == null ? new JSONArray() : checkout.getJSONArray("lines");
        JSONObject code = checkout == null ? null : checkout.optJSONObject("code");
        long subtotal = 0;
        for (int i = 0; i < lines.length(); i++) subtotal += cents(lines.getJSONObject(i));
        long off = code == null ? 0 : code.getString("type").equals("percent")
                ? 0 : Math.min(subtotal, Math.round(code.getDouble("value") * 100));
        long left = off;
        long total = 0;
        JSONArray edges = new JSONArray();
        for (int i = 0; i < lines.length(); i++) {
            long line = cents(lines.getJSONObject(i));
            long share = code == null ? 0 : code.getString("type").equals("percent") ? Math.round(line * code.getDouble("value") / 100)
                    : i == lines.length() - 1 ? left : off * line / subtotal;
            left -= share;
            total += line - share;
            JSONArray allocations = new JSONArray();
            if (share > 0) allocations.put(new JSONObject().put("allocatedAmount", money(share)));
            edges.put(new JSONObject().put("node", new JSONObject().put("variantId", lines.getJSONObject(i).getString("variantId"))
                    .put("quantity", lines.getJSONObject(i).getInt("quantity")).put("discountAllocations", allocations)));
        }
        return new JSONObject().put("id", id).put("webUrl", url() + "/checkouts/" + checkoutNumber(id)).put("totalPrice", money(total))
                .put("totalTax", money(0)).put("taxesIncluded", false).put("note", JSONObject.NULL)
                .put("lineItems", new JSONObject().put("edges", edges)).put("shippingDiscountAllocations", new JSONArray());
    }

    private static long cents(JSONObject line) throws JSONException {
        return Math.round(line.getDouble("price") * 100) * line.getInt("quantity");
    }

    private JSONObject money(long cents) throws JSONException {
        return new JSONObject().put("amount", String.format(Locale.ROOT, "%d.%02d", cents / 100, cents % 100))
                .put("currencyCode", data.getJSONObject("config").getString("iso_currency_code"));
    }

    /** The coming days, from [from] days on, that aren't the store's day off, as dd/MMM/yyyy. */
    private List<String> openDates(int from) throws JSONException {
        List<String> dates = new ArrayList<>();
        JSONObject delivery = data.getJSONObject("delivery");
        for (int day = from; day < from + delivery.getInt("days"); day++) {
            java.util.Date date = new java.util.Date(System.currentTimeMillis() + day * 86_400_000L);
            if (!new java.text.SimpleDateFormat("EEE", Locale.ENGLISH).format(date).equals(delivery.getString("dayoff"))) {
                dates.add(new java.text.SimpleDateFormat("dd/MMM/yyyy", Locale.ENGLISH).format(date));
            }
        }
        return dates;
    }

    /** Codes that stack: each known, several only when all are stackable; the discount is theirs summed. */
    private void stackDiscount(HttpExchange exchange, JSONObject body) throws IOException, JSONException {
        JSONArray codes = body.optJSONArray("codes") == null ? new JSONArray() : body.getJSONArray("codes");
        double subtotal = body.optDouble("subtotal", 0);
        double discount = 0;
        String refusal = null;
        for (int i = 0; i < codes.length() && refusal == null; i++) {
            JSONObject code = find(data.getJSONArray("discount_codes"), "code", codes.getString(i).toUpperCase(Locale.ROOT));
            if (code == null) refusal = "Unknown code " + codes.getString(i);
            else if (codes.length() > 1 && !code.optBoolean("stackable")) refusal = code.getString("code") + " can't be combined with other codes";
            else discount += code.getString("type").equals("percent") ? subtotal * code.getDouble("value") / 100 : code.getDouble("value");
        }
        sendJson(exchange, 200, refusal != null ? new JSONObject().put("status", "failure").put("message", refusal)
                : new JSONObject().put("status", "success").put("message", "").put("discount", Math.round(Math.min(discount, subtotal) * 100) / 100.0));
    }

    /**
     * Reservations of products for a customer: a claim is reserved while the stock that others
     * haven't reserved covers it, else waitlisted; checkout releases the reserved ones.
     */
    private void reservation(HttpExchange exchange, String action, Map<String, String> query, JSONObject body) throws IOException, JSONException {
        String email = query.containsKey("email") ? query.get("email") : body.optString("email");
        if (action.equals("dashboard/cart")) {
            JSONArray reserved = new JSONArray();
            JSONArray waitlisted = new JSONArray();
            for (JSONObject held : reservations) {
                if (held.getString("email").equals(email)) (held.getString("status").equals("reserved") ? reserved : waitlisted).put(held);
            }
            sendJson(exchange, 200, new JSONObject().put("status", "success").put("data", new JSONObject().put("reserved", reserved).put("waitlisted", waitlisted)));
        } else if (action.equals("claim/variant")) {
            JSONObject product = findProduct("productId", body.optString("productId"));
            JSONObject variant = product == null || !product.has("variants") ? null : find(product.getJSONArray("variants"), "id", body.optString("variantId"));
            if (email.isEmpty() || product == null || (product.has("variants") && variant == null)) {
                sendJson(exchange, 404, new JSONObject().put("status", "failure").put("message", "No such product for this customer"));
                return;
            }
            String key = product.getString("productId") + "/" + body.optString("variantId");
            int stock = variant != null ? variant.optInt("inventory_quantity") : product.optInt("available_quantity");
            for (JSONObject held : reservations) if (held.getString("key").equals(key) && held.getString("status").equals("reserved")) stock -= held.getInt("quantity");
            String status = stock >= body.optInt("quantity", 1) ? "reserved" : "waitlisted";
            reservations.add(new JSONObject().put("id", String.valueOf(reservations.size() + 1)).put("email", email).put("key", key).put("status", status)
                    .put("title", product.getString("productName") + (variant == null ? "" : " " + variant.getString("title"))).put("quantity", body.optInt("quantity", 1)));
            sendJson(exchange, 200, new JSONObject().put("status", "success").put("message", status.equals("reserved") ? "Reserved" : "Waitlisted"));
        } else if (action.startsWith("remove/") && reservations.removeIf(held -> held.optString("id").equals(action.substring(7)))) {
            sendJson(exchange, 200, new JSONObject().put("status", "success").put("message", "Removed"));
        } else if (action.equals("checkout") && reservations.removeIf(held -> held.optString("email").equals(email) && held.optString("status").equals("reserved"))) {
            sendJson(exchange, 200, new JSONObject().put("status", "success").put("message", "Your reserved products are checked out"));
        } else {
            sendJson(exchange, action.equals("checkout") ? 400 : 404, new JSONObject().put("status", "failure").put("message",
                    action.equals("checkout") ? "Nothing is reserved" : "No such reservation"));
        }
    }

    private int yotpoBalance(String email) throws JSONException {
        return data.getJSONObject("yotpo").getJSONObject("balances").optInt(email, 0);
    }

    /**
     * Redeems a customer's points for one of the redemption options: the rate must be the
     * option's and the balance cover its points. The code made is a fixed discount of that rate.
     */
    private void redeemYotpo(HttpExchange exchange, JSONObject body) throws IOException, JSONException {
        JSONObject option = find(data.getJSONObject("yotpo").getJSONArray("redemptionOptions"), "id", String.valueOf(body.optInt("redemptionOptionId")));
        String email = body.optString("customerEmail");
        if (option == null || option.getInt("discountRateCents") != body.optInt("discountRateCents")) {
            sendJson(exchange, 400, new JSONObject().put("status", "failure").put("message", "No such redemption option"));
        } else if (yotpoBalance(email) < option.getInt("points")) {
            sendJson(exchange, 400, new JSONObject().put("status", "failure").put("message", "Not enough points"));
        } else {
            data.getJSONObject("yotpo").getJSONObject("balances").put(email, yotpoBalance(email) - option.getInt("points"));
            String code = "YOTPO-" + Long.toHexString(random.nextLong()).substring(0, 6).toUpperCase(Locale.ROOT);
            data.getJSONArray("discount_codes").put(new JSONObject().put("code", code).put("type", "fixed").put("value", option.getInt("discountRateCents") / 100.0));
            sendJson(exchange, 200, new JSONObject().put("data", new JSONObject().put("code", code)));
        }
    }

    /** A wishlist as the app reads it: each product's id, title, image and handle. */
    private JSONArray wishlistOf(String email) throws JSONException {
        JSONArray items = new JSONArray();
        for (String id : wishlists.getOrDefault(email, java.util.Collections.emptySet())) {
            JSONObject product = findProduct("productId", id);
            items.put(new JSONObject().put("productId", id).put("title", product.getString("productName"))
                    .put("image", product.optString("imageUrl")).put("handle", product.optString("handle")).put("variant_id", ""));
        }
        return items;
    }

    private void changeWishlist(HttpExchange exchange, String email, String productId, boolean add) throws IOException, JSONException {
        if (email.isEmpty() || findProduct("productId", productId) == null) {
            sendJson(exchange, 200, new JSONObject().put("status", "failure").put("message", "No such product"));
            return;
        }
        java.util.Set<String> list = wishlists.computeIfAbsent(email, e -> new java.util.LinkedHashSet<>());
        if (add) list.add(productId);
        else list.remove(productId);
        sendJson(exchange, 200, new JSONObject().put("status", "success"));
    }

    /** A customer's loyalty state (points, rules done, birthday), made on first use. */
    private JSONObject loyaltyOf(String email) throws JSONException {
        JSONObject members = data.getJSONObject("loyalty").getJSONObject("members");
        if (!members.has(email)) members.put(email, new JSONObject().put("points", 0).put("completed", new JSONArray()));
        return members.getJSONObject(email);
    }

    private JSONObject growaveAccount(String email) throws JSONException {
        return new JSONObject().put("points", loyaltyOf(email).getInt("points")).put("rewards", data.getJSONObject("loyalty").getJSONArray("rewards"));
    }

    /** The earn rules, each marked completed (1) once the customer has earned it. */
    private JSONArray earnRules(String email) throws JSONException {
        JSONArray rules = expand(data.getJSONObject("loyalty")).getJSONArray("earnRules");
        for (int i = 0; i < rules.length(); i++) {
            rules.getJSONObject(i).put("completed", contains(loyaltyOf(email).getJSONArray("completed"), rules.getJSONObject(i).getString("ruleType")) ? 1 : 0);
        }
        return rules;
    }

    /** A rule's points, once per customer. */
    private void earnPoints(HttpExchange exchange, String email, String ruleType) throws IOException, JSONException {
        JSONObject rule = find(data.getJSONObject("loyalty").getJSONArray("earnRules"), "ruleType", ruleType);
        JSONObject member = loyaltyOf(email);
        if (rule == null || email.isEmpty()) {
            sendJson(exchange, 404, new JSONObject().put("status", "failure").put("message", "No such rule"));
        } else if (contains(member.getJSONArray("completed"), ruleType)) {
            sendJson(exchange, 200, new JSONObject().put("status", "failure").put("message", "Already earned"));
        } else {
            member.put("points", member.getInt("points") + rule.getInt("points"));
            member.getJSONArray("completed").put(ruleType);
            sendJson(exchange, 200, new JSONObject().put("status", "success").put("message", "You earned " + rule.getInt("points") + " points"));
        }
    }

    /** A reward for its cost in points, as a discount code; refused when the points fall short. */
    private void redeem(HttpExchange exchange, String email, int ruleId) throws IOException, JSONException {
        JSONObject reward = find(data.getJSONObject("loyalty").getJSONArray("rewards"), "ruleId", String.valueOf(ruleId));
        JSONObject member = loyaltyOf(email);
        if (reward == null) {
            sendJson(exchange, 404, new JSONObject().put("status", "failure").put("message", "No such reward"));
        } else if (member.getInt("points") < reward.getInt("points")) {
            sendJson(exchange, 400, new JSONObject().put("status", "failure").put("message", "Not enough points"));
        } else {
            member.put("points", member.getInt("points") - reward.getInt("points"));
            String code = "REWARD-" + Long.toHexString(random.nextLong()).substring(0, 6).toUpperCase(Locale.ROOT);
            sendJson(exchange, 200, new JSONObject().put("status", "success").put("discountCode", code));
        }
    }

    private JSONObject creditsOf(JSONObject customer) throws JSONException {
        JSONObject credits = data.getJSONObject("loyalty").getJSONObject("credits");
        if (!credits.has(customer.getString("email"))) {
            credits.put(customer.getString("email"), new JSONObject().put("balance", 0).put("earned", 0).put("spent", 0).put("history", new JSONArray()));
        }
        return credits.getJSONObject(customer.getString("email"));
    }

    /** Cancels an unused code: it leaves the history and its amount goes back on the balance. */
    private void cancelCode(HttpExchange exchange, JSONObject customer, String code) throws IOException, JSONException {
        JSONArray history = customer == null ? new JSONArray() : creditsOf(customer).getJSONArray("history");
        for (int i = 0; i < history.length(); i++) {
            if (code.equals(history.getJSONObject(i).optString("code"))) {
                JSONObject credits = creditsOf(customer);
                credits.put("balance", credits.getDouble("balance") + history.getJSONObject(i).getDouble("amount"));
                history.remove(i);
                sendJson(exchange, 200, new JSONObject().put("status", "success").put("message", "Code " + code + " cancelled"));
                return;
            }
        }
        sendJson(exchange, 404, new JSONObject().put("status", "failure").put("message", "No such code"));
    }

    /** A customer's orders, newest first, each with its total at the products' prices. */
    private JSONArray ordersOf(JSONObject customer) throws JSONException {
        JSONArray orders = customer.optJSONArray("orders") == null ? new JSONArray() : customer.getJSONArray("orders");
        List<JSONObject> answer = new ArrayList<>();
        for (int i = 0; i < orders.length(); i++) {
            JSONObject order = orders.getJSONObject(i);
            double total = 0;
            JSONArray items = order.getJSONArray("items");
            for (int j = 0; j < items.length(); j++) {
                JSONObject item = items.getJSONObject(j);
                JSONObject product = findProduct("productId", item.getString("productId"));
                JSONObject variant = orderedVariant(product, item);
                double price = variant != null ? variant.getDouble("price") : product.getDouble("sellingPrice");
                total += price * item.getInt("quantity");
            }
            answer.add(new JSONObject().put("id", order.getString("id")).put("order_number", order.getString("order_number"))
                    .put("created_at", order.getString("created_at")).put("status", order.getString("status"))
                    .put("note", order.optString("note")).put("status_url", url() + "/orders/" + order.getString("id") + "/status")
                    .put("total", Math.round(total * 100) / 100.0));
        }
        answer.sort(Comparator.comparing((JSONObject order) -> order.optString("created_at")).reversed());
        return new JSONArray(answer);
    }

    /** The order with [orderId] among all customers' orders, or null. */
    private JSONObject findOrder(String orderId) throws JSONException {
        for (int i = 0; i < customers.length(); i++) {
            JSONArray orders = customers.getJSONObject(i).optJSONArray("orders");
            for (int j = 0; orders != null && j < orders.length(); j++) {
                if (orders.getJSONObject(j).getString("id").equals(orderId)) return orders.getJSONObject(j);
            }
        }
        return null;
    }

    /** An order's status page: its number, status and lines. */
    private void orderStatusPage(HttpExchange exchange, String orderId) throws IOException, JSONException {
        JSONObject order = findOrder(orderId);
        if (order == null) {
            send(exchange, 404, "text/html", "<html><body><h1>No such order</h1></body></html>".getBytes(StandardCharsets.UTF_8));
            return;
        }
        StringBuilder page = new StringBuilder("<html><body><h1>Order " + order.getString("order_number") + "</h1><p>"
                + order.getString("status") + "</p><ul>");
        JSONArray items = order.getJSONArray("items");
        for (int k = 0; k < items.length(); k++) {
            JSONObject item = items.getJSONObject(k);
            JSONObject product = findProduct("productId", item.getString("productId"));
            JSONObject variant = orderedVariant(product, item);
            page.append("<li>").append(item.getInt("quantity")).append(" × ").append(product.getString("productName"))
                    .append(variant != null ? " " + variant.getString("title") : "").append("</li>");
        }
        send(exchange, 200, "text/html", page.append("</ul></body></html>").toString().getBytes(StandardCharsets.UTF_8));
    }

    /** An order's items in store form with the ordered variant and quantity; those out of stock are left out. */
    private void reorder(HttpExchange exchange, String orderId) throws IOException, JSONException {
        JSONObject order = findOrder(orderId);
        if (order == null) {
            sendJson(exchange, 404, new JSONObject().put("status", "failure").put("message", "No such order"));
            return;
        }
        JSONArray items = order.getJSONArray("items");
        JSONArray products = new JSONArray();
        for (int k = 0; k < items.length(); k++) {
            JSONObject item = items.getJSONObject(k);
            JSONObject product = findProduct("productId", item.getString("productId"));
            JSONObject variant = orderedVariant(product, item);
            int stock = variant != null ? variant.optInt("inventory_quantity") : product.optInt("available_quantity");
            if (stock <= 0) continue;
            product.remove("variants");
            product.remove("options");
            product.put("hasOptions", false).put("available_quantity", stock).put("ordered_quantity", item.getInt("quantity"));
            if (variant != null) product.put("option_string", variant.getString("id")).put("option_value", variant.getString("title"))
                    .put("sellingPrice", variant.getDouble("price"));
            products.put(product);
        }
        sendJson(exchange, 200, new JSONObject().put("status", "success").put("products", products));
    }

    private static JSONObject orderedVariant(JSONObject product, JSONObject item) throws JSONException {
        JSONArray variants = product.optJSONArray("variants");
        for (int i = 0; variants != null && i < variants.length(); i++) {
            if (variants.getJSONObject(i).optString("id").equals(item.optString("variantId"))) return variants.getJSONObject(i);
        }
        return null;
    }

    /** A sign-in code's check: the right code, once, gives a multipass token for its customer. */
    private void verifyCode(HttpExchange exchange, JSONObject body) throws IOException, JSONException {
        boolean byEmail = !body.optString("email").isEmpty();
        String to = byEmail ? body.getString("email") : body.optString("phone");
        JSONObject customer = byEmail ? null : findCustomer("phone", to);
        if (!codes.containsKey(to) || !codes.get(to).equals(body.optString("otp").trim())) {
            sendJson(exchange, 401, new JSONObject().put("status", "failure").put("message", "The code is wrong or has expired"));
        } else if (!byEmail && customer == null) {
            sendJson(exchange, 404, new JSONObject().put("status", "failure").put("message", "No account has this phone number"));
        } else {
            codes.remove(to);
            String token = multipassToken(byEmail ? to : customer.getString("email"));
            sendJson(exchange, 200, new JSONObject().put("status", "success").put("multipassToken", token));
        }
    }

    private String multipassToken(String email) {
        String token = "multipass-" + Long.toHexString(random.nextLong());
        multipassTokens.put(token, email);
        return token;
    }

    /** A customer access token for [email], or [token] kept with a new expiry. */
    private JSONObject accessToken(String email, String token) throws JSONException {
        if (token == null) token = "token-" + Long.toHexString(random.nextLong());
        accessTokens.put(token, email);
        String expiresAt = java.time.Instant.now().plus(java.time.Duration.ofDays(14)).toString();
        return new JSONObject().put("accessToken", token).put("expiresAt", expiresAt);
    }

    private static JSONArray userError(String code, String message) throws JSONException {
        return new JSONArray().put(new JSONObject().put("code", code == null ? JSONObject.NULL : code).put("message", message));
    }

    private JSONObject newCustomer(String email, String firstName, String lastName, String phone, String password) throws JSONException {
        return new JSONObject().put("id", "gid://shopify/Customer/" + (6001 + customers.length())).put("email", email)
                .put("firstName", firstName).put("lastName", lastName).put("phone", phone).put("password", password)
                .put("tags", new JSONArray()).put("addresses", new JSONArray());
    }

    private JSONObject findCustomer(String key, String value) throws JSONException {
        for (int i = 0; i < customers.length(); i++) {
            JSONObject customer = customers.getJSONObject(i);
            if (!value.isEmpty() && customer.optString(key).equalsIgnoreCase(value)) return customer;
        }
        return null;
    }

    /** A customer as the Storefront answers one: addresses as edges, the default one in full. */
    private static JSONObject customerJson(JSONObject customer) throws JSONException {
        JSONArray edges = new JSONArray();
        JSONObject defaultAddress = null;
        JSONArray addresses = customer.getJSONArray("addresses");
        for (int i = 0; i < addresses.length(); i++) {
            JSONObject address = addresses.getJSONObject(i);
            edges.put(new JSONObject().put("node", address));
            if (address.optString("id").equals(customer.optString("defaultAddress"))) defaultAddress = address;
        }
        JSONObject answer = new JSONObject();
        for (String key : new String[]{"id", "email", "firstName", "lastName", "phone", "tags"}) answer.put(key, customer.opt(key));
        return answer.put("defaultAddress", defaultAddress == null ? JSONObject.NULL : defaultAddress)
                .put("addresses", new JSONObject().put("edges", edges));
    }

    private static boolean contains(JSONArray array, String value) throws JSONException {
        for (int i = 0; i < array.length(); i++) if (array.getString(i).equalsIgnoreCase(value)) return true;
        return false;
    }

    /** A copy with {{base}} made this server's address and {{now±seconds}} made epoch seconds. */
    private JSONObject expand(JSONObject json) throws JSONException {
        String text = json.toString().replace("{{base}}", url().replace("/", "\\/"));
        long now = System.currentTimeMillis() / 1000;
        StringBuilder out = new StringBuilder();
        int at = 0;
        int start;
        while ((start = text.indexOf("{{now", at)) >= 0) {
            int end = text.indexOf("}}", start);
            long offset = Long.parseLong(text.substring(start + 5, end).replace("+", ""));
            out.append(text, at, start).append(now + offset);
            at = end + 2;
        }
        return new JSONObject(out.append(text.substring(at)).toString());
    }

    private static List<String> keys(JSONObject json) {
        List<String> keys = new ArrayList<>();
        json.keys().forEachRemaining(keys::add);
        return keys;
    }

    private static int intParam(Map<String, String> query, String key, int fallback) {
        try {
            return Integer.parseInt(query.get(key));
        } catch (RuntimeException e) {
            return fallback;
        }
    }

    private static Map<String, String> parseQuery(String raw) {
        Map<String, String> query = new HashMap<>();
        if (raw == null) return query;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            query.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return query;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) out.write(buffer, 0, n);
        return out.toByteArray();
    }

    private static void sendJson(HttpExchange exchange, int status, JSONObject body) throws IOException {
        send(exchange, status, "application/json", body.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static final Map<String, int[]> COLOURS = new HashMap<>();
    static {
        COLOURS.put("red", new int[]{198, 40, 40});
        COLOURS.put("orange", new int[]{239, 108, 0});
        COLOURS.put("yellow", new int[]{249, 168, 37});
        COLOURS.put("green", new int[]{46, 125, 50});
        COLOURS.put("blue", new int[]{21, 101, 192});
        COLOURS.put("purple", new int[]{106, 27, 154});
        COLOURS.put("brown", new int[]{93, 64, 55});
    }

    /** A 64×64 PNG of one plain colour (grey for an unknown name). */
    private static byte[] placeholderImage(String name) throws IOException {
        int[] rgb = COLOURS.getOrDefault(name, new int[]{158, 158, 158});
        return png(64, (x, y) -> rgb);
    }

    /** A QR code of [text]: black modules on white, four pixels each. */
    private static byte[] qrCode(String text) throws IOException {
        try {
            com.google.zxing.common.BitMatrix matrix = new com.google.zxing.qrcode.QRCodeWriter()
                    .encode(text, com.google.zxing.BarcodeFormat.QR_CODE, 0, 0);
            int[] black = {0, 0, 0};
            int[] white = {255, 255, 255};
            return png(matrix.getWidth() * 4, (x, y) -> matrix.get(x / 4, y / 4) ? black : white);
        } catch (com.google.zxing.WriterException e) {
            throw new IOException(e);
        }
    }

    /** A square PNG, [side] pixels wide, of the colours [pixel] gives. */
    private static byte[] png(int side, java.util.function.BiFunction<Integer, Integer, int[]> pixel) throws IOException {
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        for (int y = 0; y < side; y++) {
            raw.write(0);
            for (int x = 0; x < side; x++) {
                int[] rgb = pixel.apply(x, y);
                raw.write(new byte[]{(byte) rgb[0], (byte) rgb[1], (byte) rgb[2]});
            }
        }
        Deflater deflater = new Deflater();
        deflater.setInput(raw.toByteArray());
        deflater.finish();
        ByteArrayOutputStream compressed = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        while (!deflater.finished()) compressed.write(buffer, 0, deflater.deflate(buffer));
        byte[] header = new byte[13];
        System.arraycopy(intBytes(side), 0, header, 0, 4);
        System.arraycopy(intBytes(side), 0, header, 4, 4);
        header[8] = 8;
        header[9] = 2;
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        png.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(png, "IHDR", header);
        chunk(png, "IDAT", compressed.toByteArray());
        chunk(png, "IEND", new byte[0]);
        return png.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream png, String type, byte[] body) throws IOException {
        byte[] typeBytes = type.getBytes(StandardCharsets.US_ASCII);
        png.write(intBytes(body.length));
        png.write(typeBytes);
        png.write(body);
        CRC32 crc = new CRC32();
        crc.update(typeBytes);
        crc.update(body);
        png.write(intBytes((int) crc.getValue()));
    }

    private static byte[] intBytes(int value) {
        return new byte[]{(byte) (value >>> 24), (byte) (value >>> 16), (byte) (value >>> 8), (byte) value};
    }
}
