package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Actions of the CRM home, day tabs, alerts, leads and opportunities (data: crm1.json). Meetings
 * and tasks (tables crmMeetings, crmTasks) are served by the CRM task actions; the home counts read
 * those tables too.
 */
class CrmActions {

    static final DateTimeFormatter STAMP = DateTimeFormatter.ofPattern("dd/MM/yyyy HH:mm:ss");
    /** Rows of a list page: at least this many, then the rest of the last row's day. */
    static final int PAGE = 10;
    /** Session value: the lead the user was warned about, kept for addLeadAgain. */
    static final String PENDING_LEAD = "pendingLead";
    private static final Pattern RELATIVE = Pattern.compile("@([+-]?\\d+)( \\d\\d:\\d\\d:\\d\\d)?");
    private static Store resolved;

    static void register(BackendServer server) {
        server.on("mobappcrmdashboard", "getCrmAllCombos", CrmActions::allCombos);
        server.on("mobappcrmdashboard", "getCrmHomeScreenDetailwithDate", CrmActions::homeScreen);
        server.on("mobappcrmdashboard", "getNotificationDetail", request -> alerts(request, true));
        server.on("mobappcrmdashboard", "deleteNotification", CrmActions::deleteAlert);
        server.on("mobapp4", "getPdeskNotificationCount", CrmActions::alertCount);
        server.onOpen("notification", "viewMobileApplication", CrmActions::alertPage);
        server.on("mobappcrmlead", "getNewLeadDetail", request -> array(leads(request,
                l -> inRange(request, date(l.get("leadDate"))), Comparator.comparing(l -> l.get("leadId"))), l -> lead(request, l)));
        server.on("mobappcrmlead", "getNewFollowUpLeadDetail", CrmActions::followUps);
        server.on("mobappcrmlead", "getLeadDetail", CrmActions::leadPage);
        server.on("mobappcrmlead", "addLead", request -> saveLead(request, null));
        server.on("mobappcrmlead", "editLead", request -> saveLead(request, request.param("leadId")));
        server.on("mobappcrmlead", "addLeadAgain", CrmActions::addLeadAgain);
        server.on("mobappcrmopp", "getNewOppDetail", request -> array(opportunities(request,
                o -> inRange(request, date(o.get("oppDate"))), Comparator.comparing(o -> date(o.get("oppDate")))),
                o -> opportunity(request, o)));
        server.on("mobappcrmopp", "getOpportunityActivity", request -> array(store(request).table("crmActivities"),
                a -> object(a, "actId", "actName")));
        server.on("mobappcrmopp", "getOppDetailForFollowUp", request -> opportunityPage(request, "Follow up"));
        server.on("mobappcrmopp", "getOppDetailForOpen", request -> opportunityPage(request, "Open"));
        server.on("mobappcrmopp", "getOppDetailForAll", request -> opportunityPage(request, null));
        server.on("mobappcrmopp", "editOpportunity", CrmActions::editOpportunity);
        server.on("mobappcrmgreetings", "getNewCrmGreetingsDetails", CrmActions::greetings);
    }

    // ---- data, dates and who is asked about ----

    /**
     * The store, with the seeded "@N" dates turned into real ones on first use. They count from
     * the clock's today, not the data's: the app's CRM windows (today, the week around it) follow
     * the device clock.
     */
    static synchronized Store store(BackendServer.Request request) {
        Store store = request.server().store;
        if (resolved != store) {
            LocalDate today = LocalDate.now();
            for (String table : List.of("crmLeads", "crmOpportunities")) {
                for (Map<String, String> row : store.table(table)) {
                    row.replaceAll((field, value) -> {
                        Matcher m = RELATIVE.matcher(value);
                        return m.matches() ? Replies.slash(today.plusDays(Long.parseLong(m.group(1))))
                                + (m.group(2) == null ? "" : m.group(2)) : value;
                    });
                }
            }
            resolved = store;
        }
        return store;
    }

    /** The date part of dd/MM/yyyy or dd/MM/yyyy HH:mm:ss; null when blank. */
    static LocalDate date(String text) {
        return text == null || text.length() < 10 ? null : Replies.date(text.substring(0, 10));
    }

    static LocalDateTime stamp(String text) {
        try {
            return LocalDateTime.parse(text, STAMP);
        } catch (DateTimeParseException | NullPointerException e) {
            LocalDate day = date(text);
            return day == null ? LocalDateTime.MIN : day.atStartOfDay();
        }
    }

    static String now() {
        return LocalDateTime.now().withNano(0).format(STAMP);
    }

    static boolean inRange(BackendServer.Request request, LocalDate day) {
        LocalDate from = Replies.date(request.param("fromDate"));
        LocalDate to = Replies.date(request.param("toDate"));
        return day != null && from != null && to != null && !day.isBefore(from) && !day.isAfter(to);
    }

    /**
     * Whom the CRM is viewed for: the meCode sent (a chosen employee, or the partner's own code),
     * else the brCode or userCode sent, if the user may view as it; else the session's choice.
     */
    static String viewCode(BackendServer.Request request) {
        for (String name : List.of("meCode", "brCode", "userCode", "delegateCode")) {
            if (Core.mayViewAs(request, request.param(name))) {
                return Core.viewCode(request, request.param(name));
            }
        }
        return Core.viewCode(request, "");
    }

    /** The codes seen when viewing as the code: the partner's sees its own and its employees'. */
    static Set<String> codesSeen(BackendServer.Request request, String viewCode) {
        Set<String> codes = new HashSet<>(Set.of(viewCode));
        if (viewCode.equals(Core.brCode(request))) {
            Core.employees(request).forEach(e -> codes.add(e.get("meCode")));
        }
        return codes;
    }

    static String nameOf(BackendServer.Request request, String code) {
        Map<String, String> person = Core.store(request).first("employees", e -> code.equals(e.get("meCode")));
        if (person == null) {
            person = Core.store(request).first("partners", p -> code.equals(p.get("brCode")));
        }
        return person == null ? "" : person.get("name");
    }

    static String name(Store store, String table, String idField, String id, String nameField) {
        Map<String, String> row = store.first(table, r -> id.equals(r.get(idField)));
        return row == null ? "" : row.get(nameField);
    }

    static JsonObject object(Map<String, String> row, String... fields) {
        JsonObject object = new JsonObject();
        for (String field : fields) {
            object.addProperty(field, row.getOrDefault(field, ""));
        }
        return object;
    }

    static String array(List<Map<String, String>> rows, Function<Map<String, String>, JsonElement> shape) {
        JsonArray array = new JsonArray();
        rows.forEach(row -> array.add(shape.apply(row)));
        return array.toString();
    }

    /** [[c0, c1, ...], ...] from fields of a table's rows. */
    static JsonArray rows(List<Map<String, String>> table, String... fields) {
        JsonArray rows = new JsonArray();
        for (Map<String, String> row : table) {
            JsonArray cells = new JsonArray();
            for (String field : fields) {
                cells.add(row.get(field));
            }
            rows.add(cells);
        }
        return rows;
    }

    /** The first rows of a sorted list: at least PAGE, and never half of a day. */
    static <T> List<T> page(List<T> sorted, Function<T, LocalDate> day) {
        int end = Math.min(PAGE, sorted.size());
        while (end > 0 && end < sorted.size() && day.apply(sorted.get(end)).equals(day.apply(sorted.get(end - 1)))) {
            end++;
        }
        return new ArrayList<>(sorted.subList(0, end));
    }

    // ---- lookups and home ----

    /** The object CrmPreferences stores: crmViewFor [code, name, department] and the CRM combos. */
    private static String allCombos(BackendServer.Request request) {
        Store store = store(request);
        JsonArray viewFor = new JsonArray();
        for (List<String> employee : Core.employeeRows(request)) {
            Map<String, String> record = store.first("employees", e -> employee.get(0).equals(e.get("meCode")));
            JsonArray row = new JsonArray();
            employee.forEach(row::add);
            row.add(record == null ? "All" : record.get("department"));
            viewFor.add(row);
        }
        JsonObject combos = new JsonObject();
        combos.add("crmViewFor", viewFor);
        combos.add("leadStatuses", rows(store.table("crmLeadStatuses"), "id", "desc"));
        combos.add("leadViewStatusList", rows(store.table("crmLeadViewStatuses"), "code", "label"));
        combos.add("sourceTypes", rows(store.table("crmLeadSources"), "id", "name"));
        combos.add("activityTypes", rows(store.table("crmActivities"), "actId", "actName"));
        combos.add("products", rows(store.table("crmProducts"), "id", "desc"));
        combos.add("taskStatusCombo", rows(store.table("crmTaskStatuses"), "code", "label"));
        combos.add("taskParticipantCombo", rows(store.table("crmParticipantNatures"), "code", "label"));
        return combos.toString();
    }

    /** One object a day from fromDate to toDate: the counts of each kind of CRM activity of that day. */
    private static String homeScreen(BackendServer.Request request) {
        LocalDate from = Replies.date(request.param("fromDate"));
        LocalDate to = Replies.date(request.param("toDate"));
        Store store = store(request);
        Set<String> codes = codesSeen(request, viewCode(request));
        List<Map<String, String>> leads = leads(request, l -> true, null);
        List<Map<String, String>> opportunities = opportunities(request, o -> true, null);
        List<Map<String, String>> followUps = followUpRows(request);
        List<Map<String, String>> meetings = store.select("crmMeetings", m -> codes.contains(m.get("meetByCode")));
        List<Map<String, String>> tasks = store.select("crmTasks", t -> codes.contains(t.get("taskByCode"))
                || codes.stream().anyMatch(c -> String.valueOf(t.get("taskDelegateBean")).contains("\"" + c + "\"")));
        JsonArray days = new JsonArray();
        for (LocalDate day = from; day != null && to != null && !day.isAfter(to); day = day.plusDays(1)) {
            LocalDate on = day;
            JsonObject row = new JsonObject();
            row.addProperty("onDate", Replies.slash(day));
            row.add("meeting", count(meetings, m -> on.equals(date(m.get("meetDate")))));
            row.add("task", count(tasks, t -> on.equals(date(t.get("taskTargetDate")))));
            row.add("followup", count(followUps, f -> on.equals(date(f.get("followUpDate")))));
            row.add("newlead", count(leads, l -> on.equals(date(l.get("leadDate")))));
            row.add("newopp", count(opportunities, o -> on.equals(date(o.get("oppDate")))));
            JsonArray greetings = new JsonArray();
            greetings.add(greetingRows(request, on, on).values().stream().mapToInt(List::size).sum());
            row.add("greetings", greetings);
            days.add(row);
        }
        return days.toString();
    }

    static JsonArray count(List<Map<String, String>> rows, Predicate<Map<String, String>> filter) {
        JsonArray count = new JsonArray();
        count.add(rows.stream().filter(filter).count());
        return count;
    }

    // ---- alerts ----

    /** The CRM alerts (project 126) of the logged-in user, newest first; listing them marks them read. */
    private static String alerts(BackendServer.Request request, boolean markRead) {
        JsonArray list = new JsonArray();
        List<Map<String, String>> alerts = store(request).select("crmAlerts", a -> "126".equals(a.get("projectId"))
                && Core.loginCode(request).equals(a.get("participantCode")));
        alerts.sort(Comparator.comparing((Map<String, String> a) -> a.get("notificationId")).reversed());
        for (Map<String, String> alert : alerts) {
            JsonArray row = new JsonArray();
            row.add(alert.get("header"));
            row.add(alert.get("message"));
            row.add(alert.get("notificationId"));
            list.add(row);
            if (markRead) {
                alert.put("read", "Y");
            }
        }
        return list.toString();
    }

    private static String deleteAlert(BackendServer.Request request) {
        String id = request.param("notificationId");
        String code = Core.loginCode(request);
        store(request).table("crmAlerts").removeIf(a -> id.equals(a.get("notificationId")) && code.equals(a.get("participantCode")));
        return alerts(request, false);
    }

    /** The unread alerts of the project for the participant, as plain text. */
    private static String alertCount(BackendServer.Request request) {
        String code = request.param("participantCode");
        if (!code.equals(Core.loginCode(request))) {
            return "0";
        }
        return String.valueOf(store(request).select("crmAlerts", a -> request.param("projectId").equals(a.get("projectId"))
                && code.equals(a.get("participantCode")) && "N".equals(a.get("read"))).size());
    }

    /** The project's alerts page the bell opens (a web page: it comes without the app's cookie). */
    private static String alertPage(BackendServer.Request request) {
        StringBuilder page = new StringBuilder("<!DOCTYPE html><html><body><h3>Alerts</h3>");
        for (Map<String, String> alert : store(request).select("crmAlerts", a -> request.param("projectId").equals(a.get("projectId"))
                && request.param("participantCode").equals(a.get("participantCode")))) {
            page.append("<p><b>").append(alert.get("header")).append("</b><br>").append(alert.get("message")).append("</p>");
            alert.put("read", "Y");
        }
        return page.append("</body></html>").toString();
    }

    // ---- leads ----

    /** The view's leads that pass the filter, sorted (or as stored when the order is null). */
    static List<Map<String, String>> leads(BackendServer.Request request, Predicate<Map<String, String>> filter,
                                           Comparator<Map<String, String>> order) {
        Set<String> codes = codesSeen(request, viewCode(request));
        List<Map<String, String>> leads = store(request).select("crmLeads", l -> Core.brCode(request).equals(l.get("brCode"))
                && codes.contains(l.get("ownerCode")) && filter.test(l));
        if (order != null) {
            leads.sort(order);
        }
        return leads;
    }

    /** A lead as the app reads it (ViewLeadBean). */
    static JsonObject lead(BackendServer.Request request, Map<String, String> lead) {
        Store store = store(request);
        JsonObject object = object(lead, "leadId", "leadName", "leadDate", "mobile", "email", "leadOrigin", "leadStatus",
                "followUpDate", "srcId", "actId", "reference", "remarks");
        object.addProperty("leadOwner", nameOf(request, lead.get("ownerCode")));
        object.addProperty("leadStatusDesc", name(store, "crmLeadStatuses", "id", lead.get("leadStatus"), "desc"));
        object.addProperty("srcName", name(store, "crmLeadSources", "id", lead.get("srcId"), "name"));
        object.addProperty("actName", name(store, "crmActivities", "actId", lead.get("actId"), "actName"));
        object.addProperty("isEditable", "Y");
        JsonArray products = new JsonArray();
        for (String id : lead.get("prodIds").split(",")) {
            if (!id.isEmpty()) {
                JsonObject product = new JsonObject();
                product.addProperty("prodId", lead.get("leadId") + "-" + id);
                product.addProperty("prodAgendaId", id);
                product.addProperty("prodAgendaDesc", name(store, "crmProducts", "id", id, "desc"));
                products.add(product);
            }
        }
        object.add("prodBean", products);
        return object;
    }

    /**
     * A page of the view's leads of one status. reportFor O: leads dated before fromDate, newest
     * first; N: leads whose date (the follow-up's for status 5) is after toDate, oldest first.
     */
    private static String leadPage(BackendServer.Request request) {
        String status = request.param("leadStatus");
        String dateField = "5".equals(status) ? "followUpDate" : "leadDate";
        List<Map<String, String>> leads;
        if ("O".equals(request.param("reportFor"))) {
            LocalDate before = Replies.date(request.param("fromDate"));
            leads = leads(request, l -> status.equals(l.get("leadStatus")) && date(l.get("leadDate")).isBefore(before),
                    Comparator.comparing((Map<String, String> l) -> date(l.get("leadDate"))).thenComparing(l -> l.get("leadId")).reversed());
        } else {
            LocalDate after = Replies.date(request.param("toDate"));
            leads = leads(request, l -> status.equals(l.get("leadStatus")) && date(l.get(dateField)) != null
                    && date(l.get(dateField)).isAfter(after), Comparator.comparing((Map<String, String> l) -> stamp(l.get(dateField)))
                    .thenComparing(l -> l.get("leadId")));
        }
        return array(page(leads, l -> date(l.get("O".equals(request.param("reportFor")) ? "leadDate" : dateField))),
                l -> lead(request, l));
    }

    /** Leads with a follow-up (status 5) and opportunities to follow up, the follow-up in the range. */
    private static String followUps(BackendServer.Request request) {
        JsonArray rows = new JsonArray();
        List<Map<String, String>> followUps = followUpRows(request);
        followUps.removeIf(f -> !inRange(request, date(f.get("followUpDate"))));
        followUps.sort(Comparator.comparing(f -> stamp(f.get("followUpDate"))));
        followUps.forEach(f -> rows.add(f.containsKey("leadId") ? lead(request, f) : opportunity(request, f)));
        return rows.toString();
    }

    static List<Map<String, String>> followUpRows(BackendServer.Request request) {
        List<Map<String, String>> rows = leads(request, l -> "5".equals(l.get("leadStatus")), null);
        rows.addAll(opportunities(request, o -> "Follow up".equals(o.get("oppStatus")), null));
        return rows;
    }

    /**
     * addLead / editLead: a lead whose mobile or e-mail another lead of the partner has is kept in
     * the session and the user asked (isExist 1); addLeadAgain then saves it.
     */
    private static String saveLead(BackendServer.Request request, String leadId) {
        Map<String, String> lead = new HashMap<>();
        lead.put("leadName", request.param("leadName"));
        lead.put("mobile", request.param("mobile"));
        lead.put("email", request.param("email"));
        List<String> products = new ArrayList<>(request.all("prodAgendaId"));
        products.remove("0");
        lead.put("prodIds", String.join(",", products));
        lead.put("srcId", request.param("srcIds"));
        lead.put("actId", request.param("actIds"));
        lead.put("reference", request.param("reference"));
        lead.put("remarks", request.param("remarks"));
        if (leadId != null) {
            if (leads(request, l -> leadId.equals(l.get("leadId")), null).isEmpty()) {
                return "OFF@---This lead can no longer be edited.";
            }
            lead.put("leadId", leadId);
            lead.put("leadStatus", request.param("mobLeadStatus"));
            lead.put("followUpDate", "5".equals(request.param("mobLeadStatus")) ? request.param("followUpDate") : "");
        }
        Map<String, String> same = store(request).first("crmLeads", l -> Core.brCode(request).equals(l.get("brCode"))
                && !l.get("leadId").equals(leadId) && (l.get("mobile").equals(lead.get("mobile"))
                || !lead.get("email").isEmpty() && l.get("email").equalsIgnoreCase(lead.get("email"))));
        if (same != null) {
            request.session.values.put(PENDING_LEAD, lead);
            return reply("isExist", "1", "A lead with this mobile number or e-mail ID already exists: "
                    + same.get("leadName") + ". Do you still want to save this one?");
        }
        return reply("isExist", "0", keep(request, lead));
    }

    @SuppressWarnings("unchecked")
    private static String addLeadAgain(BackendServer.Request request) {
        Object pending = request.session.values.remove(PENDING_LEAD);
        if (!"Yes".equals(request.param("letsAddAgain")) || pending == null) {
            return reply("flag", "fail", "There is no lead waiting to be saved.");
        }
        return reply("flag", "success", keep(request, (Map<String, String>) pending));
    }

    /** Saves a new lead (no leadId) or the edit of one; returns the message to show. */
    private static String keep(BackendServer.Request request, Map<String, String> lead) {
        List<Map<String, String>> table = store(request).table("crmLeads");
        synchronized (request.server().store) {
            if (lead.containsKey("leadId")) {
                table.stream().filter(l -> l.get("leadId").equals(lead.get("leadId"))).forEach(l -> l.putAll(lead));
                return "Lead updated successfully.";
            }
            lead.put("leadId", "L" + (7001 + table.size()));
            lead.put("brCode", Core.brCode(request));
            lead.put("ownerCode", Core.viewCode(request, ""));
            lead.put("leadDate", Replies.slash(LocalDate.now()));
            lead.put("leadStatus", "1");
            lead.put("followUpDate", "");
            lead.put("leadOrigin", "Mobile");
            table.add(lead);
        }
        return "Lead added successfully.";
    }

    static String reply(String flag, String value, String message) {
        JsonObject object = new JsonObject();
        object.addProperty(flag, value);
        object.addProperty("message", message);
        JsonArray reply = new JsonArray();
        reply.add(object);
        return reply.toString();
    }

    // ---- opportunities ----

    /** Opportunities of the clients (investors) of the groups the view handles. */
    static List<Map<String, String>> opportunities(BackendServer.Request request, Predicate<Map<String, String>> filter,
                                                   Comparator<Map<String, String>> order) {
        Set<String> clients = Core.investorCodes(Core.store(request), Core.groups(request, viewCode(request)));
        List<Map<String, String>> rows = store(request).select("crmOpportunities",
                o -> clients.contains(o.get("invCode")) && filter.test(o));
        if (order != null) {
            rows.sort(order.thenComparing(o -> o.get("oppId")));
        }
        return rows;
    }

    /** An opportunity as the app reads it; client, group and handler come from the investor's record. */
    static JsonObject opportunity(BackendServer.Request request, Map<String, String> opp) {
        Store store = store(request);
        Map<String, String> client = Core.investor(store, opp.get("invCode"));
        Map<String, String> group = store.first("groups", g -> g.get("groupCode").equals(client.get("groupCode")));
        JsonObject object = object(opp, "oppId", "oppDate", "followUpDate", "remarks", "prodAgenda", "oppStatus",
                "actId", "modifyDate", "oppOrigin");
        String activity = name(store, "crmActivities", "actId", opp.get("actId"), "actName");
        object.addProperty("oppName", activity + " - " + client.get("name"));
        object.addProperty("actName", activity);
        object.addProperty("clientCode", client.get("invCode"));
        object.addProperty("clientName", client.get("name"));
        object.addProperty("mobile", client.get("mobile"));
        object.addProperty("email", client.get("email"));
        object.addProperty("grpName", group.get("name"));
        object.addProperty("clientHandler", nameOf(request, "0".equals(group.get("meCode")) ? group.get("brCode") : group.get("meCode")));
        return object;
    }

    /**
     * A page of the view's opportunities, of one activity when actId is sent. Follow up: follow-ups
     * after toDate, soonest first; Open and All: opportunities dated before fromDate, newest first.
     */
    private static String opportunityPage(BackendServer.Request request, String status) {
        String actId = request.param("actId");
        Predicate<Map<String, String>> filter = o -> (status == null || status.equals(o.get("oppStatus")))
                && (actId.isEmpty() || actId.equals(o.get("actId")));
        List<Map<String, String>> rows;
        Function<Map<String, String>, LocalDate> day;
        if ("Follow up".equals(status)) {
            LocalDate after = Replies.date(request.param("toDate"));
            rows = opportunities(request, filter.and(o -> date(o.get("followUpDate")) != null
                    && date(o.get("followUpDate")).isAfter(after)), Comparator.comparing(o -> stamp(o.get("followUpDate"))));
            day = o -> date(o.get("followUpDate"));
        } else {
            LocalDate before = Replies.date(request.param("fromDate"));
            rows = opportunities(request, filter.and(o -> date(o.get("oppDate")).isBefore(before)),
                    Comparator.comparing((Map<String, String> o) -> date(o.get("oppDate"))).reversed());
            day = o -> date(o.get("oppDate"));
        }
        return array(page(rows, day), o -> opportunity(request, o));
    }

    /** Saves a new status and remarks (and the follow-up date for "Follow up"); "1" when saved. */
    private static String editOpportunity(BackendServer.Request request) {
        String status = request.param("oppStatus");
        List<String> statuses = List.of("Open", "Follow up", "Converted", "Not Interested", "Not Reachable");
        LocalDateTime followUp = stamp(request.param("followUpDate"));
        if (!statuses.contains(status) || "Follow up".equals(status) && followUp.equals(LocalDateTime.MIN)) {
            return "0";
        }
        String oppId = request.param("oppId");
        for (Map<String, String> opp : opportunities(request, o -> oppId.equals(o.get("oppId")), null)) {
            opp.put("oppStatus", status);
            opp.put("remarks", request.param("remarks"));
            opp.put("followUpDate", "Follow up".equals(status) ? followUp.format(STAMP) : "");
            opp.put("modifyDate", now());
            return "1";
        }
        return "0";
    }

    // ---- greetings ----

    /** [["Birthdays", {g}...], ["Anniversaries", {g}...]]: the view's clients with one in the range. */
    private static String greetings(BackendServer.Request request) {
        JsonArray reply = new JsonArray();
        greetingRows(request, Replies.date(request.param("fromDate")), Replies.date(request.param("toDate")))
                .forEach((header, people) -> {
                    if (!people.isEmpty()) {
                        JsonArray group = new JsonArray();
                        group.add(header);
                        people.forEach(group::add);
                        reply.add(group);
                    }
                });
        return reply.toString();
    }

    static Map<String, List<JsonObject>> greetingRows(BackendServer.Request request, LocalDate from, LocalDate to) {
        Map<String, List<JsonObject>> rows = new java.util.LinkedHashMap<>();
        rows.put("Birthdays", new ArrayList<>());
        rows.put("Anniversaries", new ArrayList<>());
        Store store = store(request);
        List<Map<String, String>> clients = new ArrayList<>();
        Core.groups(request, viewCode(request)).forEach(g -> clients.addAll(Core.investors(store, g.get("groupCode"))));
        for (LocalDate day = from; day != null && to != null && !day.isAfter(to); day = day.plusDays(1)) {
            for (Map<String, String> client : clients) {
                add(rows.get("Birthdays"), client, "dob", day);
                add(rows.get("Anniversaries"), client, "anniversary", day);
            }
        }
        return rows;
    }

    private static void add(List<JsonObject> list, Map<String, String> client, String field, LocalDate day) {
        LocalDate since = Replies.date(client.get(field));
        if (since != null && since.getDayOfMonth() == day.getDayOfMonth() && since.getMonth() == day.getMonth()) {
            JsonObject greeting = object(client, "name", "nature", "gender", "mobile", "email");
            greeting.addProperty("age", String.valueOf(day.getYear() - since.getYear()));
            greeting.addProperty("greetingDate", Replies.slash(day));
            list.add(greeting);
        }
    }
}
