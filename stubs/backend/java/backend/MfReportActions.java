package backend;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.function.Predicate;

/** Actions of the MF reports (FundzTrax, processed, recent MF transactions and detail, account insight, group login details). */
class MfReportActions {

    /** Rows a page of the FundzTrax and processed reports; of the recent MF transactions. */
    static final int PAGE = 20;
    static final int RECENT_PAGE = 30;
    private static final Random RANDOM = new Random();

    static void register(BackendServer server) {
        server.on("mobapp4", "loadFundTrxn", MfReportActions::fundzTrax);
        server.on("mobapp4", "loadProcessed", MfReportActions::processed);
        server.on("mobapp4", "loadMFTranMenuNew", MfReportActions::recentTransactions);
        server.on("mobapp4", "loadMFDetailReportNew", MfReportActions::transactionDetail);
        server.on("mobapp4", "getAccountInsightReport", MfReportActions::accountInsight);
        server.on("mobapp4", "getGroupDetailReport", MfReportActions::groupDetail);
        server.on("mobapp4", "updateGroupIdPwd", MfReportActions::resetGroupPassword);
    }

    // ---- the paged transaction lists ----

    /** Whether the request's filters apply ("check all" off). */
    private static boolean filtered(BackendServer.Request request) {
        return "go".equals(request.param("goClick"));
    }

    /** A type or mode filter: blank, "all" and unsent ("null") keep everything. */
    private static boolean matches(String wanted, String value) {
        return wanted.isEmpty() || wanted.equalsIgnoreCase("all") || wanted.equals("null") || wanted.equalsIgnoreCase(value);
    }

    private static boolean onDate(Map<String, String> trxn, String field, LocalDate date) {
        return date != null && date.equals(Core.date(trxn, field));
    }

    /** FundzTrax In/Out: every transaction received (processed or not) of the view code's investors, by investor, newest first. */
    private static String fundzTrax(BackendServer.Request request) {
        boolean in = "In".equals(request.param("reportType"));
        String type = request.param("cmbTrnType");
        LocalDate date = Replies.date(request.param("selDate"));
        boolean filtered = filtered(request);
        List<Map<String, String>> trxns = viewTransactions(request, t -> (in ? Core.isIn(t) : Core.isOut(t))
                && (!filtered || matches(type, t.get("type")) && onDate(t, "trxnDate", date)));
        Store store = Core.store(request);
        List<List<String>> rows = new ArrayList<>();
        for (Map<String, String> t : trxns) {
            rows.add(Replies.row(investorName(store, t), schemeName(store, t),
                    "Folio: " + t.get("folioNo") + " | Trxn date: " + Replies.dash(Core.date(t, "trxnDate")),
                    typeLabel(store, t) + " | Amount: " + money(Core.number(t, "amount")),
                    Core.processed(t) ? "Processed on " + Replies.dash(Core.date(t, "processDate")) : "Received, under process"));
        }
        return Replies.paged(request, rows, PAGE, total(trxns, "amount"));
    }

    /** Processed In/Out: the processed transactions of the view code's investors; filters by type, mode (channel) and process date. */
    private static String processed(BackendServer.Request request) {
        boolean in = "In".equals(request.param("reportType"));
        String type = request.param("cmbTrntype");
        String mode = request.param("radioTrxnMode");
        LocalDate date = Replies.date(request.param("selDate"));
        boolean filtered = filtered(request);
        List<Map<String, String>> trxns = viewTransactions(request, t -> Core.processed(t) && (in ? Core.isIn(t) : Core.isOut(t))
                && (!filtered || matches(type, t.get("type")) && matches(mode, t.get("channel"))
                && onDate(t, "processDate", date)));
        Store store = Core.store(request);
        List<List<String>> rows = new ArrayList<>();
        for (Map<String, String> t : trxns) {
            rows.add(Replies.row(investorName(store, t), schemeName(store, t),
                    "Folio: " + t.get("folioNo") + " | Processed: " + Replies.dash(Core.date(t, "processDate")),
                    typeLabel(store, t) + " | " + t.get("channel"),
                    (in ? "Net amount: " : "Amount: ") + money(Core.number(t, "netAmount"))
                            + " | Units: " + Replies.num(Core.number(t, "units"), 3)));
        }
        return Replies.paged(request, rows, PAGE, total(trxns, "netAmount"));
    }

    /** Recent MF transactions of a group (or one investor of it), by investor, newest first; 6th column the trNo. */
    private static String recentTransactions(BackendServer.Request request) {
        String groupCode = request.param("cmbGrp");
        LocalDate date = Replies.date(request.param("selDate"));
        boolean filtered = filtered(request);
        Store store = Core.store(request);
        List<Map<String, String>> trxns = sorted(store, Core.transactions(store,
                Core.investorCodes(request, groupCode, request.param("cmbInv")),
                t -> !filtered || onDate(t, "trxnDate", date)));
        List<List<String>> rows = new ArrayList<>();
        for (Map<String, String> t : trxns) {
            rows.add(Replies.row(investorName(store, t), schemeName(store, t),
                    typeLabel(store, t) + " | " + Replies.dash(Core.date(t, "trxnDate")),
                    "Amount: " + money(Core.number(t, "amount")) + " | Units: " + Replies.num(Core.number(t, "units"), 3),
                    Core.processed(t) ? "Processed" : "Under process",
                    t.get("trNo")));
        }
        return Replies.paged(request, rows, RECENT_PAGE, total(trxns, "amount"));
    }

    /** The view code's investors' transactions passing the filter, by investor name, newest first. */
    private static List<Map<String, String>> viewTransactions(BackendServer.Request request, Predicate<Map<String, String>> filter) {
        Store store = Core.store(request);
        return sorted(store, Core.transactions(store, Core.investorCodes(store, Core.groups(request)), filter));
    }

    private static List<Map<String, String>> sorted(Store store, List<Map<String, String>> trxns) {
        List<Map<String, String>> rows = new ArrayList<>(trxns);
        rows.sort(Comparator.comparing((Map<String, String> t) -> investorName(store, t))
                .thenComparing((Map<String, String> t) -> Core.date(t, "trxnDate"), Comparator.reverseOrder())
                .thenComparing(t -> t.get("trNo"), Comparator.reverseOrder()));
        return rows;
    }

    /** The footer: how many transactions and their total. */
    private static String total(List<Map<String, String>> trxns, String field) {
        double sum = 0;
        for (Map<String, String> t : trxns) {
            sum += Core.number(t, field);
        }
        return trxns.size() + " transactions, total " + money(sum);
    }

    // ---- detail, insight, group login ----

    /** One transaction of a group the user sees: the detail row data[0..17]. */
    private static String transactionDetail(BackendServer.Request request) {
        Store store = Core.store(request);
        String groupCode = request.param("grpCmb");
        List<Map<String, String>> found = Core.transactions(store, Core.investorCodes(request, groupCode, ""),
                t -> t.get("trNo").equals(request.param("trNo")));
        List<List<String>> rows = new ArrayList<>();
        for (Map<String, String> t : found) {
            rows.add(Replies.row(t.get("trNo"), schemeName(store, t), t.get("folioNo"), t.get("type"),
                    t.get("mode") + " (" + t.get("channel") + ")", Replies.dash(Core.date(t, "trxnDate")), t.get("nav"),
                    t.get("amount"), t.get("netAmount"), t.get("units"), Replies.num(Core.balanceUnits(store, t), 3),
                    investorName(store, t), t.get("stampDuty"), t.get("brokerCharges"), t.get("tds"),
                    t.get("exitLoad"), t.get("stt"), t.get("trxnCharges")));
        }
        return Replies.grid(rows);
    }

    /**
     * Per investor of the group (or the one sent): AUM today, net sales this financial year,
     * live SIP amount, ELSS bought last and this financial year; a group total when several.
     * Then the note part [asOnDate, ytdPeriod].
     */
    private static String accountInsight(BackendServer.Request request) {
        Store store = Core.store(request);
        List<String> codes = Core.investorCodes(request, request.param("cmbGrp"), request.param("cmbInv"));
        if (codes.isEmpty()) {
            return Replies.join(Replies.emptyGrid(), Replies.emptyGrid());
        }
        LocalDate today = Core.today(store);
        LocalDate fyStart = LocalDate.of(today.getMonthValue() >= 4 ? today.getYear() : today.getYear() - 1, 4, 1);
        String thisYear = fyStart.getYear() + "-" + String.valueOf(fyStart.getYear() + 1).substring(2);
        String lastYear = (fyStart.getYear() - 1) + "-" + String.valueOf(fyStart.getYear()).substring(2);
        List<List<String>> rows = new ArrayList<>();
        double[] totals = new double[5];
        for (String code : codes) {
            double[] values = insight(store, Set.of(code), today, fyStart);
            rows.add(insightRow(Core.investor(store, code).get("name"), values, lastYear, thisYear));
            for (int i = 0; i < totals.length; i++) {
                totals[i] += values[i];
            }
        }
        if (codes.size() > 1) {
            rows.add(insightRow("Group total", totals, lastYear, thisYear));
        }
        return Replies.join(Replies.grid(rows), Replies.grid(List.of(Replies.row(Replies.slash(today), thisYear))));
    }

    /** AUM, net sales (FY to date), live SIP amount, ELSS last FY, ELSS this FY. */
    private static double[] insight(Store store, Set<String> codes, LocalDate today, LocalDate fyStart) {
        double[] values = new double[5];
        for (Core.Holding h : Core.holdings(store, codes, today)) {
            values[0] += h.curValue;
        }
        for (Map<String, String> t : Core.transactions(store, codes, Core::processed)) {
            LocalDate date = Core.date(t, "trxnDate");
            boolean elss = "Y".equals(Core.scheme(store, t.get("schCode")).get("elss")) && Core.isIn(t) && !"DIV".equals(t.get("type"));
            if (!date.isBefore(fyStart) && !date.isAfter(today) && !"DIV".equals(t.get("type"))) {
                values[1] += (Core.isOut(t) ? -1 : 1) * Core.number(t, "amount");
            }
            if (elss && !date.isBefore(fyStart.minusYears(1)) && date.isBefore(fyStart)) {
                values[3] += Core.number(t, "amount");
            } else if (elss && !date.isBefore(fyStart)) {
                values[4] += Core.number(t, "amount");
            }
        }
        for (Map<String, String> sip : Core.ofInvestors(store, "sips", codes)) {
            if ("live".equals(sip.get("status"))) {
                values[2] += Core.number(sip, "amount");
            }
        }
        return values;
    }

    private static List<String> insightRow(String label, double[] v, String lastYear, String thisYear) {
        return Replies.row(label, money(v[0]), money(v[1]), money(v[2]), money(v[3]), money(v[4]),
                "FY " + lastYear, "FY " + thisYear);
    }

    /**
     * [groupEmail ("null" when none), partnerEmail, partnerName, relHandlerEmail ("NA" when none)]
     * ---- [groupName, groupCode, loginId, contactPerson, email, mobile, handler's name].
     */
    private static String groupDetail(BackendServer.Request request) {
        Map<String, String> group = Core.group(request, request.param("name"));
        if (group == null) {
            return Replies.join(Replies.emptyGrid(), Replies.emptyGrid());
        }
        Store store = Core.store(request);
        Map<String, String> partner = store.first("partners", p -> p.get("brCode").equals(group.get("brCode")));
        Map<String, String> employee = store.first("employees", e -> e.get("meCode").equals(group.get("meCode")));
        String groupEmail = blank(group.get("groupEmail")) ? "null" : group.get("groupEmail");
        String handlerEmail = blank(group.get("relHandlerEmail")) ? "NA" : group.get("relHandlerEmail");
        return Replies.join(
                Replies.grid(List.of(Replies.row(groupEmail, partner.get("email"), partner.get("name"), handlerEmail))),
                Replies.grid(List.of(Replies.row(group.get("name"), group.get("groupCode"), group.get("loginId"),
                        group.get("contactPerson"), group.get("email"), group.get("mobile"),
                        employee == null ? partner.get("name") : employee.get("name")))));
    }

    /**
     * Gives the group a new password and mails its login id and password to the addresses sent
     * (kept in table groupPasswordMails). Reply [groupCode, loginId, "success"|"fail", recipients or why].
     */
    private static String resetGroupPassword(BackendServer.Request request) {
        Map<String, String> group = Core.group(request, request.param("cmbGrp"));
        Set<String> to = new LinkedHashSet<>();
        for (String name : List.of("groupEmail", "partnerEmail", "relHandlerEmail")) {
            String email = request.param(name);
            if (!blank(email) && email.contains("@")) {
                to.add(email);
            }
        }
        if (group == null || to.isEmpty()) {
            return Replies.grid(List.of(Replies.row(request.param("cmbGrp"), "", "fail",
                    group == null ? "No such group" : "No e-mail address to send to")));
        }
        Store store = Core.store(request);
        synchronized (store) {
            group.put("password", "Grp@" + (1000 + RANDOM.nextInt(9000)));
            store.table("groupPasswordMails").add(new java.util.HashMap<>(Map.of("groupCode", group.get("groupCode"),
                    "loginId", group.get("loginId"), "to", String.join(",", to),
                    "sentOn", Replies.slash(Core.today(store)), "by", Core.loginCode(request))));
        }
        return Replies.grid(List.of(Replies.row(group.get("groupCode"), group.get("loginId"), "success", String.join(",", to))));
    }

    // ---- helpers ----

    private static boolean blank(String text) {
        return text == null || text.trim().isEmpty() || text.equalsIgnoreCase("null") || text.equals("NA");
    }

    private static String investorName(Store store, Map<String, String> trxn) {
        Map<String, String> investor = Core.investor(store, trxn.get("invCode"));
        return investor == null ? trxn.get("invCode") : investor.get("name");
    }

    private static String schemeName(Store store, Map<String, String> trxn) {
        Map<String, String> scheme = Core.scheme(store, trxn.get("schCode"));
        return scheme == null ? trxn.get("schCode") : scheme.get("name");
    }

    /** The type's label from the FundzTrax combos (PUR -> Purchase ...). */
    private static String typeLabel(Store store, Map<String, String> trxn) {
        String type = trxn.get("type");
        Map<String, String> combo = store.first("comboFundzTraxIn", c -> c.get("code").equals(type));
        if (combo == null) {
            combo = store.first("comboFundzTraxOut", c -> c.get("code").equals(type));
        }
        return combo == null ? type : combo.get("label");
    }

    private static String money(double value) {
        return "\u20b9 " + String.format("%,.2f", value);
    }
}
