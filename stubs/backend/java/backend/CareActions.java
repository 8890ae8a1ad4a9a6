package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.TextStyle;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Actions of customer care (mobappcustcare: folios, SOA, bills, queries, UCC, login requests), and
 * the drawer's assistant authentication (njassist) and call-back request (partnersetup).
 * Every folio-status, bill-copy, SOA-mail and login-password request is stored as a query in
 * careQueries, which the registered-queries lists read.
 */
class CareActions {

    static final String CC = "mobappcustcare";
    static final String QUERIES = "careQueries";
    /** Query types (careQueryTypes) of the requests the app posts, and the tab flags they carry. */
    static final String FOLIO_STATUS = "101";
    static final String BILL_COPY = "102";
    static final String SOA_MAIL = "103";
    static final String LOGIN_RESET = "104";
    static final String PENDING = "1";
    static final String RESOLVED = "3";
    /** What the screens send for "every one" (spinner hints, the "All" group). */
    private static final Set<String> ALL = Set.of("", "all", "na", "null", "none");
    private static final SecureRandom RANDOM = new SecureRandom();

    static void register(BackendServer server) {
        server.on(CC, "getAMCList", request -> {
            JsonArray amcs = new JsonArray();
            for (Map<String, String> amc : store(request).table("amcs")) {
                amcs.add(object("amcCode", amc.get("amcCode"), "amcName", amc.get("name")));
            }
            return amcs.toString();
        });
        server.on(CC, "getFolioDetail", CareActions::folioDetail);
        server.on(CC, "getFolioDetailSearch", CareActions::folioSearch);
        server.on(CC, "getFolioDetailStatus", CareActions::folioStatus);
        server.on(CC, "getSOADetails", CareActions::soaDetails);
        server.on(CC, "sendSOAMail", CareActions::sendSoaMail);
        // The browser opens the file link, without the app's cookie.
        server.onOpen(CC, "getFileDownloaLink", CareActions::soaFile);
        server.on(CC, "getBillRecords", CareActions::billRecords);
        server.on(CC, "postBillQry", CareActions::postBillQuery);
        server.on(CC, "getQueryType", request -> lookup(request, "careQueryTypes", "subtypeid", "subtypename"));
        server.on(CC, "getAllQryStatus", request -> lookup(request, "careQueryStatuses", "statusid", "statusdesc"));
        server.on(CC, "getRegQuery", CareActions::registeredQueries);
        server.on(CC, "getRegQuerySearch", CareActions::registeredQuerySearch);
        server.on(CC, "getRegQueryDetails", CareActions::registeredQueryDetails);
        server.on(CC, "getUCCDetails", CareActions::uccDetails);
        server.on(CC, "getUCCDetailsByPartner", CareActions::uccList);
        server.on(CC, "getPartnerEmployeeList", CareActions::employeeList);
        server.on(CC, "postQryLoginPass", CareActions::postLoginPassword);
        server.on("njassist", "authNJAssist", CareActions::assistantAuthentication);
        server.on("partnersetup", "reqCallBack", CareActions::callBack);
    }

    // ---- helpers ----

    private static Store store(BackendServer.Request request) {
        return request.server().store;
    }

    private static boolean all(String value) {
        return value == null || ALL.contains(value.trim().toLowerCase());
    }

    private static JsonObject object(String... pairs) {
        JsonObject object = new JsonObject();
        for (int i = 0; i + 1 < pairs.length; i += 2) {
            object.addProperty(pairs[i], pairs[i + 1] == null ? "" : pairs[i + 1]);
        }
        return object;
    }

    private static String one(JsonObject object) {
        JsonArray array = new JsonArray();
        array.add(object);
        return array.toString();
    }

    private static String lookup(BackendServer.Request request, String table, String code, String name) {
        JsonArray rows = new JsonArray();
        for (Map<String, String> row : store(request).table(table)) {
            rows.add(object(code, row.get(code), name, row.get(name)));
        }
        return rows.toString();
    }

    private static String field(Map<String, String> record, String name) {
        return record == null || record.get(name) == null ? "" : record.get(name);
    }

    /** Codes of the groups the logged-in user may see (a partner: all of its own; an employee: those it handles). */
    private static Set<String> myGroups(BackendServer.Request request) {
        Set<String> codes = new HashSet<>();
        for (Map<String, String> group : Core.groups(request, Core.loginCode(request))) {
            codes.add(group.get("groupCode"));
        }
        return codes;
    }

    /** The folio, if one of the user's groups holds it. */
    private static Map<String, String> myFolio(BackendServer.Request request, String folioNo) {
        Map<String, String> folio = Core.folio(store(request), folioNo == null ? "" : folioNo.trim());
        Map<String, String> investor = folio == null ? null : Core.investor(store(request), folio.get("invCode"));
        return investor != null && myGroups(request).contains(investor.get("groupCode")) ? folio : null;
    }

    private static String amcName(Store store, String amcCode) {
        return field(Core.amc(store, amcCode), "name");
    }

    /** The folio's state from its holdings today: the schemes with units left and their value. */
    private static String folioState(Store store, Map<String, String> folio) {
        LocalDate today = Core.today(store);
        int schemes = 0;
        double value = 0;
        for (Core.Holding holding : Core.holdings(store, Set.of(folio.get("invCode")), today)) {
            if (holding.folioNo.equals(folio.get("folioNo"))) {
                schemes++;
                value += holding.curValue;
            }
        }
        if (schemes == 0) {
            return "Inactive: no units held as on " + today.format(Replies.SLASH) + ".";
        }
        return "Active: " + schemes + " scheme(s), value Rs " + Replies.amount(value) + " as on "
                + today.format(Replies.SLASH) + ".";
    }

    // ---- queries ----

    /** Stores a query the user posts; returns it. Folio fields are taken from the folio when one is given. */
    private static Map<String, String> addQuery(BackendServer.Request request, String subtypeId, String statusId,
                                                String tabFlag, Map<String, String> folio, String desc, String statusDesc) {
        Store store = store(request);
        Map<String, String> query = new HashMap<>();
        query.put("brCode", Core.brCode(request));
        query.put("meCode", request.session.user.get("meCode"));
        query.put("subtypeId", subtypeId);
        query.put("statusId", statusId);
        query.put("tabFlag", tabFlag);
        query.put("product", "Mutual Fund");
        query.put("desc", desc);
        query.put("statusDesc", statusDesc);
        String today = Core.today(store).format(Replies.SLASH);
        query.put("postDate", today);
        query.put("closedDate", RESOLVED.equals(statusId) ? today : "");
        if (folio != null) {
            Map<String, String> investor = Core.investor(store, folio.get("invCode"));
            query.put("folioNo", folio.get("folioNo"));
            query.put("amcCode", folio.get("amcCode"));
            query.put("invCode", investor.get("invCode"));
            query.put("groupCode", investor.get("groupCode"));
        }
        synchronized (CareActions.class) {
            int last = 7000;
            for (Map<String, String> q : store.table(QUERIES)) {
                last = Math.max(last, (int) Replies.number(q.get("queryId").substring(1)));
            }
            query.put("queryId", "Q" + (last + 1));
            store.table(QUERIES).add(query);
        }
        return query;
    }

    /** A partner sees every query of its code; an employee those it posted and those of the groups it handles. */
    private static boolean mine(BackendServer.Request request, Map<String, String> query, Set<String> groups) {
        if (!Core.brCode(request).equals(query.get("brCode"))) {
            return false;
        }
        return !Core.employeeLogin(request) || Core.loginCode(request).equals(query.get("meCode"))
                || groups.contains(field(query, "groupCode"));
    }

    private static String typeName(Store store, Map<String, String> query) {
        return field(store.first("careQueryTypes", t -> t.get("subtypeid").equals(query.get("subtypeId"))), "subtypename");
    }

    private static String statusName(Store store, Map<String, String> query) {
        return field(store.first("careQueryStatuses", s -> s.get("statusid").equals(query.get("statusId"))), "statusdesc");
    }

    /** Rows [{subtype, queryid, status, tabFlag}], by type name then newest first (the app heads runs of one type). */
    private static String queryRows(Store store, List<Map<String, String>> queries) {
        queries.sort(Comparator.comparing((Map<String, String> q) -> typeName(store, q))
                .thenComparing(q -> -Replies.number(q.get("queryId").substring(1))));
        JsonArray rows = new JsonArray();
        for (Map<String, String> q : queries) {
            rows.add(object("subtype", typeName(store, q), "queryid", q.get("queryId"),
                    "status", statusName(store, q), "tabFlag", q.get("tabFlag")));
        }
        return rows.toString();
    }

    /** frmdate..todate (dd-MM-yyyy, both days in), of the group, status and type sent ("All" for any). */
    private static String registeredQueries(BackendServer.Request request) {
        Store store = store(request);
        LocalDate from = Replies.date(request.param("frmdate"));
        LocalDate to = Replies.date(request.param("todate"));
        if (from == null || to == null) {
            return "[]";
        }
        String group = request.param("grpcode");
        String status = request.param("statusid");
        String type = request.param("type");
        Set<String> groups = myGroups(request);
        List<Map<String, String>> found = store.select(QUERIES, q -> {
            LocalDate posted = Replies.date(q.get("postDate"));
            return mine(request, q, groups) && !posted.isBefore(from) && !posted.isAfter(to)
                    && (all(group) || group.equals(q.get("groupCode")))
                    && (all(status) || status.equals(q.get("statusId")))
                    && (all(type) || type.equals(q.get("subtypeId")));
        });
        return queryRows(store, found);
    }

    private static String registeredQuerySearch(BackendServer.Request request) {
        String queryId = request.param("queryid").trim();
        Set<String> groups = myGroups(request);
        return queryRows(store(request), store(request).select(QUERIES,
                q -> q.get("queryId").equalsIgnoreCase(queryId) && mine(request, q, groups)));
    }

    /** The query of that id and tab flag; its postdate is "posted[,closed]". */
    private static String registeredQueryDetails(BackendServer.Request request) {
        Store store = store(request);
        Set<String> groups = myGroups(request);
        Map<String, String> q = store.first(QUERIES, r -> r.get("queryId").equals(request.param("queryid"))
                && r.get("tabFlag").equals(request.param("qryflag")) && mine(request, r, groups));
        if (q == null) {
            return "[]";
        }
        String closed = field(q, "closedDate");
        return one(object("queryid", q.get("queryId"), "type", typeName(store, q), "status", statusName(store, q),
                "amc", amcName(store, field(q, "amcCode")), "foliono", field(q, "folioNo"),
                "group", field(Core.group(request, field(q, "groupCode")), "name"),
                "investor", field(Core.investor(store, field(q, "invCode")), "name"),
                "postdate", q.get("postDate") + (closed.isEmpty() ? "" : "," + closed),
                "product", field(q, "product"), "scheme", field(Core.scheme(store, field(q, "schCode")), "name"),
                "qurdesc", field(q, "desc"), "statusdesc", field(q, "statusDesc")));
    }

    // ---- send query: folios and their status ----

    /** The folios of the group (one investor or all, one AMC or all): [{amc, foliono}] by AMC name. */
    private static String folioDetail(BackendServer.Request request) {
        Store store = store(request);
        List<String> investors = Core.investorCodes(request, request.param("grpCode"), request.param("investCode"));
        String amcCode = request.param("amcCode");
        List<Map<String, String>> folios = Core.ofInvestors(store, "folios", investors);
        folios.removeIf(f -> !all(amcCode) && !amcCode.equals(f.get("amcCode")));
        folios.sort(Comparator.comparing((Map<String, String> f) -> amcName(store, f.get("amcCode")))
                .thenComparing(f -> f.get("folioNo")));
        JsonArray rows = new JsonArray();
        for (Map<String, String> folio : folios) {
            rows.add(object("amc", amcName(store, folio.get("amcCode")), "foliono", folio.get("folioNo")));
        }
        return rows.toString();
    }

    /** Registers a folio-status query and answers it at once from the folio's holdings. */
    private static Map<String, String> statusQuery(BackendServer.Request request, Map<String, String> folio) {
        String state = folioState(store(request), folio);
        return addQuery(request, FOLIO_STATUS, RESOLVED, "F", folio, "Status of folio " + folio.get("folioNo") + ".", state);
    }

    /** One typed folio: [{remark}]. */
    private static String folioSearch(BackendServer.Request request) {
        Map<String, String> folio = myFolio(request, request.param("folioNo"));
        if (folio == null) {
            return one(object("remark", "Folio " + request.param("folioNo").trim() + " is not registered under your code."));
        }
        Map<String, String> query = statusQuery(request, folio);
        return one(object("remark", "Folio " + folio.get("folioNo") + " ("
                + amcName(store(request), folio.get("amcCode")) + "): " + query.get("statusDesc")
                + " Query ID " + query.get("queryId") + "."));
    }

    /** The checked folios: [{amcname, foliono, remark}]. */
    private static String folioStatus(BackendServer.Request request) {
        JsonArray rows = new JsonArray();
        for (String folioNo : request.all("folioNo")) {
            Map<String, String> folio = myFolio(request, folioNo);
            if (folio == null) {
                rows.add(object("amcname", "", "foliono", folioNo, "remark", "Not registered under your code."));
                continue;
            }
            Map<String, String> query = statusQuery(request, folio);
            rows.add(object("amcname", amcName(store(request), folio.get("amcCode")), "foliono", folio.get("folioNo"),
                    "remark", query.get("statusDesc") + " Query ID " + query.get("queryId") + "."));
        }
        return rows.toString();
    }

    // ---- SOA ----

    private static boolean holdsElss(Store store, Map<String, String> folio) {
        return !store.select("mfTransactions", t -> t.get("folioNo").equals(folio.get("folioNo"))
                && "Y".equals(field(Core.scheme(store, t.get("schCode")), "elss"))).isEmpty();
    }

    /** [{amc, foliono, fileexits Y|N, email, queryId, filename}] of the group's folios, by AMC name. */
    private static String soaDetails(BackendServer.Request request) {
        Store store = store(request);
        List<String> investors = Core.investorCodes(request, request.param("grpcode"), request.param("invstcode"));
        String amcCode = request.param("amcCode");
        boolean elss = "Y".equals(request.param("elss"));
        List<Map<String, String>> folios = Core.ofInvestors(store, "folios", investors);
        folios.removeIf(f -> (!all(amcCode) && !amcCode.equals(f.get("amcCode"))) || (elss && !holdsElss(store, f)));
        folios.sort(Comparator.comparing((Map<String, String> f) -> amcName(store, f.get("amcCode")))
                .thenComparing(f -> f.get("folioNo")));
        JsonArray rows = new JsonArray();
        for (Map<String, String> folio : folios) {
            Map<String, String> file = store.first("careSoaFiles", s -> s.get("folioNo").equals(folio.get("folioNo")));
            rows.add(object("amc", amcName(store, folio.get("amcCode")), "foliono", folio.get("folioNo"),
                    "fileexits", file == null ? "N" : "Y", "email", field(Core.investor(store, folio.get("invCode")), "email"),
                    "queryId", field(file, "soaId"), "filename", field(file, "fileName")));
        }
        return rows.toString();
    }

    /** Mails the chosen statements; each mail is stored as a resolved query. */
    private static String sendSoaMail(BackendServer.Request request) {
        Store store = store(request);
        String email = request.param("email").trim();
        if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            return one(object("remark", "Please enter a valid e-mail ID."));
        }
        if (request.all("queryid").isEmpty()) {
            return one(object("remark", "Please select at least one folio."));
        }
        JsonArray rows = new JsonArray();
        for (String soaId : request.all("queryid")) {
            Map<String, String> file = store.first("careSoaFiles", s -> s.get("soaId").equals(soaId));
            Map<String, String> folio = file == null ? null : myFolio(request, file.get("folioNo"));
            if (folio == null) {
                rows.add(object("amc", "", "folioNo", soaId, "remark", "No statement found."));
                continue;
            }
            Map<String, String> query = addQuery(request, SOA_MAIL, RESOLVED, "S", folio,
                    "Mail the SOA as on " + file.get("asOn") + " to " + email + ".", "Mailed to " + email + ".");
            rows.add(object("amc", amcName(store, folio.get("amcCode")), "folioNo", folio.get("folioNo"),
                    "remark", "The statement has been mailed to " + email + ". Query ID " + query.get("queryId") + "."));
        }
        return rows.toString();
    }

    /** The statement file: the folio's holdings as on the file's date. */
    private static String soaFile(BackendServer.Request request) {
        Store store = store(request);
        Map<String, String> file = store.first("careSoaFiles", s -> s.get("fileName").equals(request.param("file")));
        if (file == null) {
            return "ERROR";
        }
        request.fileName = file.get("fileName");
        Map<String, String> folio = Core.folio(store, file.get("folioNo"));
        Map<String, String> investor = Core.investor(store, folio.get("invCode"));
        LocalDate asOn = Replies.date(file.get("asOn"));
        StringBuilder text = new StringBuilder("Statement of Account\n")
                .append("Folio: ").append(folio.get("folioNo")).append(" (").append(amcName(store, folio.get("amcCode")))
                .append(")\nInvestor: ").append(investor.get("name")).append("\nAs on: ").append(file.get("asOn")).append('\n');
        for (Core.Holding holding : Core.holdings(store, Set.of(folio.get("invCode")), asOn)) {
            if (holding.folioNo.equals(folio.get("folioNo"))) {
                text.append(holding.scheme.get("name")).append(": ").append(Replies.num(holding.units, 3))
                        .append(" units, cost Rs ").append(Replies.amount(holding.cost)).append('\n');
            }
        }
        return text.toString();
    }

    // ---- brokerage bills ----

    /** The partner's bills of that type and month: [{billno, amount}]. Employees have none. */
    private static String billRecords(BackendServer.Request request) {
        JsonArray rows = new JsonArray();
        if (Core.employeeLogin(request)) {
            return rows.toString();
        }
        int month = (int) Replies.number(request.param("month"));
        String year = request.param("year");
        String type = request.param("type");
        List<Map<String, String>> bills = store(request).select("careBills", b -> b.get("brCode").equals(Core.brCode(request))
                && b.get("type").equals(type) && (int) Replies.number(b.get("month")) == month && b.get("year").equals(year));
        bills.sort(Comparator.comparing(b -> b.get("billNo")));
        for (Map<String, String> bill : bills) {
            rows.add(object("billno", bill.get("billNo"), "amount", bill.get("amount")));
        }
        return rows.toString();
    }

    /** Asks for copies of the chosen bills: [{billno, remark}]; each is stored as a pending query. */
    private static String postBillQuery(BackendServer.Request request) {
        Store store = store(request);
        JsonArray rows = new JsonArray();
        for (String billNo : request.all("billno")) {
            Map<String, String> bill = Core.employeeLogin(request) ? null : store.first("careBills",
                    b -> b.get("billNo").equals(billNo) && b.get("brCode").equals(Core.brCode(request)));
            Map<String, String> pending = store.first(QUERIES, q -> BILL_COPY.equals(q.get("subtypeId"))
                    && billNo.equals(q.get("billNo")) && PENDING.equals(q.get("statusId")));
            String remark;
            if (bill == null) {
                remark = "No such bill under your code.";
            } else if (pending != null) {
                remark = "A copy of this bill is already requested. Query ID " + pending.get("queryId") + ".";
            } else {
                String month = java.time.Month.of((int) Replies.number(bill.get("month")))
                        .getDisplayName(TextStyle.SHORT, Locale.US) + "-" + bill.get("year");
                Map<String, String> query = addQuery(request, BILL_COPY, PENDING, "B", null,
                        "Copy of the " + ("UF".equals(bill.get("type")) ? "upfront" : "trail") + " brokerage bill "
                                + billNo + " of " + month + " (Rs " + bill.get("amount") + ").",
                        "The bill copy will be mailed to your registered e-mail ID.");
                query.put("billNo", billNo);
                remark = "Request registered. Query ID " + query.get("queryId") + ".";
            }
            rows.add(object("billno", billNo, "remark", remark));
        }
        return rows.toString();
    }

    // ---- login password resets ----

    private static Map<String, String> investorByUcc(BackendServer.Request request, String ucc) {
        Set<String> groups = myGroups(request);
        return store(request).first("investors", i -> !field(i, "ucc").isEmpty() && i.get("ucc").equals(ucc)
                && groups.contains(i.get("groupCode")));
    }

    private static String uccDetails(BackendServer.Request request) {
        return one(object("email", field(investorByUcc(request, request.param("ucc")), "email")));
    }

    /** The e-wealth investors (those with a UCC) of the user's groups, by name. */
    private static String uccList(BackendServer.Request request) {
        Set<String> groups = myGroups(request);
        List<Map<String, String>> investors = store(request).select("investors",
                i -> !field(i, "ucc").isEmpty() && groups.contains(i.get("groupCode")));
        investors.sort(Comparator.comparing(i -> i.get("name")));
        JsonArray rows = new JsonArray();
        for (Map<String, String> investor : investors) {
            rows.add(object("ucc", investor.get("ucc"), "name", investor.get("name"), "email", investor.get("email")));
        }
        return rows.toString();
    }

    /** The partner's employees; an employee gets none (only the partner resets their logins). */
    private static String employeeList(BackendServer.Request request) {
        JsonArray rows = new JsonArray();
        if (!Core.employeeLogin(request)) {
            for (Map<String, String> employee : Core.employees(request)) {
                rows.add(object("empcode", employee.get("meCode"), "empname", employee.get("name"),
                        "empemail", employee.get("email")));
            }
        }
        return rows.toString();
    }

    /** type C: an e-wealth investor's login (code = UCC); P: an employee's (code = its code). [{id, remark}]. */
    private static String postLoginPassword(BackendServer.Request request) {
        String code = request.param("code");
        boolean investor = "C".equals(request.param("type"));
        Map<String, String> who = null;
        if (investor) {
            who = investorByUcc(request, code);
        } else if (!Core.employeeLogin(request)) {
            who = Core.employees(request).stream().filter(e -> e.get("meCode").equals(code)).findFirst().orElse(null);
        }
        if (who == null) {
            return one(object("id", "", "remark", investor ? "Please select a valid investor." : "Please select a valid employee."));
        }
        Map<String, String> pending = store(request).first(QUERIES, q -> LOGIN_RESET.equals(q.get("subtypeId"))
                && code.equals(q.get("code")) && PENDING.equals(q.get("statusId")));
        if (pending != null) {
            return one(object("id", pending.get("queryId"), "remark", "A password reset for " + who.get("name")
                    + " is already pending. Query ID " + pending.get("queryId") + "."));
        }
        Map<String, String> query = addQuery(request, LOGIN_RESET, PENDING, "L", null, investor
                        ? "Reset the e-Wealth login password of " + who.get("name") + " (UCC " + code + ")."
                        : "Reset the partner desk login password of employee " + who.get("name") + " (" + code + ").",
                "The new password will be mailed to " + who.get("email") + ".");
        query.put("code", code);
        if (investor) {
            query.put("invCode", who.get("invCode"));
            query.put("groupCode", who.get("groupCode"));
        }
        return one(object("id", query.get("queryId"), "remark", ""));
    }

    // ---- drawer: assistant authentication and call-back ----

    /** Issues a one-time code for the assistant, valid for ten minutes: [{status, message}]. */
    private static String assistantAuthentication(BackendServer.Request request) {
        Map<String, String> partner = store(request).first("partners", p -> p.get("brCode").equals(Core.brCode(request)));
        String code = String.format("%06d", RANDOM.nextInt(1000000));
        LocalDateTime now = LocalDateTime.now();
        Map<String, String> auth = new HashMap<>();
        auth.put("brCode", Core.brCode(request));
        auth.put("loginId", request.session.user.get("loginId"));
        auth.put("code", code);
        auth.put("issuedAt", now.toString());
        auth.put("validTill", now.plusMinutes(10).toString());
        store(request).table("assistantAuths").add(auth);
        return one(object("status", "success", "message", "Your assistant authentication code for "
                + partner.get("njBrCode") + " is " + code + ". It is valid for 10 minutes."));
    }

    /** Registers a call-back for the login, once until it is handled, where the partner offers call-backs. */
    private static String callBack(BackendServer.Request request) {
        Store store = store(request);
        Map<String, String> partner = store.first("partners", p -> p.get("brCode").equals(Core.brCode(request)));
        if (!"Y".equals(partner.get("reqCallBack"))) {
            return one(object("status", "fail", "message", "Call-back requests are not available for your account."));
        }
        String loginId = request.session.user.get("loginId");
        synchronized (CareActions.class) {
            Map<String, String> open = store.first("callBackRequests", c -> c.get("brCode").equals(Core.brCode(request))
                    && c.get("loginId").equals(loginId) && "Open".equals(c.get("status")));
            if (open != null) {
                return one(object("status", "success", "message", "Your call-back request " + open.get("requestId")
                        + " of " + open.get("requestedOn") + " is already registered. Our team will call you shortly."));
            }
            Map<String, String> callBack = new HashMap<>();
            callBack.put("requestId", "CB" + (5001 + store.table("callBackRequests").size()));
            callBack.put("brCode", Core.brCode(request));
            callBack.put("loginId", loginId);
            callBack.put("name", request.session.user.get("name"));
            callBack.put("requestedOn", Core.today(store).format(Replies.SLASH));
            callBack.put("status", "Open");
            store.table("callBackRequests").add(callBack);
            return one(object("status", "success", "message", "Your call-back request " + callBack.get("requestId")
                    + " is registered. Our team will call you within one working day."));
        }
    }

    private CareActions() {
    }
}
