package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Actions of content: MCS marketing content (mobapp3), the e-magazine and the event calendar
 * (mobapp4), the media files their replies point to, and the partner and investor locator pages.
 * Data: tables mcsItems, magazines and events (contentset.json); clients come from core.json.
 */
class ContentActions {

    static final String MCS_FOLDER = "mcs/";
    static final String MAGAZINE_FOLDER = "emagazine/";
    static final String[] MCS_CATEGORIES = {"IMAGE", "FESTIVE", "IMP_DAY", "OTHER", "QUOTES", "VIDEO"};

    static void register(BackendServer server) {
        server.on("mobapp3", "getMCSDataNew", ContentActions::mcsData);
        server.on("mobapp4", "getNewsLetterData", ContentActions::newsLetters);
        server.on("mobapp4", "getEventList", request -> events(request, false));
        server.on("mobapp4", "getEventCalendarList", request -> events(request, true));
        server.onOpen("partnerlocator", "showPartnerLocator", ContentActions::partnerLocator);
        server.onOpen("investorlocator", "showInvestorLocator", ContentActions::investorLocator);
        // Media are fetched by plain GETs (no cmdAction): the path's last segment names the file.
        for (String name : mediaNames(server.store)) {
            server.onOpen(name, "", request -> {
                request.file = image(name);
                return "";
            });
        }
    }

    // ---- MCS ----

    /** {"MF":{IMAGE,FESTIVE,IMP_DAY,OTHER,QUOTES,VIDEO},"INSURANCE":{same},"FESTIVE":{"IMAGE":[...]},"menu","thumbnailurl"}. */
    private static String mcsData(BackendServer.Request request) {
        Store store = Core.store(request);
        String brCode = Core.brCode(request);
        Map<String, String> partner = store.first("partners", p -> brCode.equals(p.get("brCode")));
        List<Map<String, String>> items = store.select("mcsItems",
                i -> i.get("brCode").isEmpty() || i.get("brCode").equals(brCode));
        items.sort(Comparator.comparing((Map<String, String> i) -> Replies.date(i.get("displayDate"))).reversed());
        List<Map<String, String>> clients = clients(request);
        String base = request.server().baseUrl();
        JsonObject reply = new JsonObject();
        JsonArray menu = new JsonArray();
        for (String product : new String[] {"MF", "INSURANCE", "FESTIVE"}) {
            boolean festive = product.equals("FESTIVE");
            JsonObject lists = new JsonObject();
            for (String category : festive ? new String[] {"IMAGE"} : MCS_CATEGORIES) {
                JsonArray list = new JsonArray();
                for (Map<String, String> item : items) {
                    if (item.get("product").equals(product) && item.get("category").equals(category)) {
                        list.add(mcsItem(item, partner, festive ? clients : null, base));
                    }
                }
                lists.add(category, list);
            }
            if (items.stream().anyMatch(i -> i.get("product").equals(product))) {
                menu.add(product);
            }
            reply.add(product, lists);
        }
        reply.add("menu", menu);
        reply.addProperty("thumbnailurl", base + MCS_FOLDER);
        return reply.toString();
    }

    private static JsonObject mcsItem(Map<String, String> item, Map<String, String> partner,
                                      List<Map<String, String>> clients, String base) {
        JsonObject it = new JsonObject();
        String fileName = item.get("fileName");
        it.addProperty("ID", Long.parseLong(item.get("id")));
        it.addProperty("TITLE", item.get("title"));
        it.addProperty("URL", base + MCS_FOLDER + fileName);
        it.addProperty("THUMBNAIL", thumbnail(fileName));
        it.addProperty("FILE_TYPE", item.get("fileType"));
        it.addProperty("FILE_NAME", fileName);
        it.addProperty("DISPLAY_DATE", item.get("displayDate"));
        it.addProperty("DISPLAY_DATEOLD", Replies.dash(Replies.date(item.get("displayDate"))));
        it.addProperty("MCS_ID", "MCS" + item.get("id"));
        it.addProperty("NJBRCODE", partner == null ? "" : partner.get("njBrCode"));
        it.addProperty("PRODUCT_TYPE", item.get("product"));
        it.addProperty("SUB_CATEGORY", item.get("subCategory"));
        if (clients != null) {
            // A festive greeting is made for each of the partner's clients, with the client's name on it.
            it.addProperty("MASTER_IMAGE", base + MCS_FOLDER + fileName);
            JsonArray list = new JsonArray();
            for (Map<String, String> client : clients) {
                JsonObject c = new JsonObject();
                c.addProperty("NAME", client.get("name"));
                c.addProperty("URL", base + MCS_FOLDER + personal(fileName, client.get("invCode")));
                list.add(c);
            }
            it.add("CLIENT", list);
        }
        return it;
    }

    static String thumbnail(String fileName) {
        return "thumb-" + fileName;
    }

    /** festive-diwali.bmp for I4001 gives festive-diwali-I4001.bmp. */
    static String personal(String fileName, String code) {
        int dot = fileName.lastIndexOf('.');
        return fileName.substring(0, dot) + "-" + code + fileName.substring(dot);
    }

    /** The clients of the logged-in user: the investors of the groups it may see, by name. */
    private static List<Map<String, String>> clients(BackendServer.Request request) {
        List<Map<String, String>> clients = new ArrayList<>();
        for (Map<String, String> group : Core.groups(request, Core.loginCode(request))) {
            clients.addAll(Core.investors(Core.store(request), group.get("groupCode")));
        }
        clients.sort(Comparator.comparing(c -> c.get("name")));
        return clients;
    }

    // ---- e-magazine ----

    /** {"thumbnailurl":base,"NEWS":{"IMAGE":[issue...]}}: published issues, newest first; each page image is base+month+".jpg". */
    private static String newsLetters(BackendServer.Request request) {
        Store store = Core.store(request);
        String brCode = Core.brCode(request);
        Map<String, String> partner = store.first("partners", p -> brCode.equals(p.get("brCode")));
        List<Map<String, String>> issues = store.select("magazines", m -> "published".equals(m.get("status")));
        issues.sort(Comparator.comparing((Map<String, String> m) -> Replies.date("01-" + monthNumber(m.get("month")))).reversed());
        String base = request.server().baseUrl() + MAGAZINE_FOLDER;
        JsonArray images = new JsonArray();
        for (Map<String, String> issue : issues) {
            JsonObject image = new JsonObject();
            image.addProperty("id", issue.get("id"));
            image.addProperty("month", issue.get("month"));
            image.addProperty("name", issue.get("title"));
            image.addProperty("status", issue.get("status"));
            image.addProperty("partnercode", brCode);
            image.addProperty("firmname", partner == null ? "" : partner.get("name"));
            image.addProperty("imagepath", base + issue.get("month") + ".jpg");
            // The issue as sent to each client: its own link, made for that client.
            JsonArray list = new JsonArray();
            for (Map<String, String> client : clients(request)) {
                JsonObject c = new JsonObject();
                c.addProperty("NAME", client.get("name"));
                c.addProperty("URL", base + issue.get("month") + "-" + client.get("invCode") + ".jpg");
                list.add(c);
            }
            image.add("CLIENT", list);
            images.add(image);
        }
        JsonObject news = new JsonObject();
        news.add("IMAGE", images);
        JsonObject reply = new JsonObject();
        reply.addProperty("thumbnailurl", base);
        reply.add("NEWS", news);
        return reply.toString();
    }

    /** "Nov-2026" gives "11-2026". */
    private static String monthNumber(String month) {
        List<String> names = Arrays.asList("Jan", "Feb", "Mar", "Apr", "May", "Jun", "Jul", "Aug", "Sep", "Oct", "Nov", "Dec");
        String[] parts = month.split("-");
        return (names.indexOf(parts[0]) + 1) + "-" + parts[1];
    }

    // ---- event calendar ----

    /**
     * Events of the type asked for (partner events are for every partner, client events are the
     * partner's own), dated from fromDate to toDate and in the status asked for; names only, or
     * (withRows) the full rows of the events in cmbEvent ("id1,id2,"). By date.
     */
    private static String events(BackendServer.Request request, boolean withRows) {
        LocalDate today = LocalDate.now();
        LocalDate from = Replies.date(request.param("fromDate"));
        LocalDate to = Replies.date(request.param("toDate"));
        String type = request.param("eventType");
        String status = request.param("eventStatus");
        String brCode = Core.brCode(request);
        Set<String> chosen = new LinkedHashSet<>(Arrays.asList(request.param("cmbEvent").split(",")));
        List<Map<String, String>> events = Core.store(request).select("events", e -> {
            LocalDate date = eventDate(e, today);
            return e.get("type").equals(type)
                    && (e.get("brCode").isEmpty() || e.get("brCode").equals(brCode))
                    && (from == null || !date.isBefore(from)) && (to == null || !date.isAfter(to))
                    && (status.equals("all") || status.equals("upcoming") == !date.isBefore(today))
                    && (!withRows || chosen.contains(e.get("id")));
        });
        events.sort(Comparator.comparing(e -> eventDate(e, today)));
        JsonArray data = new JsonArray();
        for (Map<String, String> e : events) {
            JsonObject row = new JsonObject();
            row.addProperty("NE_EVENT_ID", e.get("id"));
            row.addProperty("EVENT_NAME", e.get("name"));
            if (withRows) {
                boolean upcoming = !eventDate(e, today).isBefore(today);
                double registrations = Replies.number(e.get("registrations"));
                double attendance = Replies.number(e.get("attendance"));
                row.addProperty("EVENT_DATE", Replies.dash(eventDate(e, today)));
                row.addProperty("EVENT_TIME", e.get("time"));
                row.addProperty("EVENT_ORGANIZED", e.get("organizer"));
                row.addProperty("ZONE", e.get("zone"));
                row.addProperty("LANGUAGE", e.get("language"));
                // The joining link is shared only until the event has taken place.
                row.addProperty("LINK", upcoming ? e.get("link") : "N.A");
                row.addProperty("STATUS", upcoming ? "Upcoming" : "Completed");
                row.addProperty("REGISTRATION", e.get("registrations"));
                row.addProperty("ATTENDANCE", upcoming ? "-" : e.get("attendance"));
                row.addProperty("ATTEN_PER", upcoming || registrations == 0 ? "-"
                        : Replies.num(attendance / registrations * 100, 2));
                row.addProperty("ATTENDED", upcoming ? "-"
                        : Arrays.asList(e.get("attendedBy").split(",")).contains(brCode) ? "Yes" : "No");
                row.addProperty("SPEAKER", e.get("speaker"));
            }
            data.add(row);
        }
        JsonObject reply = new JsonObject();
        reply.add("data", data);
        return reply.toString();
    }

    /** Events are dated in days from today, so the calendar always has upcoming and past ones. */
    private static LocalDate eventDate(Map<String, String> event, LocalDate today) {
        return today.plus((long) Replies.number(event.get("dayOffset")), ChronoUnit.DAYS);
    }

    // ---- locators ----

    /** The partners, by name (the page the drawer's partner locator opens). */
    private static String partnerLocator(BackendServer.Request request) {
        StringBuilder page = new StringBuilder("<html><body><h3>Partner locator</h3><ul>");
        for (Map<String, String> partner : request.server().store.table("partners")) {
            page.append("<li>").append(partner.get("name")).append(" (").append(partner.get("njBrCode"))
                    .append("), ").append(partner.get("email")).append("</li>");
        }
        return page.append("</ul></body></html>").toString();
    }

    /** The investors of the groups of brokerCode (the partner, or an employee handling them). */
    private static String investorLocator(BackendServer.Request request) {
        Store store = request.server().store;
        StringBuilder page = new StringBuilder("<html><body><h3>Investor locator</h3><ul>");
        for (Map<String, String> group : store.select("groups",
                g -> g.get("brCode").equals(request.param("brokerCode")) || g.get("meCode").equals(request.param("brokerCode")))) {
            for (Map<String, String> investor : Core.investors(store, group.get("groupCode"))) {
                page.append("<li>").append(investor.get("name")).append(" (").append(group.get("name"))
                        .append("), ").append(investor.get("mobile")).append("</li>");
            }
        }
        return page.append("</ul></body></html>").toString();
    }

    // ---- media ----

    /** Every file the replies can point to: MCS files, their thumbnails and client copies, magazine pages and client copies. */
    private static Set<String> mediaNames(Store store) {
        Set<String> names = new LinkedHashSet<>();
        List<Map<String, String>> investors = store.table("investors");
        for (Map<String, String> item : store.table("mcsItems")) {
            names.add(item.get("fileName"));
            names.add(thumbnail(item.get("fileName")));
            for (Map<String, String> investor : investors) {
                names.add(personal(item.get("fileName"), investor.get("invCode")));
            }
        }
        for (Map<String, String> issue : store.table("magazines")) {
            names.add(issue.get("month") + ".jpg");
            for (Map<String, String> investor : investors) {
                names.add(issue.get("month") + "-" + investor.get("invCode") + ".jpg");
            }
        }
        return names;
    }

    /** A 32x32 24-bit BMP in colours taken from the name. */
    static byte[] image(String name) {
        int size = 32;
        int data = size * size * 3;
        byte[] bmp = new byte[54 + data];
        bmp[0] = 'B';
        bmp[1] = 'M';
        putInt(bmp, 2, bmp.length);
        putInt(bmp, 10, 54);
        putInt(bmp, 14, 40);
        putInt(bmp, 18, size);
        putInt(bmp, 22, size);
        bmp[26] = 1;
        bmp[28] = 24;
        putInt(bmp, 34, data);
        putInt(bmp, 38, 2835);
        putInt(bmp, 42, 2835);
        int hash = name.hashCode();
        for (int y = 0; y < size; y++) {
            for (int x = 0; x < size; x++) {
                int at = 54 + (y * size + x) * 3;
                boolean stripe = (x + y) % 8 < 4;
                bmp[at] = (byte) (stripe ? hash : hash >> 8);
                bmp[at + 1] = (byte) (stripe ? hash >> 16 : hash >> 4);
                bmp[at + 2] = (byte) (stripe ? hash >> 24 : hash >> 12);
            }
        }
        return bmp;
    }

    private static void putInt(byte[] bytes, int at, int value) {
        for (int i = 0; i < 4; i++) {
            bytes[at + i] = (byte) (value >> (8 * i));
        }
    }
}
