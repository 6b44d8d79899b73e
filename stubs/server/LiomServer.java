// Replaces the app's backend, which can't be had: an in-memory stand-in (JDK HttpServer, one process) that answers
// the module/action pairs the app calls, computed from what was posted before; content only the real backend had
// comes from data.json beside this file. Each area adds its pairs with on("module/action", ...).
package server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

import javax.imageio.ImageIO;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

public class LiomServer {

    /** One request: the caller's account (null on open pairs), the path after module/action, the JSON body. */
    public static class Call {
        public Account account;
        public String param, ip;
        public JsonObject body = new JsonObject();
        public byte[] raw;
        public String contentType;

        public String str(String key) {
            JsonElement value = body.get(key);
            return value == null || value.isJsonNull() ? "" : value.getAsString();
        }
    }

    public interface Action {
        Object answer(Call call);
    }

    public static class Account {
        public int id, golden, silver, stars, launches;
        public String token, mobile = "", name = "", version = "", pushe = "", fcm = "";
        public JsonObject user = new JsonObject();
        public boolean gift;
        /** The last day of the partner SMS service (yyyy-MM-dd), "" while it is not active. */
        public String smsFinish = "";
    }

    public final Map<String, Account> accounts = new HashMap<>();
    public final Map<String, byte[]> files = new HashMap<>();
    public final JsonObject data;
    public final Gson gson = new Gson();
    private final Map<String, Action> actions = new HashMap<>();
    private final Set<String> open = new HashSet<>();
    public final Map<String, String> codes = new HashMap<>();
    private final Map<String, String> asked = new HashMap<>();
    private final Random random = new Random();
    private int installs;
    private HttpServer http;
    private HttpsServer media;

    public LiomServer() throws IOException {
        data = JsonParser.parseString(new String(Files.readAllBytes(Paths.get(System.getProperty("liom.data",
                "stubs/server/data.json"))), StandardCharsets.UTF_8)).getAsJsonObject();
        openPair("users/new", call -> {
            Account account = new Account();
            account.id = accounts.size() + 1;
            account.token = UUID.randomUUID().toString().replace("-", "");
            JsonObject properties = data.getAsJsonObject("properties");
            account.golden = properties.get("golden").getAsInt();
            account.silver = properties.get("silver").getAsInt();
            account.stars = properties.get("stars").getAsInt();
            accounts.put(account.token, account);
            return result(true, "data", login(account, call));
        });
        openPair("log/install", call -> {
            installs++;
            return result(true, "count", installs);
        });
        on("users/loginV3", call -> {
            String mobile = call.str("mobile");
            if (mobile.trim().isEmpty())
                return result(false, "message", "mobile or email needed");
            String code = String.format("%04d", random.nextInt(10000));
            codes.put(mobile, code);
            asked.put(call.account.token, mobile);
            System.out.println("LiomServer: code for " + mobile + " is " + code);
            JsonObject reply = result(true, "status", 1);
            reply.addProperty("message", "code sent");
            return reply;
        });
        on("users/validate", call -> {
            // the sign-up pager builds its code page before the number is typed, so it may send none: the caller's own
            String mobile = call.str("mobile").isEmpty() ? asked.getOrDefault(call.account.token, "") : call.str("mobile");
            String code = codes.get(mobile);
            if (code == null || !code.equals(String.format("%04d", call.body.get("code").getAsInt())))
                return result(false, "message", "wrong code");
            codes.remove(mobile);
            Account account = call.account;
            for (Account other : accounts.values())
                if (other.mobile.equals(mobile))
                    account = other;
            account.mobile = mobile;
            if (!call.str("name").isEmpty())
                account.name = call.str("name");
            return result(true, "data", login(account, call));
        });
        on("users/tokens", call -> {
            call.account.pushe = call.str("pushe");
            call.account.fcm = call.str("fcm");
            return result(true, "status", 1);
        });
        on("users/sync2", call -> {
            call.account.user = call.body;
            return result(true, "status", 1);
        });
        on("users/properties", call -> {
            JsonObject reply = result(true, "golden", call.account.golden);
            reply.addProperty("silver", call.account.silver);
            reply.addProperty("stars", call.account.stars);
            reply.add("priceSendPost", data.getAsJsonObject("properties").get("priceSendPost"));
            return reply;
        });
        on("log/launchV2", call -> {
            call.account.launches++;
            call.account.version = call.str("versionCode");
            JsonObject reply = result(true, "statusCode", 200);
            reply.addProperty("dialogType", 1);
            reply.add("defaultTab", data.getAsJsonObject("launch").get("defaultTab"));
            return reply;
        });
        on("dialog/getTarget", call -> {
            String target = call.body.entrySet().isEmpty() ? "" : call.body.entrySet().iterator().next().getValue().getAsString();
            JsonObject reply = result(true, "statusCode", 200);
            if (target.equals("wellcome")) {
                if (call.account.gift)
                    return reply;
                call.account.gift = true;
                call.account.silver += data.get("wellcomeSilver").getAsInt();
            }
            reply.add("dialog", data.getAsJsonObject("dialogs").get(target));
            return reply;
        });
        on("fall/exists_V2", call -> {
            JsonObject reply = data.getAsJsonObject("exists").deepCopy();
            // no purchase is made against this server, so no package is active
            reply.addProperty("package_active", false);
            return reply;
        });
        Action upload = call -> {
            String text = new String(call.raw, StandardCharsets.ISO_8859_1);
            String boundary = call.contentType.substring(call.contentType.indexOf("boundary=") + 9);
            int start = text.indexOf("\r\n\r\n", text.indexOf("filename=")) + 4;
            String name = call.account.id + "_" + (files.size() + 1) + ".jpg";
            files.put(name, Arrays.copyOfRange(call.raw, start, text.indexOf("\r\n--" + boundary, start)));
            return result(true, "img", name);
        };
        on("app/uploadPic", upload);
        on("help/uploadPic", upload);
        // an upload by the name it was given, and a media file of data.json's links (made on request by its kind)
        openPair("files", call -> files.get(call.param));
        openPair("media", call -> media(call.param));
        calendarPairs();
        contentPairs();
        shopPairs();
        forumPairs();
        otherPairs();
        corePairs();
        helpPairs();
    }

    // ---- calendar, main page and dialogs: the daily reading, PDF articles, partner SMS, day events
    private final Map<Integer, Set<String>> bought = new HashMap<>();
    private final Map<Integer, JsonObject> partners = new HashMap<>(), dayEvents = new HashMap<>();

    private void calendarPairs() {
        on("fall/getMonths", call -> {
            JsonArray list = new JsonArray();
            for (JsonElement name : data.getAsJsonObject("fall").getAsJsonArray("months")) {
                JsonObject month = new JsonObject();
                month.add("name", name);
                month.addProperty("icon", "");
                list.add(month);
            }
            return result(true, "list", list);
        });
        on("fall/getFall", call -> {
            JsonObject fall = data.getAsJsonObject("fall");
            JsonArray texts = fall.getAsJsonArray("texts");
            // the same reading all day for a month, another one the next day
            int index = Math.floorMod(call.str("month").hashCode() + (int) java.time.LocalDate.now().toEpochDay(), texts.size());
            JsonObject reply = result(true, "text", texts.get(index).getAsString());
            reply.addProperty("background", "");
            return reply;
        });
        on("hobbies/getCat", call -> {
            JsonArray list = new JsonArray();
            JsonArray cats = data.getAsJsonObject("cats").getAsJsonArray(call.param);
            Set<String> mine = bought.getOrDefault(call.account.id, new HashSet<>());
            for (JsonElement element : cats == null ? new JsonArray() : cats) {
                JsonObject cat = element.getAsJsonObject().deepCopy();
                boolean open = cat.get("price").getAsInt() == 0 || mine.contains(call.param + "/" + cat.get("id").getAsInt());
                cat.addProperty("bought", open ? 1 : 0);
                // an article's PDF is handed out once it is open to this user
                if (call.param.equals("article"))
                    cat.addProperty("url", open ? "http://" + InetAddress.getLoopbackAddress().getHostAddress() + ":" + port()
                            + "/article/pdf/" + cat.get("id").getAsInt() : "");
                list.add(cat);
            }
            JsonObject data = new JsonObject();
            data.add("list", list);
            return result(true, "data", data);
        });
        // spends golden coins ("Liliom") once per item; with too few coins nothing is bought
        on("hobbies/buy", call -> {
            String type = call.str("type");
            int id = call.body.get("id").getAsInt();
            JsonArray cats = data.getAsJsonObject("cats").getAsJsonArray(type);
            for (JsonElement element : cats == null ? new JsonArray() : cats) {
                JsonObject cat = element.getAsJsonObject();
                if (cat.get("id").getAsInt() != id)
                    continue;
                int price = cat.get("price").getAsInt();
                Set<String> mine = bought.computeIfAbsent(call.account.id, k -> new HashSet<>());
                if (mine.contains(type + "/" + id))
                    return result(true, "status", 1);
                if (call.account.golden < price)
                    return result(false, "message", "not enough coins");
                call.account.golden -= price;
                mine.add(type + "/" + id);
                return result(true, "status", 1);
            }
            return result(false, "message", "no such item");
        });
        // a one-page PDF (plain ASCII) with the article's title
        openPair("article/pdf", call -> {
            String title = "Article " + call.param;
            for (JsonElement cat : data.getAsJsonObject("cats").getAsJsonArray("article"))
                if (String.valueOf(cat.getAsJsonObject().get("id").getAsInt()).equals(call.param))
                    title = cat.getAsJsonObject().get("name").getAsString();
            String content = "BT /F1 18 Tf 40 760 Td (" + title.replaceAll("[^ -~]|[()\\\\]", "") + ") Tj ET";
            String[] objects = {"<< /Type /Catalog /Pages 2 0 R >>", "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                    "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
                    "<< /Length " + content.length() + " >>\nstream\n" + content + "\nendstream",
                    "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"};
            StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
            StringBuilder xref = new StringBuilder("xref\n0 6\n0000000000 65535 f \n");
            for (int i = 0; i < objects.length; i++) {
                xref.append(String.format("%010d 00000 n \n", pdf.length()));
                pdf.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
            }
            int start = pdf.length();
            return pdf.append(xref).append("trailer\n<< /Size 6 /Root 1 0 R >>\nstartxref\n").append(start).append("\n%%EOF\n").toString();
        });
        // partner SMS: a code goes to the partner's phone (printed here), then the partner is set
        on("users/hamyarCode", call -> {
            String mobile = call.str("mobile");
            if (mobile.trim().isEmpty())
                return result(false, "message", "mobile needed");
            String code = String.format("%04d", random.nextInt(10000));
            codes.put("hamyar/" + mobile, code);
            System.out.println("LiomServer: partner code for " + mobile + " is " + code);
            return result(true, "status", 1);
        });
        on("users/hamyarValidate", call -> {
            String code = codes.get("hamyar/" + call.str("mobile"));
            if (code == null || !code.equals(call.str("code")))
                return result(false, "message", "wrong code");
            codes.remove("hamyar/" + call.str("mobile"));
            return result(true, "status", 1);
        });
        // setting the partner of an account whose SMS is not active pays it from silver when that covers the price
        on("hamyarEshgh/setHamyarData", call -> {
            partners.put(call.account.id, call.body);
            JsonObject sms = data.getAsJsonObject("other").getAsJsonObject("sms");
            if (call.account.smsFinish.isEmpty() && call.account.silver >= sms.get("price").getAsInt()) {
                call.account.silver -= sms.get("price").getAsInt();
                call.account.smsFinish = java.time.LocalDate.now().plusDays(sms.get("days").getAsInt()).toString();
            }
            return result(true, "status", 1);
        });
        on("hamyarEshgh/disableHamyarSms", call -> {
            partners.remove(call.account.id);
            call.account.smsFinish = "";
            return result(true, "status", 1);
        });
        on("dialog/logClick", call -> result(true, "status", 1));
        // the pregnancy page's log of the change it announces, acknowledged like a dialog click
        on("pragnecy/changeLog", call -> result(true, "status", 1));
        // the day entries sent when the day sheet closes, one per date
        on("event/add", call -> {
            dayEvents.computeIfAbsent(call.account.id, k -> new JsonObject()).add(call.str("date"), call.body);
            return result(true, "message", "saved");
        });
    }

    // ---- content: category items, comments, likes and bookmarks, lesson checks, ads, the shop list
    public final Map<Integer, JsonArray> comments = new HashMap<>();
    private final Map<Integer, Set<String>> marks = new HashMap<>();

    private void contentPairs() {
        JsonObject content = data.getAsJsonObject("content");
        Action cats = actions.get("hobbies/getCat");
        // the calendar's category list, plus the intro video and text of the type
        on("hobbies/getCat", call -> {
            JsonObject reply = (JsonObject) cats.answer(call);
            JsonObject info = content.getAsJsonObject("catInfo").getAsJsonObject(call.param);
            for (Map.Entry<String, JsonElement> entry : info == null ? new JsonObject().entrySet() : info.entrySet())
                reply.getAsJsonObject("data").add(entry.getKey(), entry.getValue());
            return reply;
        });
        // the items of a category; a package's lessons also carry the package's video, time and text
        Action category = call -> {
            JsonObject list = items(call, item -> item.get("type").getAsString().equals(call.str("type"))
                    && item.get("cat").getAsInt() == call.body.get("cat").getAsInt());
            for (JsonElement cat : call.str("type").equals("package") ? data.getAsJsonObject("cats").getAsJsonArray("package") : new JsonArray())
                if (cat.getAsJsonObject().get("id").getAsInt() == call.body.get("cat").getAsInt())
                    for (String key : new String[]{"video", "time", "descc"})
                        list.add(key, cat.getAsJsonObject().get(key));
            return result(true, "data", list);
        };
        on("hobbies/getHobbies3", category);
        on("hobbies/getHobbiesData", category);
        on("hobbies/getHobbies4", call -> result(true, "data", items(call, item -> item.get("type").getAsString().equals(call.str("type")))));
        on("hobbies/getHobbiesItem", call -> result(true, "item",
                items(call, item -> item.get("id").getAsInt() == call.body.get("idP").getAsInt()).get("list")));
        // counts and this user's flags of an item with one page (10) of its comments
        Action page = call -> {
            int id = call.body.get("idP").getAsInt(), from = call.body.has("counter") ? call.body.get("counter").getAsInt() * 10 : 0;
            JsonArray all = comments(id), list = new JsonArray();
            for (int i = from; i < Math.min(from + 10, all.size()); i++)
                list.add(all.get(i));
            JsonObject reply = result(true, "list", list);
            reply.addProperty("cComments", all.size());
            reply.addProperty("cLike", likes(id));
            reply.addProperty("setLike", mine(call).contains("like/" + id));
            reply.addProperty("setComment", mine(call).contains("comment/" + id));
            reply.addProperty("isBookmark", mine(call).contains("bookmark/" + id));
            return reply;
        };
        on("hobbies/getComments", page);
        on("hobbies/getCommentsV2", page);
        on("hobbies/sendComments", call -> {
            int id = Integer.parseInt(call.str("idP"));
            comments(id).add(comment(id, call.str("text"), call.account.name.isEmpty() ? "کاربر" : call.account.name));
            mine(call).add("comment/" + id);
            return result(true, "message", "sent");
        });
        on("hobbies/sendReply", call -> {
            for (JsonElement element : comments(call.body.get("idP").getAsInt())) {
                JsonObject comment = element.getAsJsonObject();
                if (comment.get("idC").getAsInt() != call.body.get("idC").getAsInt())
                    continue;
                comment.getAsJsonArray("replies").add(comment(comment.get("idP").getAsInt(), call.str("text"), call.account.name));
                comment.addProperty("cReply", comment.getAsJsonArray("replies").size());
                comment.addProperty("replyCount", comment.getAsJsonArray("replies").size());
                mine(call).add("comment/" + comment.get("idP").getAsInt());
                return result(true, "message", "sent");
            }
            return result(false, "message", "no such comment");
        });
        // a bookmark toggles: success tells it is now set
        on("hobbies/setBookmark", call -> {
            String mark = "bookmark/" + call.body.get("idP").getAsInt();
            return result(mine(call).add(mark) || !mine(call).remove(mark), "status", 1);
        });
        on("hobbies/sendLikeP", call -> result(mine(call).add("like/" + call.body.get("idP").getAsInt()), "status", 1));
        on("hobbies/sendLikeM", call -> result(mine(call).remove("like/" + call.body.get("idP").getAsInt()), "status", 1));
        on("hobbies/sharePost", call -> result(true, "status", 1));
        on("hobbies/getReportReason", call -> result(true, "list", content.get("reportReasons")));
        // a paid lesson plays on only while its package is bought by this user
        on("hobbies/checkValid", call -> result(true, "bought", owns(call, "package", call.body.get("cat").getAsInt()) ? 1 : 0));
        on("hobbies/checkValidLift", call -> result(true, "bought", owns(call, "faceYouga", call.body.get("cat").getAsInt()) ? 1 : 0));
        on("articles/relArticle", call -> {
            for (JsonElement item : items(call, item -> item.get("id").getAsInt() == call.body.get("id").getAsInt()).getAsJsonArray("list"))
                for (JsonElement related : items(call, other -> other.get("id").equals(item.getAsJsonObject().get("related"))).getAsJsonArray("list")) {
                    JsonObject reply = result(true, "text", related.getAsJsonObject().get("title"));
                    reply.add("link", related.getAsJsonObject().get("action"));
                    return reply;
                }
            return result(true, "message", "no related article");
        });
        // the page an article row opens in the browser
        openPair("articles/page", call -> {
            for (JsonElement item : content.getAsJsonArray("items"))
                if (item.getAsJsonObject().get("id").getAsString().equals(call.param))
                    return "<html><body dir=\"rtl\"><h1>" + item.getAsJsonObject().get("title").getAsString() + "</h1><p>"
                            + item.getAsJsonObject().get("text").getAsString() + "</p></body></html>";
            return result(false, "message", "no such article");
        });
        // ads: how many views before the next one, and the ad of a place (none is a 404)
        JsonObject ads = content.getAsJsonObject("ads");
        Action ad = call -> {
            JsonObject reply = result(true, "ads_detail", new JsonObject());
            reply.getAsJsonObject("ads_detail").add("countToShow", ads.get("countToShow"));
            reply.getAsJsonObject("ads_detail").add("adMarket", ads.get("adMarket"));
            for (JsonElement item : ads.getAsJsonArray("list"))
                if (item.getAsJsonObject().get("target").getAsString().equals(call.str("target"))
                        && item.getAsJsonObject().get("type").getAsString().equals(call.str("type")))
                    reply.add("ads", item);
            return reply;
        };
        on("ads/getCount", ad);
        on("ads/getAdsByTarget", call -> {
            JsonObject reply = (JsonObject) ad.answer(call);
            return reply.has("ads") ? reply : null;
        });
        on("ads/logAds", call -> result(true, "status", 1));
        on("shop/get", call -> result(true, "list", content.get("shop")));
    }

    private JsonObject items(Call call, java.util.function.Predicate<JsonObject> filter) {
        JsonArray list = new JsonArray();
        for (JsonElement element : data.getAsJsonObject("content").getAsJsonArray("items")) {
            if (!filter.test(element.getAsJsonObject()))
                continue;
            JsonObject item = element.getAsJsonObject().deepCopy();
            int id = item.get("id").getAsInt();
            // paths on this server; media/ ones on its https listener ("#..." links are the app's own)
            for (String key : new String[]{"link", "image", "action"})
                if (item.has(key) && !item.get(key).getAsString().startsWith("#"))
                    item.addProperty(key, (item.get(key).getAsString().startsWith("media/") ? "https" : "http") + "://"
                            + InetAddress.getLoopbackAddress().getHostAddress() + ":" + (item.get(key).getAsString().startsWith("media/") ? mediaPort() : port())
                            + "/" + item.get(key).getAsString());
            String type = item.get("type").getAsString();
            if (type.equals("package") || type.equals("faceYouga"))
                item.addProperty("bought", owns(call, type, item.get("cat").getAsInt()) ? 1 : 0);
            item.addProperty("cComments", comments(id).size());
            item.addProperty("cLike", likes(id));
            item.addProperty("bookmark", mine(call).contains("bookmark/" + id) ? 1 : 0);
            list.add(item);
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("version", "1");
        reply.add("list", list);
        return reply;
    }

    /** Bought by this user, or free. */
    private boolean owns(Call call, String type, int id) {
        for (JsonElement cat : data.getAsJsonObject("cats").getAsJsonArray(type) == null ? new JsonArray() : data.getAsJsonObject("cats").getAsJsonArray(type))
            if (cat.getAsJsonObject().get("id").getAsInt() == id && cat.getAsJsonObject().get("price").getAsInt() == 0)
                return true;
        return bought.getOrDefault(call.account.id, new HashSet<>()).contains(type + "/" + id);
    }

    private Set<String> mine(Call call) {
        return marks.computeIfAbsent(call.account.id, k -> new HashSet<>());
    }

    private int likes(int id) {
        int count = 0;
        for (Set<String> set : marks.values())
            count += set.contains("like/" + id) ? 1 : 0;
        return count;
    }

    private JsonArray comments(int id) {
        return comments.computeIfAbsent(id, k -> {
            JsonArray list = new JsonArray();
            for (JsonElement element : data.getAsJsonObject("content").getAsJsonArray("comments"))
                if (element.getAsJsonObject().get("idP").getAsInt() == id)
                    list.add(comment(id, element.getAsJsonObject().get("text").getAsString(), element.getAsJsonObject().get("name").getAsString()));
            return list;
        });
    }

    private int commentIds;

    private JsonObject comment(int id, String text, String name) {
        JsonObject comment = new JsonObject();
        comment.addProperty("idC", ++commentIds);
        comment.addProperty("id", commentIds);
        comment.addProperty("idP", id);
        comment.addProperty("text", text);
        comment.addProperty("timestamp", forumStamp(java.time.LocalDateTime.now()));
        comment.add("ownerInfo", new JsonObject());
        comment.getAsJsonObject("ownerInfo").addProperty("name", name);
        comment.getAsJsonObject("ownerInfo").addProperty("profilePic", "1");
        comment.add("replies", new JsonArray());
        return comment;
    }

    // ---- shop: discount codes from data.json; the web payment gate is not rebuilt, so nothing gets paid
    private void shopPairs() {
        on("users/getBz", call -> result(true, "bz", call.account.id));
        on("shop/offCode", call -> {
            JsonElement value = data.getAsJsonObject("offCodes").get(call.str("code"));
            JsonObject reply = result(value != null, "value", value == null ? 0 : value.getAsInt());
            reply.addProperty("status", value == null ? 0 : 1);
            return reply;
        });
        on("shop/buy", call -> result(true, "url", "http://" + InetAddress.getLoopbackAddress().getHostAddress() + ":" + port()
                + "/shop/gate/" + call.str("id")));
        openPair("shop/gate", call -> "<html><body dir=\"rtl\"><p>درگاه پرداخت در دسترس نیست؛ پرداختی انجام نشد.</p></body></html>");
    }

    // ---- Other: referral codes, partner codes, privacy text, news, reminders, the two-way sync
    private final Map<Integer, JsonObject> synced = new HashMap<>();
    private final Map<Integer, JsonArray> friends = new HashMap<>();
    private final Map<Integer, String> partnerCodes = new HashMap<>();

    private static String refCode(Account account) {
        return "L" + (10000 + account.id);   // six characters, as both of the app's code fields take
    }

    private String partnerCode() {
        return "H" + (100000 + random.nextInt(900000));
    }

    /** A sync pair: a post (a body) stores the list under key, a get answers what this user stored last. */
    private void sync(String pair, String key) {
        on(pair, call -> {
            JsonObject mine = synced.computeIfAbsent(call.account.id, k -> new JsonObject());
            if (call.raw.length == 0)
                return result(true, key, mine.has(pair) ? mine.get(pair) : new JsonArray());
            mine.add(pair, call.body.has(key) ? call.body.get(key) : new JsonArray());
            return result(true, "status", 1);
        });
    }

    // ---- counselling: topics, advisers and questionnaires from data.json; the user's questions with their
    // messages (a question is paid from the credit the server holds), ratings, the support chat
    private final Map<Integer, java.util.List<JsonObject>> tickets = new HashMap<>();
    private final Map<Integer, JsonArray> supportChats = new HashMap<>(), forms = new HashMap<>();
    private final Map<String, java.util.List<Integer>> doctorRates = new HashMap<>();
    private int ticketIds;

    private JsonObject helpTopic(int id) {
        for (JsonElement topic : data.getAsJsonObject("moshavere").getAsJsonArray("topics"))
            if (topic.getAsJsonObject().get("id").getAsInt() == id) return topic.getAsJsonObject();
        return null;
    }

    /** The adviser with the mean of her ratings (the data file's rate until rated). */
    private JsonObject helpDoctor(JsonObject topic) {
        JsonObject doctor = topic.getAsJsonObject("doctor").deepCopy();
        java.util.List<Integer> rates = doctorRates.get(doctor.get("id").getAsString());
        if (rates != null)
            doctor.addProperty("rate", Math.round((float) rates.stream().mapToInt(Integer::intValue).sum() / rates.size()));
        return doctor;
    }

    private JsonObject helpTicket(Call call) {
        for (JsonObject ticket : tickets.getOrDefault(call.account.id, new java.util.ArrayList<>()))
            if (ticket.get("id").getAsInt() == call.body.get("sessionID").getAsInt()) return ticket;
        return null;
    }

    private static JsonObject helpMessage(int isUser, String text, String duration) {
        JsonObject message = new JsonObject();
        message.addProperty("isUser", isUser);
        message.addProperty("text", text);
        message.addProperty("timestamp", java.time.LocalDateTime.now().format(java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm")));
        message.addProperty("duration", duration);
        return message;
    }

    /** The adviser answers a question (her panel on the real backend is not rebuilt; tests and runs answer here). */
    public void helpAnswer(int ticketId, String text) {
        for (java.util.List<JsonObject> mine : tickets.values())
            for (JsonObject ticket : mine)
                if (ticket.get("id").getAsInt() == ticketId) {
                    ticket.getAsJsonArray("messages").add(helpMessage(0, text, ""));
                    ticket.addProperty("status", 1);
                }
    }

    private void helpPairs() {
        JsonObject cfg = data.getAsJsonObject("moshavere");
        on("help/getSubList", call -> {
            JsonObject topic = helpTopic(Integer.parseInt(call.param));
            if (topic == null) return null;
            JsonObject reply = result(true, "list", topic.get("list"));
            reply.add("doctor", helpDoctor(topic));
            return reply;
        });
        on("help/checkPrice", call -> result(true, "status", cfg.get("checkPrice")));
        on("help/newHelpV4", call -> {
            JsonObject topic = helpTopic(call.body.get("id").getAsInt()), sub = null;
            if (topic != null)
                for (JsonElement s : topic.getAsJsonArray("list"))
                    if (s.getAsJsonObject().get("id").getAsInt() == call.body.get("subListID").getAsInt()) sub = s.getAsJsonObject();
            if (sub == null || call.str("title").trim().length() < 3 || call.str("desc").trim().isEmpty())
                return result(false, "message", "سوالت کامل نیست");
            if (call.account.silver < sub.get("price").getAsInt())
                return result(false, "message", "موجودیت برای ارسال سوال کافی نیست");
            call.account.silver -= sub.get("price").getAsInt();
            JsonObject ticket = new JsonObject();
            ticket.addProperty("id", ++ticketIds);
            ticket.add("listID", topic.get("id"));
            ticket.addProperty("title", call.str("title").trim());
            ticket.addProperty("text", call.str("desc"));
            ticket.addProperty("date", java.time.LocalDate.now().toString());
            ticket.addProperty("status", 0);
            ticket.add("subList_name", sub.get("text"));
            ticket.addProperty("img", call.str("img"));
            ticket.add("messages", new JsonArray());
            ticket.getAsJsonArray("messages").add(helpMessage(1, call.str("desc"), call.str("duration")));
            tickets.computeIfAbsent(call.account.id, k -> new java.util.ArrayList<>()).add(0, ticket);
            return result(true, "message", "سوالت ثبت شد");
        });
        on("help/getListHelp", call -> {
            JsonArray list = new JsonArray();
            for (JsonObject ticket : tickets.getOrDefault(call.account.id, new java.util.ArrayList<>())) {
                JsonObject item = ticket.deepCopy();
                item.remove("messages");
                list.add(item);
            }
            return result(true, "list", list);
        });
        on("help/getHelpRecord", call -> {
            JsonObject ticket = helpTicket(call);
            JsonObject reply = result(ticket != null, "list", ticket == null ? new JsonArray() : ticket.get("messages"));
            if (ticket != null) reply.add("doctor", helpDoctor(helpTopic(ticket.get("listID").getAsInt())));
            return reply;
        });
        // a closed ticket takes no more messages
        on("help/insertTextV2", call -> {
            JsonObject ticket = helpTicket(call);
            if (ticket == null || ticket.get("status").getAsInt() == -1 || call.str("text").trim().isEmpty())
                return result(false, "list", new JsonArray());
            ticket.getAsJsonArray("messages").add(helpMessage(1, call.str("text"), call.str("duration")));
            ticket.addProperty("status", 0);
            return result(true, "list", new JsonArray());
        });
        on("help/endSession", call -> {
            JsonObject ticket = helpTicket(call);
            if (ticket != null) ticket.addProperty("status", -1);
            return result(ticket != null, "status", ticket == null ? 0 : -1);
        });
        on("help/doctorRate", call -> {
            int rate = call.body.get("rate").getAsInt();
            if (rate < 1 || rate > 5) return result(false, "message", "امتیاز بین ۱ تا ۵ است");
            doctorRates.computeIfAbsent(call.str("doctorId"), k -> new java.util.ArrayList<>()).add(rate);
            return result(true, "status", 1);
        });
        on("help/getFormQuestion", call -> {
            JsonObject topic = helpTopic(Integer.parseInt(call.param));
            return topic == null ? null : result(true, "list", topic.get("questions"));
        });
        on("help/addToForm", call -> {
            JsonObject topic = helpTopic(call.body.get("itemID").getAsInt());
            JsonArray answers = call.body.has("list") ? call.body.getAsJsonArray("list") : new JsonArray();
            if (topic == null || answers.size() == 0)
                return result(false, "message", "به سوال ها جواب بده");
            JsonObject form = new JsonObject();
            form.add("itemID", topic.get("id"));
            form.add("list", answers);
            forms.computeIfAbsent(call.account.id, k -> new JsonArray()).add(form);
            return result(true, "message", "پرسشنامه ات ثبت شد");
        });
        // a voice is stored as .3gp; the app makes its link from the image-style name it gets back
        Action upload = actions.get("help/uploadPic");
        on("help/uploadPic", call -> {
            JsonObject reply = (JsonObject) upload.answer(call);
            if (new String(call.raw, StandardCharsets.ISO_8859_1).contains("name=\"type\"\r\n\r\nmusic\r\n"))
                files.put(reply.get("img").getAsString().replace(".jpg", ".3gp"), files.remove(reply.get("img").getAsString()));
            return reply;
        });
        on("support/get", call -> {
            JsonArray chat = supportChats.computeIfAbsent(call.account.id, k -> cfg.getAsJsonArray("support").deepCopy());
            JsonObject reply = result(true, "list", chat);
            reply.addProperty("ban_text", false);
            reply.addProperty("ban_image", false);
            reply.addProperty("lastSupportID", chat.size());
            return reply;
        });
        on("support/add", call -> {
            if (call.str("text").trim().isEmpty() && call.str("url").isEmpty())
                return result(false, "message", "پیام خالی است");
            JsonObject message = new JsonObject();
            message.addProperty("text", call.str("text"));
            message.addProperty("url", call.str("url"));
            message.addProperty("answer", 0);
            message.addProperty("timestamp", forumStamp(java.time.LocalDateTime.now()).replace('\u066b', '/'));
            supportChats.computeIfAbsent(call.account.id, k -> cfg.getAsJsonArray("support").deepCopy()).add(message);
            return result(true, "status", 1);
        });
    }

    // ---- core: the partner's alerts (today's mood, yesterday's water), the counselling offer (none running: status 0)
    private void corePairs() {
        on("users/alertHamyar", call -> {
            JsonObject partner = partners.computeIfAbsent(call.account.id, k -> new JsonObject());
            if (!partner.has("alerts"))
                partner.add("alerts", new JsonArray());
            partner.getAsJsonArray("alerts").add(call.str("type"));
            return result(true, "userID", String.valueOf(call.account.id));
        });
        on("help/getAdsMoshavere", call -> data.get("moshavereAd"));
    }

    private void otherPairs() {
        JsonObject other = data.getAsJsonObject("other");
        on("ref/submit", call -> {
            for (Account account : accounts.values())
                if (account != call.account && refCode(account).equalsIgnoreCase(call.str("code").trim())) {
                    JsonObject user = new JsonObject();
                    user.addProperty("name", call.account.name.isEmpty() ? "دوست" : call.account.name);
                    friends.computeIfAbsent(account.id, k -> new JsonArray()).add(user);
                    return result(true, "dialog", other.get("refDialog"));
                }
            // the sign-up page shows the refusal's text, the profile its dialog
            JsonObject refusal = result(false, "dialog", other.get("refWrong"));
            refusal.add("text", other.getAsJsonObject("refWrong").get("message"));
            return refusal;
        });
        // the reward path; the friends who entered this user's code fill its first slots
        on("ref/getList", call -> {
            JsonArray joined = friends.getOrDefault(call.account.id, new JsonArray()), list = new JsonArray();
            for (JsonElement slot : other.getAsJsonArray("refPath")) {
                JsonObject item = slot.getAsJsonObject().deepCopy();
                if (list.size() < joined.size())
                    item.add("user", joined.get(list.size()));
                list.add(item);
            }
            JsonObject reply = result(true, "list", list);
            reply.addProperty("refCode", refCode(call.account));
            reply.addProperty("refCount", joined.size());
            reply.addProperty("pointer", Math.min(joined.size(), list.size()));
            reply.addProperty("txtRefCode", "");
            return reply;
        });
        // the partner's bot code, made on the first partner data and renewed on change
        on("users/addHamyarV3", call -> {
            partners.computeIfAbsent(call.account.id, k -> new JsonObject()).add("info", call.body);
            return result(true, "tokenBot", partnerCodes.computeIfAbsent(call.account.id, k -> partnerCode()));
        });
        on("users/changeHamyar", call -> {
            partnerCodes.put(call.account.id, partnerCode());
            return result(true, "tokenBot", partnerCodes.get(call.account.id));
        });
        // the SMS service is active once paid from silver (setHamyarData); the market pays nothing here
        on("hamyarEshgh/getData", call -> {
            JsonObject sms = other.getAsJsonObject("sms").deepCopy();
            JsonObject partner = partners.get(call.account.id);
            sms.addProperty("active", call.account.smsFinish.isEmpty() ? 0 : 1);
            sms.addProperty("finish", call.account.smsFinish);
            sms.addProperty("mobileHamyar", partner != null && partner.has("mobileHamyar") ? partner.get("mobileHamyar").getAsString() : "");
            return result(true, "subsSms", sms);
        });
        on("app/privacy", call -> result(true, "text", other.get("privacy")));
        on("news/getMessage", call -> result(true, "list", other.getAsJsonObject("news").get("message")));
        on("news/getBroadcast", call -> result(true, "list", other.getAsJsonObject("news").get("broadcast")));
        on("reminder/getReminder", call -> {
            JsonObject reminders = new JsonObject();
            reminders.addProperty("version", "1");
            reminders.add("general", other.get("reminders"));
            reminders.add("costume", new JsonArray());
            return result(true, "data", reminders);
        });
        sync("pills/syncPills", "list");
        sync("todo/syncTodo", "listTodo");
        sync("reminder/syncReminder2", "list");
        sync("signs/syncSigns", "data");
        sync("users/syncHistory", "data");
        sync("event/syncEvent2", "list");
        on("event/syncEvent", call -> result(true, "list",
                synced.computeIfAbsent(call.account.id, k -> new JsonObject()).has("event/syncEvent2")
                        ? synced.get(call.account.id).get("event/syncEvent2") : new JsonArray()));
        // saved items of one tag: a post stores their ids and bookmarks, a get (tag in the path) answers the items
        on("hobbies/syncHobbies", call -> {
            JsonObject mine = synced.computeIfAbsent(call.account.id, k -> new JsonObject());
            if (call.raw.length > 0) {
                JsonObject posted = call.body.getAsJsonObject("data");
                mine.add("hobbies/" + call.str("type"), posted != null && posted.has(call.str("type")) ? posted.get(call.str("type")) : new JsonArray());
                return result(true, "status", 1);
            }
            JsonArray saved = mine.has("hobbies/" + call.param) ? mine.getAsJsonArray("hobbies/" + call.param) : new JsonArray();
            Set<Integer> ids = new HashSet<>();
            for (JsonElement item : saved)
                ids.add(item.getAsJsonObject().get("id").getAsInt());
            JsonArray list = items(call, item -> ids.contains(item.get("id").getAsInt())).getAsJsonArray("list");
            for (JsonElement item : list)
                item.getAsJsonObject().addProperty("bookmark", 1);
            JsonObject hobbies = new JsonObject();
            hobbies.add(call.param, list);
            return result(true, "data", hobbies);
        });
    }

    // ---- forum: posts with polls, comments, replies, likes, bookmarks, events, member profiles, reports
    public final java.util.List<JsonObject> forumPosts = new java.util.ArrayList<>(), forumReports = new java.util.ArrayList<>();
    public final Map<Integer, JsonObject> forumProfiles = new HashMap<>();
    private final Map<Integer, java.util.List<JsonObject>> forumEvents = new HashMap<>();
    private int forumIds;

    private void forumPairs() {
        JsonObject cfg = data.getAsJsonObject("forum");
        on("forum/getCatsV2", call -> {
            JsonObject reply = result(true, "list", cfg.get("cats"));
            reply.addProperty("anonymousActive", 1);
            reply.addProperty("userWriter", 0);
            return reply;
        });
        on("forum/getListV2", call -> {
            String[] p = (call.param + "//").split("/", -1);
            String action = p[0];
            int cat = p[1].isEmpty() ? 0 : Integer.parseInt(p[1]), page = p[2].isEmpty() ? 0 : Integer.parseInt(p[2]);
            JsonArray list = new JsonArray();
            if (action.equals("cat")) {
                for (JsonElement c : cfg.getAsJsonArray("cats")) {
                    JsonObject tile = c.getAsJsonObject().deepCopy();
                    tile.addProperty("count", forumPosts.stream().filter(x -> x.get("status").getAsInt() == 1 && x.get("catId").getAsInt() == tile.get("id").getAsInt()).count());
                    if (page == 0) list.add(tile);
                }
                return result(true, "list", list);
            }
            if (action.equals("event")) {
                java.util.List<JsonObject> events = forumEvents.computeIfAbsent(call.account.id, k -> new java.util.ArrayList<>());
                for (int i = events.size() - 1 - page * 10, n = 0; i >= 0 && n < 10; i--, n++) {
                    events.get(i).addProperty("seen", true);
                    list.add(forumEventItem(events.get(i)));
                }
                return result(true, "list", list);
            }
            long now = System.currentTimeMillis(), span = action.equals("hot") ? 7 * 86400000L : action.equals("day") ? 86400000L : Long.MAX_VALUE;
            java.util.List<JsonObject> posts = new java.util.ArrayList<>();
            for (JsonObject post : forumPosts) {
                boolean mine = post.get("ownerId").getAsInt() == call.account.id;
                if (action.equals("myPost") ? mine : action.equals("bookmark") ? post.getAsJsonArray("bookmarks").contains(new com.google.gson.JsonPrimitive(call.account.id))
                        : post.get("status").getAsInt() == 1 && (cat == 0 || post.get("catId").getAsInt() == cat) && now - post.get("epoch").getAsLong() < span)
                    posts.add(post);
            }
            posts.sort((x, y) -> action.equals("jiz") || action.equals("hot") || action.equals("day")
                    ? y.getAsJsonArray("likes").size() - x.getAsJsonArray("likes").size() : Long.compare(y.get("epoch").getAsLong(), x.get("epoch").getAsLong()));
            for (int i = page * 10; i < posts.size() && i < page * 10 + 10; i++)
                list.add(forumItem(posts.get(i), call.account));
            JsonObject reply = result(true, "list", list);
            if (action.equals("hom") && cat == 0 && page == 0 && cfg.has("superSearch"))
                reply.add("superSearch", cfg.get("superSearch"));
            return reply;
        });
        on("forum/getPostByID", call -> {
            JsonArray list = new JsonArray();
            JsonObject post = forumPost(call.body.get("idP").getAsInt());
            if (post != null) list.add(forumItem(post, call.account));
            return result(post != null, "list", list);
        });
        on("forum/sendPostV3", call -> forumSendPost(call, null, cfg));
        on("forum/editPost", call -> {
            JsonObject post = forumPost(call.body.get("idP").getAsInt());
            if (post == null || post.get("ownerId").getAsInt() != call.account.id)
                return result(false, "message", "این توییت مال تو نیست");
            return forumSendPost(call, post, cfg);
        });
        on("forum/delPost", call -> {
            JsonObject post = forumPost(call.body.get("idP").getAsInt());
            boolean own = post != null && post.get("ownerId").getAsInt() == call.account.id;
            if (own) forumPosts.remove(post);
            return result(own, "status", own ? 1 : 0);
        });
        on("forum/rePost", call -> {
            JsonObject post = forumPost(call.body.get("idP").getAsInt());
            boolean ok = post != null && post.get("ownerId").getAsInt() == call.account.id && post.get("rePost").getAsInt() == 0;
            if (ok) {
                post.addProperty("rePost", 1);
                post.addProperty("epoch", System.currentTimeMillis());
            }
            return result(ok, "status", ok ? 1 : 0);
        });
        for (String action : new String[]{"sendLikeP", "sendLikeM", "setBookmark", "sharePost"})
            on("forum/" + action, call -> {
                JsonObject post = forumPost(call.body.get("idP").getAsInt());
                if (post == null) return result(false, "message", "توییت پیدا نشد");
                com.google.gson.JsonPrimitive me = new com.google.gson.JsonPrimitive(call.account.id);
                JsonArray set = post.getAsJsonArray(action.equals("setBookmark") ? "bookmarks" : "likes");
                if (action.equals("sharePost")) {
                    post.addProperty("shares", post.get("shares").getAsInt() + 1);
                    forumEvent(post.get("ownerId").getAsInt(), "share", call.account.id, post, null, "");
                } else if (action.equals("sendLikeM") || action.equals("setBookmark") && set.contains(me))
                    set.remove(me);
                else if (!set.contains(me)) {
                    set.add(me);
                    if (action.equals("sendLikeP")) forumEvent(post.get("ownerId").getAsInt(), "like", call.account.id, post, null, "");
                }
                return result(true, "status", 1);
            });
        on("forum/getCommentsV3", call -> {
            JsonObject post = forumPost(call.body.get("idP").getAsInt());
            if (post == null) return result(false, "message", "توییت پیدا نشد");
            int page = call.body.has("counter") ? call.body.get("counter").getAsInt() : 0;
            if (page == 0) post.addProperty("shows", post.get("shows").getAsInt() + 1);
            java.util.List<JsonObject> comments = new java.util.ArrayList<>();
            post.getAsJsonArray("comments").forEach(c -> comments.add(c.getAsJsonObject()));
            String type = call.str("type");
            if (type.equals("like") || type.equals("reply"))
                comments.sort((x, y) -> y.getAsJsonArray(type.equals("like") ? "likes" : "replies").size() - x.getAsJsonArray(type.equals("like") ? "likes" : "replies").size());
            JsonArray list = new JsonArray();
            int replies = 0;
            for (JsonObject c : comments) replies += c.getAsJsonArray("replies").size();
            for (int i = page * 10; i < comments.size() && i < page * 10 + 10; i++)
                list.add(forumComment(comments.get(i), null, call.account));
            JsonObject item = forumItem(post, call.account), reply = result(true, "list", list);
            reply.addProperty("cComments", comments.size());
            reply.addProperty("cReply", replies);
            reply.add("cLike", item.get("cLike"));
            reply.add("cShow", item.get("cShow"));
            reply.add("poll_text", post.get("poll_text"));
            if (item.has("poll")) reply.add("poll", item.get("poll"));
            reply.addProperty("sendComment", true);
            return reply;
        });
        on("forum/sendCommentsV2", call -> {
            JsonObject post = forumPost(Integer.parseInt(call.str("idP")));
            if (post == null || call.str("text").trim().length() < 3) return result(false, "message", "نظرت ثبت نشد");
            JsonObject c = forumNew(call, "idC");
            c.addProperty("idP", post.get("idP").getAsInt());
            c.add("replies", new JsonArray());
            c.addProperty("answered", 0);
            post.getAsJsonArray("comments").add(c);
            forumEvent(post.get("ownerId").getAsInt(), "comment", call.account.id, post, c, c.get("text").getAsString());
            return result(true, "message", "مرسی از نظر قشنگت 😍");
        });
        on("forum/sendReplyV2", call -> {
            JsonObject post = forumPost(call.body.get("idP").getAsInt()), c = forumComment(post, call.body.get("idC").getAsInt());
            if (c == null || call.str("text").trim().length() < 3) return result(false, "message", "پاسخت ثبت نشد");
            JsonObject r = forumNew(call, "idR");
            r.addProperty("idP", post.get("idP").getAsInt());
            r.add("idC", c.get("idC"));
            c.getAsJsonArray("replies").add(r);
            forumEvent(c.get("ownerId").getAsInt(), "reply", call.account.id, post, c, r.get("text").getAsString());
            return result(true, "message", "مرسی از نظر قشنگت 😍");
        });
        on("forum/getReply", call -> {
            JsonObject c = forumComment(forumPost(call.body.get("idP").getAsInt()), call.body.get("idC").getAsInt());
            JsonArray list = new JsonArray();
            if (c != null) c.getAsJsonArray("replies").forEach(r -> list.add(forumComment(r.getAsJsonObject(), c, call.account)));
            return result(c != null, "list", list);
        });
        on("forum/delComment", call -> {
            for (JsonObject post : forumPosts)
                for (JsonElement c : post.getAsJsonArray("comments"))
                    if (c.getAsJsonObject().get("idC").getAsInt() == call.body.get("idC").getAsInt()
                            && (c.getAsJsonObject().get("ownerId").getAsInt() == call.account.id || post.get("ownerId").getAsInt() == call.account.id)) {
                        post.getAsJsonArray("comments").remove(c);
                        return result(true, "status", 1);
                    }
            return result(false, "status", 0);
        });
        on("forum/delReply", call -> {
            for (JsonObject post : forumPosts)
                for (JsonElement c : post.getAsJsonArray("comments"))
                    for (JsonElement r : c.getAsJsonObject().getAsJsonArray("replies"))
                        if (r.getAsJsonObject().get("idR").getAsInt() == call.body.get("idR").getAsInt()
                                && (r.getAsJsonObject().get("ownerId").getAsInt() == call.account.id || post.get("ownerId").getAsInt() == call.account.id)) {
                            c.getAsJsonObject().getAsJsonArray("replies").remove(r);
                            return result(true, "status", 1);
                        }
            return result(false, "status", 0);
        });
        for (String action : new String[]{"sendLikeCP", "sendLikeCM", "sendLikeRP", "sendLikeRM"})
            on("forum/" + action, call -> {
                JsonObject c = forumComment(forumPost(call.body.get("idP").getAsInt()), call.body.get("idC").getAsInt()), target = c;
                if (c != null && action.startsWith("sendLikeR")) {
                    target = null;
                    for (JsonElement r : c.getAsJsonArray("replies"))
                        if (r.getAsJsonObject().get("idR").getAsInt() == call.body.get("idR").getAsInt()) target = r.getAsJsonObject();
                }
                if (target == null) return result(false, "status", 0);
                com.google.gson.JsonPrimitive me = new com.google.gson.JsonPrimitive(call.account.id);
                target.getAsJsonArray("likes").remove(me);
                if (action.endsWith("P")) target.getAsJsonArray("likes").add(me);
                return result(true, "status", 1);
            });
        on("forum/selectCommentAnswer", call -> {
            JsonObject post = forumPost(call.body.get("idP").getAsInt()), c = forumComment(post, call.body.get("idC").getAsInt());
            boolean ok = c != null && post.get("ownerId").getAsInt() == call.account.id;
            if (ok) c.addProperty("answered", 1 - c.get("answered").getAsInt());
            return result(ok, "status", ok ? 1 : 0);
        });
        on("forum/sendVote", call -> {
            JsonObject post = forumPost(call.body.get("idP").getAsInt());
            if (post == null || !post.has("options")) return result(false, "message", "نظرسنجی پیدا نشد");
            String me = String.valueOf(call.account.id);
            boolean ok = !post.getAsJsonObject("votes").has(me);
            if (ok) post.getAsJsonObject("votes").addProperty(me, call.body.get("pollId").getAsInt());
            return result(ok, "poll", forumItem(post, call.account).get("poll"));
        });
        on("forum/searchV2", call -> {
            String text = call.str("text").trim(), type = call.str("type");
            int page = call.body.has("page") ? Math.max(0, call.body.get("page").getAsInt()) : 0;
            JsonArray list = new JsonArray(), users = new JsonArray();
            if (type.equals("user")) {
                java.util.List<Integer> ids = new java.util.ArrayList<>();
                for (Account a : accounts.values())
                    if (forumProfile(a.id).get("name").getAsString().contains(text)) ids.add(a.id);
                for (int i = page * 10; i < ids.size() && i < page * 10 + 10; i++) {
                    JsonObject u = forumInfo(ids.get(i));
                    // the app's SearchUsers reads verify as a number: 1 once her verification picture is accepted
                    u.addProperty("verify", u.has("verifyStatus") && u.get("verifyStatus").getAsInt() == 1 ? 1 : 0);
                    u.addProperty("userID", ids.get(i));
                    u.addProperty("ownerId", ids.get(i));
                    users.add(u);
                }
            } else {
                boolean tag = type.equals("hashtag") || text.startsWith("#");
                String key = tag && !text.startsWith("#") ? "#" + text : text;
                java.util.List<JsonObject> found = new java.util.ArrayList<>();
                for (int i = forumPosts.size() - 1; i >= 0; i--) {
                    JsonObject post = forumPosts.get(i);
                    boolean match = post.get("status").getAsInt() == 1 && !key.isEmpty();
                    if (tag) match &= post.getAsJsonArray("hashTags").contains(new com.google.gson.JsonPrimitive(key));
                    else for (String word : key.split("\\s+"))
                        match &= (post.get("title").getAsString() + " " + post.get("question").getAsString()).contains(word);
                    if (match) found.add(post);
                }
                for (int i = page * 10; i < found.size() && i < page * 10 + 10; i++)
                    list.add(forumItem(found.get(i), call.account));
            }
            JsonObject reply = result(true, "list", list);
            reply.add("userList", users);
            return reply;
        });
        on("forum/getProfileInfoV2", call -> forumCard(call.body.get("ownerId").getAsInt(), cfg));
        on("forum/getProfilePost", call -> {
            JsonArray list = new JsonArray();
            for (int i = forumPosts.size() - 1; i >= 0; i--) {
                JsonObject post = forumPosts.get(i);
                if (post.get("ownerId").getAsInt() == call.body.get("ownerId").getAsInt() && post.get("status").getAsInt() == 1 && post.get("anonymous").getAsInt() == 0)
                    list.add(forumItem(post, call.account));
            }
            return result(true, "list", list);
        });
        on("forum/getProfileData", call -> {
            JsonObject profile = forumProfile(call.account.id), reply = result(true, "userInfo", forumInfo(call.account.id));
            for (String key : new String[]{"bio", "instagram", "twitter", "telegram", "header", "verify", "font"})
                if (!profile.get(key).getAsString().isEmpty()) {
                    JsonObject item = new JsonObject();
                    item.addProperty("id", 0);
                    item.add("val", profile.get(key));
                    item.addProperty("status", profile.has(key + "Status") ? profile.get(key + "Status").getAsInt() : 1);
                    reply.add(key, item);
                }
            reply.add("profilePic", profile.get("avatars"));
            reply.add("background", cfg.get("backgrounds"));
            reply.add("forum_price", cfg.get("prices"));
            reply.add("forum_shopID", cfg.get("shopID"));
            return reply;
        });
        on("forum/setProfileData", call -> {
            String type = call.str("type"), value = call.str("value"), price = "S-0";
            for (JsonElement p : cfg.getAsJsonArray("prices"))
                if (p.getAsJsonObject().get("name").getAsString().equals(type)) price = p.getAsJsonObject().get("value").getAsString();
            int amount = Integer.parseInt(price.split("-")[1]);
            if (price.startsWith("L") && amount > 0 && !bought.getOrDefault(call.account.id, new HashSet<>()).contains("forum/" + type))
                return result(false, "message", "برای این مورد باید " + amount + " لیلیوم بدی");
            if (!price.startsWith("L") && call.account.stars < amount)
                return result(false, "message", "برای این مورد باید " + amount + " امتیاز بدست اورده باشی");
            JsonObject profile = forumProfile(call.account.id);
            if (type.equals("profilePic")) {
                JsonObject avatar = new JsonObject();
                avatar.addProperty("id", profile.getAsJsonArray("avatars").size() + 20);
                avatar.addProperty("val", value);
                avatar.addProperty("status", 0);
                profile.getAsJsonArray("avatars").add(avatar);
            } else {
                profile.addProperty(type, value);
                profile.addProperty(type + "Status", type.equals("header") || type.equals("verify") ? 0 : 1);
            }
            return result(true, "message", "ثبت شد");
        });
        on("forum/selectProfileItem", call -> {
            forumProfile(call.account.id).addProperty(call.str("type"), call.str("value"));
            return result(true, "status", 1);
        });
        on("forum/setProfile3", call -> {
            JsonObject profile = forumProfile(call.account.id);
            for (String key : new String[]{"name", "bio", "marital_status", "birthday"})
                if (!call.str(key).isEmpty()) profile.addProperty(key, call.str(key));
            return result(true, "status", 1);
        });
        on("forum/settings", call -> {
            JsonObject profile = forumProfile(call.account.id);
            profile.addProperty("like", call.body.get("like").getAsInt());
            profile.addProperty("comment", call.body.get("comment").getAsInt());
            return result(true, "status", 1);
        });
        on("forum/getReportReason", call -> result(true, "list", cfg.get("reportReasons")));
        on("forum/sendReport", call -> {
            JsonObject report = call.body.deepCopy();
            report.addProperty("reporter", call.account.id);
            forumReports.add(report);
            return result(true, "message", "گزارشت ثبت شد");
        });
        on("forum/getEventCount", call -> {
            return result(true, "cEvent", forumInfo(call.account.id).get("cEvent"));
        });
    }

    private JsonObject forumSendPost(Call call, JsonObject post, JsonObject cfg) {
        String title = call.str("title").trim(), text = call.str("text").trim();
        boolean catOk = false;
        for (JsonElement c : cfg.getAsJsonArray("cats"))
            catOk |= c.getAsJsonObject().get("id").getAsInt() == call.body.get("cat").getAsInt() && c.getAsJsonObject().get("readOnly").getAsInt() == 0;
        if (!catOk || title.length() < 2 || text.length() < 5)
            return result(false, "message", "توییتت کامل نیست");
        for (JsonElement word : cfg.getAsJsonArray("blocked"))
            if ((title + " " + text).contains(word.getAsString()))
                return result(false, "message", "توییتت به خاطر کلمات نامناسب ثبت نشد");
        if (post == null) {
            post = forumNew(call, "idP");
            post.addProperty("status", 1);
            post.addProperty("rePost", 0);
            post.addProperty("shares", 0);
            post.addProperty("shows", 0);
            post.add("bookmarks", new JsonArray());
            post.add("comments", new JsonArray());
            post.addProperty("poll_text", "");
            JsonArray poll = call.body.has("poll") && call.body.get("poll").isJsonArray() ? call.body.getAsJsonArray("poll") : new JsonArray();
            if (!call.str("pollTitle").isEmpty() && poll.size() >= 2) {
                JsonArray options = new JsonArray();
                for (int i = 0; i < poll.size() && i < 4; i++) {
                    JsonObject option = new JsonObject();
                    option.addProperty("id", i + 1);
                    option.add("val", poll.get(i));
                    options.add(option);
                }
                post.addProperty("poll_text", call.str("pollTitle"));
                post.add("options", options);
                post.add("votes", new JsonObject());
            }
            forumPosts.add(post);
        }
        post.addProperty("title", title);
        post.addProperty("question", text);
        post.add("catId", call.body.get("cat"));
        JsonArray tags = new JsonArray();
        if (call.body.has("hashTags") && call.body.get("hashTags").isJsonArray())
            for (JsonElement tag : call.body.getAsJsonArray("hashTags")) tags.add(tag.getAsJsonObject().get("keyWord"));
        post.add("hashTags", tags);
        return result(true, "message", "توییتت ثبت شد 😍");
    }

    /** A new post, comment or reply of the caller, with its id under key. */
    private JsonObject forumNew(Call call, String key) {
        JsonObject item = new JsonObject();
        item.addProperty(key, ++forumIds);
        item.addProperty("ownerId", call.account.id);
        item.addProperty("text", call.str("text").trim());
        item.addProperty("anonymous", call.body.has("anonymous") ? call.body.get("anonymous").getAsInt() : 0);
        item.addProperty("epoch", System.currentTimeMillis());
        item.addProperty("timestamp", forumStamp(java.time.LocalDateTime.now()));
        item.add("likes", new JsonArray());
        return item;
    }

    private JsonObject forumPost(int idP) {
        for (JsonObject post : forumPosts)
            if (post.get("idP").getAsInt() == idP) return post;
        return null;
    }

    private JsonObject forumComment(JsonObject post, int idC) {
        if (post != null)
            for (JsonElement c : post.getAsJsonArray("comments"))
                if (c.getAsJsonObject().get("idC").getAsInt() == idC) return c.getAsJsonObject();
        return null;
    }

    /** A post as the caller sees it (Forum_Item). */
    private JsonObject forumItem(JsonObject post, Account me) {
        JsonObject item = new JsonObject();
        for (String key : new String[]{"idP", "ownerId", "catId", "title", "question", "timestamp", "status", "anonymous", "rePost", "poll_text"})
            item.add(key, post.get(key));
        item.add("id", post.get("idP"));
        com.google.gson.JsonPrimitive id = new com.google.gson.JsonPrimitive(me.id);
        item.addProperty("isSelf", post.get("ownerId").getAsInt() == me.id);
        item.addProperty("cLike", post.getAsJsonArray("likes").size());
        item.addProperty("setLike", post.getAsJsonArray("likes").contains(id));
        item.addProperty("isBookmark", post.getAsJsonArray("bookmarks").contains(id));
        int comments = 0;
        boolean commented = false;
        for (JsonElement c : post.getAsJsonArray("comments")) {
            comments += 1 + c.getAsJsonObject().getAsJsonArray("replies").size();
            commented |= c.getAsJsonObject().get("ownerId").getAsInt() == me.id;
        }
        item.addProperty("cComments", comments);
        item.addProperty("setComment", commented);
        item.add("cShow", post.get("shows"));
        item.add("ownerInfo", forumOwner(post));
        for (JsonElement c : data.getAsJsonObject("forum").getAsJsonArray("cats"))
            if (c.getAsJsonObject().get("id").getAsInt() == post.get("catId").getAsInt()) item.add("cat", c.getAsJsonObject().get("text"));
        if (post.has("options")) {
            JsonObject votes = post.getAsJsonObject("votes"), poll = new JsonObject();
            JsonArray values = new JsonArray();
            for (JsonElement o : post.getAsJsonArray("options")) {
                JsonObject value = o.getAsJsonObject().deepCopy();
                int n = 0;
                for (Map.Entry<String, JsonElement> vote : votes.entrySet())
                    if (vote.getValue().getAsInt() == value.get("id").getAsInt()) n++;
                value.addProperty("percent", votes.size() == 0 ? 0 : Math.round(n * 100f / votes.size()));
                value.addProperty("selected", votes.has(String.valueOf(me.id)) && votes.get(String.valueOf(me.id)).getAsInt() == value.get("id").getAsInt() ? 1 : 0);
                values.add(value);
            }
            poll.add("values", values);
            poll.addProperty("voters", votes.size());
            poll.addProperty("setPoll", votes.has(String.valueOf(me.id)));
            item.add("poll", poll);
        }
        return item;
    }

    /** A comment (parent null) or a reply as the caller sees it. */
    private JsonObject forumComment(JsonObject c, JsonObject parent, Account me) {
        JsonObject item = new JsonObject();
        for (String key : new String[]{"idP", "idC", "ownerId", "text", "timestamp", "anonymous"})
            item.add(key, c.get(key));
        item.add("id", c.get(parent == null ? "idC" : "idR"));
        item.add("userIdAnswer", c.get("ownerId"));
        item.addProperty("isSelf", c.get("ownerId").getAsInt() == me.id);
        item.addProperty("cLike", c.getAsJsonArray("likes").size());
        item.addProperty("setLike", c.getAsJsonArray("likes").contains(new com.google.gson.JsonPrimitive(me.id)));
        if (parent == null) {
            item.addProperty("cReply", c.getAsJsonArray("replies").size());
            item.add("answered", c.get("answered"));
        } else
            item.addProperty("isFromComment", true);
        item.add("ownerInfo", forumOwner(c));
        return item;
    }

    /** owner_info of a post, comment or reply; anonymous writers stay hidden. */
    private JsonObject forumOwner(JsonObject item) {
        JsonObject profile = forumProfile(item.get("ownerId").getAsInt()), owner = new JsonObject();
        boolean hidden = item.get("anonymous").getAsInt() == 1;
        owner.addProperty("name", hidden ? "کاربر ناشناس" : profile.get("name").getAsString());
        owner.add("profilePic", hidden ? new com.google.gson.JsonPrimitive("1") : profile.get("profilePic"));
        for (String key : new String[]{"font", "background", "regDate", "bio", "header", "instagram", "telegram"})
            owner.add(key, hidden ? new com.google.gson.JsonPrimitive("") : profile.get(key));
        owner.add("twiiter", hidden ? new com.google.gson.JsonPrimitive("") : profile.get("twitter"));
        JsonObject info = forumInfo(item.get("ownerId").getAsInt());
        owner.addProperty("star", hidden ? "0" : info.get("stars").getAsString());
        owner.addProperty("post", hidden ? "0" : info.get("cPost").getAsString());
        owner.add("status", profile.get("marital_status"));
        owner.add("overall", info.get("overall"));
        return owner;
    }

    private JsonObject forumProfile(int id) {
        return forumProfiles.computeIfAbsent(id, k -> {
            JsonObject profile = new JsonObject();
            String name = "";
            for (Account a : accounts.values())
                if (a.id == id) name = a.user.has("name") ? a.user.get("name").getAsString() : a.name;
            profile.addProperty("name", name.isEmpty() ? "کاربر لیوم " + id : name);
            for (String key : new String[]{"bio", "font", "background", "header", "verify", "instagram", "telegram", "twitter"})
                profile.addProperty(key, "");
            profile.addProperty("birthday", "0000-00-00");
            profile.addProperty("profilePic", "1");
            profile.addProperty("marital_status", "single");
            profile.addProperty("regDate", java.time.LocalDate.now().toString());
            profile.addProperty("like", 0);
            profile.addProperty("comment", 0);
            profile.add("avatars", new JsonArray());
            return profile;
        });
    }

    /** infoUser of a member: the profile with score, badge level and counts. */
    private JsonObject forumInfo(int id) {
        JsonObject info = forumProfile(id).deepCopy();
        info.remove("avatars");
        int stars = 0, posts = 0, bookmarks = 0, events = 0;
        for (Account a : accounts.values())
            if (a.id == id) stars = a.stars;
        for (JsonObject post : forumPosts) {
            if (post.get("ownerId").getAsInt() == id && post.get("status").getAsInt() == 1 && post.get("anonymous").getAsInt() == 0) posts++;
            if (post.getAsJsonArray("bookmarks").contains(new com.google.gson.JsonPrimitive(id))) bookmarks++;
        }
        for (JsonObject event : forumEvents.getOrDefault(id, new java.util.ArrayList<>()))
            if (!event.has("seen")) events++;
        info.addProperty("stars", stars);
        info.addProperty("overall", Math.min(posts / 5, 3));
        info.addProperty("cPost", posts);
        info.addProperty("cBookmark", bookmarks);
        info.addProperty("cEvent", events);
        return info;
    }

    /** profileReslut: a member's card with the badges earned by posting. */
    private JsonObject forumCard(int id, JsonObject cfg) {
        JsonObject info = forumInfo(id), reply = result(true, "infoUser", info);
        JsonArray roles = new JsonArray();
        for (JsonElement role : cfg.getAsJsonArray("roles"))
            if (role.getAsJsonObject().get("minPosts").getAsInt() <= info.get("cPost").getAsInt()) roles.add(role);
        reply.add("role", roles);
        reply.add("cPost", info.get("cPost"));
        return reply;
    }

    /** Tells a member what happened to her post or comment, unless she switched that kind off. */
    private void forumEvent(int to, String type, int from, JsonObject post, JsonObject comment, String text) {
        JsonObject profile = forumProfile(to);
        if (to == from || type.equals("like") && profile.get("like").getAsInt() == 1 || !type.equals("like") && !type.equals("share") && profile.get("comment").getAsInt() == 1)
            return;
        JsonObject event = new JsonObject();
        event.addProperty("type", type);
        event.addProperty("from", from);
        event.add("idP", post.get("idP"));
        event.addProperty("idC", comment == null ? 0 : comment.get("idC").getAsInt());
        event.add("title", post.get("title"));
        event.addProperty("text", text);
        event.addProperty("anonymous", comment == null ? 0 : comment.get("anonymous").getAsInt());
        event.addProperty("timestamp", forumStamp(java.time.LocalDateTime.now()));
        forumEvents.computeIfAbsent(to, k -> new java.util.ArrayList<>()).add(event);
    }

    /** An alert row (Forum_Item of type event); replyable ones carry the post. */
    private JsonObject forumEventItem(JsonObject event) {
        JsonObject item = new JsonObject(), post = forumPost(event.get("idP").getAsInt());
        for (String key : new String[]{"type", "idP", "idC", "title", "text", "anonymous", "timestamp"})
            item.add(key, event.get(key));
        JsonObject from = new JsonObject();
        from.addProperty("ownerId", event.get("from").getAsInt());
        from.add("anonymous", event.get("anonymous"));
        item.add("ownerInfoReply", forumOwner(from));
        item.add("_members", event.get("from"));
        if (post != null) {
            item.add("question", post.get("question"));
            item.add("ownerInfo", forumOwner(post));
            item.add("ownerId", post.get("ownerId"));
        }
        return item;
    }

    /** Forum time: Jalali "YYYY٫MM٫DD HH:MM". */
    public static String forumStamp(java.time.LocalDateTime t) {
        int gy = t.getYear(), gm = t.getMonthValue(), gy2 = gm > 2 ? gy + 1 : gy;
        int[] before = {0, 31, 59, 90, 120, 151, 181, 212, 243, 273, 304, 334};
        long days = 355666 + 365L * gy + (gy2 + 3) / 4 - (gy2 + 99) / 100 + (gy2 + 399) / 400 + t.getDayOfMonth() + before[gm - 1];
        long jy = -1595 + 33 * (days / 12053);
        days %= 12053;
        jy += 4 * (days / 1461);
        days %= 1461;
        if (days > 365) {
            jy += (days - 1) / 365;
            days = (days - 1) % 365;
        }
        long jm = days < 186 ? 1 + days / 31 : 7 + (days - 186) / 30, jd = days < 186 ? 1 + days % 31 : 1 + (days - 186) % 30;
        return String.format("%04d\u066b%02d\u066b%02d %02d:%02d", jy, jm, jd, t.getHour(), t.getMinute());
    }

    /** Answers module/action for a caller with a valid token; others get 401. */
    public void on(String pair, Action action) {
        actions.put(pair, action);
    }

    /** Answers module/action without a token. */
    public void openPair(String pair, Action action) {
        actions.put(pair, action);
        open.add(pair);
    }

    public static JsonObject result(boolean success, String key, Object value) {
        JsonObject reply = new JsonObject();
        reply.addProperty("success", success);
        reply.add(key, new Gson().toJsonTree(value));
        return reply;
    }

    private JsonObject login(Account account, Call call) {
        JsonObject reply = new JsonObject();
        reply.addProperty("token", account.token);
        reply.addProperty("userID", account.id);
        reply.addProperty("userIP", call.ip);
        reply.addProperty("port", http.getAddress().getPort());
        reply.add("userInfo", account.user);
        reply.addProperty("wellcomeGift", account.gift);
        return reply;
    }

    public LiomServer start(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::serve);
        http.start();
        // the app turns every http media link into https: media links name a second listener, https on a free port
        media = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        media.setHttpsConfigurator(new HttpsConfigurator(tls()));
        media.createContext("/", this::serve);
        media.start();
        return this;
    }

    /** TLS with the self-signed certificate for 127.0.0.1 in media.p12 beside data.json; the https connections
     * of this JVM (the start and the tests run the app beside the server) trust it. */
    private static SSLContext tls() throws IOException {
        char[] password = "liommedia".toCharArray();
        try (InputStream in = Files.newInputStream(Paths.get(System.getProperty("liom.data", "stubs/server/data.json")).resolveSibling("media.p12"))) {
            KeyStore store = KeyStore.getInstance("PKCS12");
            store.load(in, password);
            KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            keys.init(store, password);
            TrustManagerFactory trust = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trust.init(store);
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(keys.getKeyManagers(), trust.getTrustManagers(), null);
            HttpsURLConnection.setDefaultSSLSocketFactory(context.getSocketFactory());
            return context;
        } catch (GeneralSecurityException e) {
            throw new IOException(e);
        }
    }

    /** A media file in its plainest form by its kind: a small black JPEG, a second of silent MP3 (MPEG-1 layer III
     * frames, 32 kbit/s, 44.1 kHz, mono, all zero after the header), an MP4 of one second whose one track is an empty
     * subtitle. */
    static byte[] media(String name) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        if (name.endsWith(".jpg")) {
            try {
                ImageIO.write(new java.awt.image.BufferedImage(16, 16, java.awt.image.BufferedImage.TYPE_INT_RGB), "jpg", out);
            } catch (IOException e) {
                throw new java.io.UncheckedIOException(e);
            }
        } else if (name.endsWith(".mp3"))
            for (int i = 0; i < 38; i++)
                out.write(Arrays.copyOf(new byte[]{(byte) 0xFF, (byte) 0xFB, 0x10, (byte) 0xC0}, 104), 0, 104);
        else if (name.endsWith(".mp4")) {
            java.nio.ByteBuffer mp4 = java.nio.ByteBuffer.allocate(468).putInt(24).put("ftypisom".getBytes(StandardCharsets.US_ASCII))
                    .putInt(0x200).put("isomiso2".getBytes(StandardCharsets.US_ASCII)).putInt(432).put("moov".getBytes(StandardCharsets.US_ASCII))
                    .putInt(108).put("mvhd".getBytes(StandardCharsets.US_ASCII)).putInt(0).putInt(0).putInt(0).putInt(1000).putInt(1000)
                    .putInt(0x10000).putShort((short) 0x100).put(new byte[10]);
            int[] matrix = {0x10000, 0, 0, 0, 0x10000, 0, 0, 0, 0x40000000};
            for (int m : matrix)
                mp4.putInt(m);
            mp4.put(new byte[24]).putInt(2);
            // one track, a subtitle (3GPP timed text, no decoder needed) of one empty sample lasting the second:
            // a file without a track is zero long to a player, which ends it as soon as it has loaded it
            Object[] trak = {316, "trak", 92, "tkhd", 7, 0, 0, 1, 0, 1000, 0, 0, 0, 0, matrix, 0, 0,
                    216, "mdia", 32, "mdhd", 0, 0, 0, 1000, 1000, 0x55c40000, 36, "hdlr", 0, 0, "text", 0, 0, 0, 0,
                    140, "minf", 132, "stbl", 32, "stsd", 0, 1, 16, "tx3g", 0, 1, 24, "stts", 0, 1, 1, 1000,
                    28, "stsc", 0, 1, 1, 1, 1, 20, "stsz", 0, 2, 1, 20, "stco", 0, 1, 464, 12, "mdat", 0};
            for (Object part : trak)
                if (part instanceof String)
                    mp4.put(((String) part).getBytes(StandardCharsets.US_ASCII));
                else if (part instanceof int[])
                    for (int m : (int[]) part)
                        mp4.putInt(m);
                else
                    mp4.putInt((Integer) part);
            return mp4.array();
        } else
            return null;
        return out.toByteArray();
    }

    public void stop() {
        http.stop(0);
        media.stop(0);
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** The port of the https listener that serves media/. */
    public int mediaPort() {
        return media.getAddress().getPort();
    }

    private synchronized void serve(HttpExchange exchange) throws IOException {
        String[] parts = exchange.getRequestURI().getPath().substring(1).split("/", 3);
        // files/ and media/ are followed by a file name
        boolean file = parts.length > 1 && (parts[0].equals("files") || parts[0].equals("media"));
        String pair = parts[0] + (parts.length > 1 && !file ? "/" + parts[1] : "");
        Call call = new Call();
        call.param = file ? exchange.getRequestURI().getPath().substring(parts[0].length() + 2) : parts.length > 2 ? parts[2] : "";
        call.ip = exchange.getRemoteAddress().getAddress().getHostAddress();
        String token = exchange.getRequestHeaders().getFirst("Token");
        if (token == null || token.isEmpty())
            token = exchange.getRequestHeaders().getFirst("Key");
        call.account = token == null ? null : accounts.get(token);
        call.raw = exchange.getRequestBody().readAllBytes();
        call.contentType = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
        Action action = actions.get(pair);
        int status = 200;
        Object reply;
        try {
            if (action == null) {
                status = 404;
                reply = result(false, "message", "no such action: " + pair);
            } else if (call.account == null && !open.contains(pair)) {
                status = 401;
                reply = result(false, "message", "invalid token");
                ((JsonObject) reply).addProperty("status", -1);
            } else {
                if (call.contentType.startsWith("application/json") && call.raw.length > 0) {
                    JsonElement body = JsonParser.parseString(new String(call.raw, StandardCharsets.UTF_8));
                    if (body.isJsonObject())
                        call.body = body.getAsJsonObject();
                }
                reply = action.answer(call);
                if (reply == null) {
                    status = 404;
                    reply = result(false, "message", "nothing for " + pair);
                }
            }
        } catch (RuntimeException e) {
            status = 500;
            reply = result(false, "message", String.valueOf(e));
        }
        byte[] out = reply instanceof byte[] ? (byte[]) reply : (reply instanceof String ? (String) reply : gson.toJson(reply)).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", reply instanceof byte[] ? "application/octet-stream" : "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, out.length);
        try (OutputStream stream = exchange.getResponseBody()) {
            stream.write(out);
        }
    }

    public static void main(String[] args) throws IOException {
        LiomServer server = new LiomServer().start(args.length > 0 ? Integer.parseInt(args[0]) : 8585);
        System.out.println("LiomServer on http://127.0.0.1:" + server.port());
    }
}
