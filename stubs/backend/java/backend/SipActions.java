package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Actions of SIP, STP and SWP (mobapp4): net SIP summary, fresh registrations, renewals, stopped /
 * closed / failed registrations, and the SIP, SWP and STP valuations. Registrations are the sips,
 * stps and swps tables of core.json; installments are the mfTransactions whose regNo is the
 * registration's number. sip.json adds the closing reasons of STPs (stpRemarks).
 */
class SipActions {

    /** Rows per page of the list reports (the app asks for first = (page-1)*20). */
    static final int PAGE = 20;

    static void register(BackendServer server) {
        server.on("mobapp4", "getNetSipSummary", SipActions::netSipSummary);
        server.on("mobapp4", "sipupdatesFresh", SipActions::fresh);
        server.on("mobapp4", "showRenewalData", SipActions::renewals);
        server.on("mobapp4", "closedStoppedRegFaild", SipActions::closedStopped);
        server.on("mobapp4", "getSIPValuation", SipActions::sipValuation);
        server.on("mobapp4", "getSWPValuation", SipActions::swpValuation);
        server.on("mobapp4", "getSTPValuation", SipActions::stpValuation);
    }

    // ---- registrations ----

    /**
     * One SIP, STP or SWP registration, whatever its table: mode (SIP|STP|SWP), number, scheme (the
     * "from" scheme of an STP) and the record itself.
     */
    static final class Reg {
        String mode;
        String no;
        String schCode;
        Map<String, String> row;

        String get(String field) {
            return row.get(field);
        }

        LocalDate date(String field) {
            return Replies.date(row.get(field));
        }

        /** The day it stopped, closed or failed: its cease date, else its end date. */
        LocalDate endedOn() {
            LocalDate cease = date("ceaseDate");
            return cease != null ? cease : date("endDate");
        }
    }

    /** The registrations of these investors, of the mode ("all", "" or null: every mode). */
    static List<Reg> registrations(Store store, Set<String> invCodes, String mode) {
        List<Reg> regs = new ArrayList<>();
        String[][] tables = {{"SIP", "sips", "sipNo", "schCode"}, {"STP", "stps", "stpNo", "fromSchCode"},
                {"SWP", "swps", "swpNo", "schCode"}};
        for (String[] t : tables) {
            if (mode != null && !mode.isEmpty() && !mode.equalsIgnoreCase("all") && !mode.equalsIgnoreCase(t[0])) {
                continue;
            }
            for (Map<String, String> row : Core.ofInvestors(store, t[1], invCodes)) {
                Reg reg = new Reg();
                reg.mode = t[0];
                reg.no = row.get(t[2]);
                reg.schCode = row.get(t[3]);
                reg.row = row;
                regs.add(reg);
            }
        }
        return regs;
    }

    /** Investors of the groups seen when viewing as the code sent (or stored by EmployeeComboChanged). */
    static Set<String> viewInvestors(BackendServer.Request request, String sentCode) {
        return Core.investorCodes(Core.store(request), Core.groups(request, Core.viewCode(request, sentCode)));
    }

    static String investorName(Store store, String invCode) {
        Map<String, String> investor = Core.investor(store, invCode);
        return investor == null ? invCode : investor.get("name");
    }

    static String schemeName(Store store, String schCode) {
        Map<String, String> scheme = Core.scheme(store, schCode);
        return scheme == null ? schCode : scheme.get("name");
    }

    static String statusLabel(String status) {
        switch (status) {
            case "live":
                return "Live";
            case "stopped":
                return "Stopped";
            case "closed":
                return "Closed";
            case "regfail":
                return "Registration Failed";
            default:
                return status;
        }
    }

    /** A paged list's date filter: only with goClick=go (the app's "check all" switch off). */
    static LocalDate selectedDate(BackendServer.Request request) {
        return "go".equals(request.param("goClick")) ? Replies.date(request.param("selDate")) : null;
    }

    static String money(double value) {
        return "Rs. " + Replies.amount(value);
    }

    // ---- 21 net SIP summary ----

    /**
     * {"data":[total, rows...]}, amounts in whole rupees (the app's formatCurrency counts the
     * decimals as digits): SIPs registered (fresh) and stopped (cease date) between fromDate
     * and toDate, and those whose end date falls in it (closed), by the employee handling the
     * investor's group (showDataView=employee) or by AMC (amc). Rows without any SIP are left out.
     */
    private static String netSipSummary(BackendServer.Request request) {
        Store store = Core.store(request);
        String view = Core.viewCode(request, request.param("cmbEmp"));
        LocalDate from = Replies.date(request.param("fromDate"));
        LocalDate to = Replies.date(request.param("toDate"));
        boolean byEmployee = !"amc".equals(request.param("showDataView"));
        Map<String, String> names = new LinkedHashMap<>();
        Map<String, double[]> sums = new LinkedHashMap<>();
        for (List<String> employee : Core.employeeRows(request)) {
            if (byEmployee && (view.equals(Core.brCode(request)) || view.equals(employee.get(0)))) {
                names.put(employee.get(0), employee.get(1));
            }
        }
        for (Map<String, String> amc : store.table("amcs")) {
            if (!byEmployee) {
                names.put(amc.get("amcCode"), amc.get("name"));
            }
        }
        double[] total = new double[6];
        for (Map<String, String> group : Core.groups(request, view)) {
            String handler = "0".equals(group.get("meCode")) ? group.get("brCode") : group.get("meCode");
            for (Reg sip : registrations(store, Core.investorCodes(store, List.of(group)), "SIP")) {
                String key = byEmployee ? handler : Core.scheme(store, sip.schCode).get("amcCode");
                double amount = Core.number(sip.row, "amount");
                if (!"regfail".equals(sip.get("status")) && within(sip.date("regDate"), from, to)) {
                    add(sums, total, key, 0, amount);
                }
                if ("stopped".equals(sip.get("status")) && within(sip.date("ceaseDate"), from, to)) {
                    add(sums, total, key, 2, amount);
                }
                if ("closed".equals(sip.get("status")) && within(sip.date("endDate"), from, to)) {
                    add(sums, total, key, 4, amount);
                }
            }
        }
        JsonArray data = new JsonArray();
        if (!sums.isEmpty()) {
            data.add(summaryRow("TOTAL", "Total", "Total", total));
            for (Map.Entry<String, String> name : names.entrySet()) {
                if (sums.containsKey(name.getKey())) {
                    data.add(summaryRow(name.getKey(), name.getValue(), name.getValue(), sums.get(name.getKey())));
                }
            }
        }
        JsonObject reply = new JsonObject();
        reply.add("data", data);
        return reply.toString();
    }

    private static boolean within(LocalDate date, LocalDate from, LocalDate to) {
        return date != null && (from == null || !date.isBefore(from)) && (to == null || !date.isAfter(to));
    }

    /** Adds one SIP to a row's [freshCount, freshAmt, stopCount, stopAmt, closedCount, closedAmt] and to the total's. */
    private static void add(Map<String, double[]> sums, double[] total, String key, int column, double amount) {
        double[] row = sums.computeIfAbsent(key, k -> new double[6]);
        for (double[] r : new double[][] {row, total}) {
            r[column] += 1;
            r[column + 1] += amount;
        }
    }

    private static JsonObject summaryRow(String code, String desc, String name, double[] s) {
        JsonObject row = new JsonObject();
        row.addProperty("cCode", code);
        row.addProperty("cDesc", desc);
        row.addProperty("mName", name);
        row.addProperty("freshCount", String.valueOf((int) s[0]));
        row.addProperty("freshAmt", Replies.num(s[1], 0));
        row.addProperty("stopCount", String.valueOf((int) s[2]));
        row.addProperty("stopAmt", Replies.num(s[3], 0));
        row.addProperty("closedCount", String.valueOf((int) s[4]));
        row.addProperty("closedAmt", Replies.num(s[5], 0));
        row.addProperty("netAmt", Replies.num(s[1] - s[3] - s[5], 0));
        return row;
    }

    // ---- 18 fresh registrations ----

    /**
     * PAGED, rows [registration date, investor (number), scheme, amount and frequency, period]:
     * SIP, STP and SWP registrations that did not fail, newest first; with goClick only those of
     * the mode radioTrxnMode registered on or after selDate. Footer: their count and amount.
     */
    private static String fresh(BackendServer.Request request) {
        Store store = Core.store(request);
        LocalDate since = selectedDate(request);
        String mode = "go".equals(request.param("goClick")) ? request.param("radioTrxnMode") : "all";
        List<Reg> regs = registrations(store, viewInvestors(request, request.param("selEmployee")), mode);
        regs.removeIf(r -> "regfail".equals(r.get("status")) || (since != null && r.date("regDate").isBefore(since)));
        regs.sort(Comparator.comparing((Reg r) -> r.date("regDate")).reversed().thenComparing(r -> r.no));
        List<List<String>> rows = new ArrayList<>();
        double amount = 0;
        for (Reg r : regs) {
            amount += Core.number(r.row, "amount");
            rows.add(Replies.row(r.get("regDate"), investorName(store, r.get("invCode")) + " (" + r.no + ")",
                    schemeName(store, r.schCode), r.mode + " " + money(Core.number(r.row, "amount")) + " " + r.get("frequency"),
                    r.get("startDate") + " to " + r.get("endDate")));
        }
        return Replies.paged(request, rows, PAGE, regs.size() + " registrations, " + money(amount));
    }

    // ---- 19 renewals ----

    /**
     * PAGED, rows of 4 [amount and number, scheme, investor, end date]: live SIPs by end date; with
     * goClick only those ending on or before selDate. Footer: what was searched.
     */
    private static String renewals(BackendServer.Request request) {
        Store store = Core.store(request);
        LocalDate until = selectedDate(request);
        List<Reg> sips = registrations(store, viewInvestors(request, request.param("selEmployee")), "SIP");
        sips.removeIf(r -> !"live".equals(r.get("status")) || (until != null && r.date("endDate").isAfter(until)));
        sips.sort(Comparator.comparing((Reg r) -> r.date("endDate")).thenComparing(r -> r.no));
        List<List<String>> rows = new ArrayList<>();
        for (Reg r : sips) {
            rows.add(Replies.row(r.no + ": " + money(Core.number(r.row, "amount")) + " " + r.get("frequency"),
                    schemeName(store, r.schCode), investorName(store, r.get("invCode")), "Ends " + r.get("endDate")));
        }
        String searched = until == null ? "All live SIPs by end date" : "Live SIPs ending by " + Replies.slash(until);
        return Replies.paged(request, rows, PAGE, searched);
    }

    // ---- 20 stopped, closed, registration failed ----

    /**
     * PAGED, rows [status, investor (number), scheme, amount and frequency, date it ended]: every
     * stopped, closed or failed registration; with goClick only those of the view radioSipView and
     * the mode radioTrxnMode that ended on or after selDate. Footer: their amount.
     */
    private static String closedStopped(BackendServer.Request request) {
        Store store = Core.store(request);
        LocalDate since = selectedDate(request);
        boolean filtered = "go".equals(request.param("goClick"));
        String status = request.param("radioSipView");
        List<Reg> regs = registrations(store, viewInvestors(request, request.param("selEmployee")),
                filtered ? request.param("radioTrxnMode") : "all");
        regs.removeIf(r -> "live".equals(r.get("status"))
                || (filtered && !status.isEmpty() && !status.equalsIgnoreCase(r.get("status")))
                || (since != null && r.endedOn().isBefore(since)));
        List<String> order = List.of("stopped", "closed", "regfail");
        regs.sort(Comparator.comparing((Reg r) -> order.indexOf(r.get("status"))).thenComparing(Reg::endedOn).thenComparing(r -> r.no));
        List<List<String>> rows = new ArrayList<>();
        double amount = 0;
        for (Reg r : regs) {
            amount += Core.number(r.row, "amount");
            rows.add(Replies.row(statusLabel(r.get("status")), investorName(store, r.get("invCode")) + " (" + r.no + ")",
                    schemeName(store, r.schCode), r.mode + " " + money(Core.number(r.row, "amount")) + " " + r.get("frequency"),
                    Replies.slash(r.endedOn())));
        }
        return Replies.paged(request, rows, PAGE, "Total amount: " + money(amount));
    }

    // ---- installments and holdings ----

    /** Processed installments of a registration, of the transaction type (SIP, RED, SWO, SWI), oldest first. */
    static List<Map<String, String>> installments(Store store, Reg reg, String type) {
        return Core.transactions(store, Set.of(reg.get("invCode")),
                t -> reg.no.equals(t.get("regNo")) && type.equals(t.get("type")) && Core.processed(t));
    }

    static double sum(List<Map<String, String>> rows, String field) {
        double sum = 0;
        for (Map<String, String> row : rows) {
            sum += Core.number(row, field);
        }
        return sum;
    }

    /** The investor's holding in the folio and scheme today (units 0 when none is left). */
    static Core.Holding holding(Store store, String invCode, String folioNo, String schCode) {
        LocalDate today = Core.today(store);
        for (Core.Holding h : Core.holdings(store, Set.of(invCode), today)) {
            if (h.folioNo.equals(folioNo) && h.schCode.equals(schCode)) {
                return h;
            }
        }
        Core.Holding none = new Core.Holding();
        none.asOn = today;
        return none;
    }

    /** The group's investors the request means (cmbInv / acCode: one code, or ALL); empty if the group is not the user's. */
    static Set<String> groupInvestors(BackendServer.Request request, String groupCode, String invCode) {
        return Set.copyOf(Core.investorCodes(request, groupCode, invCode));
    }

    static boolean liveWanted(String status, Reg reg) {
        String s = status.replace(" ", "").toLowerCase();
        if (s.equals("live")) {
            return "live".equals(reg.get("status"));
        }
        if (s.equals("nonlive")) {
            return "stopped".equals(reg.get("status")) || "closed".equals(reg.get("status"));
        }
        return !"regfail".equals(reg.get("status"));
    }

    // ---- 22 SIP valuation ----

    /**
     * {"data":[{"total":{...},"SipDetail":[...]}]} for the group's SIPs (sipstatus all|live|nonlive,
     * acCode ALL or one investor), by investor then scheme; {"data":[]} when there are none. Values
     * come from each SIP's processed installments valued at the scheme's NAV. Dates are dd-MM-yyyy
     * (the detail screen reads the end date so), FolioDetail[0].sipInstAmt a number with a point.
     */
    private static String sipValuation(BackendServer.Request request) {
        Store store = Core.store(request);
        List<Reg> sips = registrations(store, groupInvestors(request, request.param("grpcode"), request.param("acCode")), "SIP");
        sips.removeIf(r -> !liveWanted(request.param("sipstatus"), r));
        sips.sort(Comparator.comparing((Reg r) -> investorName(store, r.get("invCode"))).thenComparing(r -> r.get("invCode"))
                .thenComparing(r -> schemeName(store, r.schCode)));
        JsonArray data = new JsonArray();
        if (!sips.isEmpty()) {
            JsonArray details = new JsonArray();
            List<Core.Holding> all = new ArrayList<>();
            double instAmt = 0;
            for (Reg r : sips) {
                Core.Holding h = sipHolding(store, r);
                all.add(h);
                instAmt += Core.number(r.row, "amount");
                Map<String, String> scheme = Core.scheme(store, r.schCode);
                JsonObject d = new JsonObject();
                d.addProperty("schName", scheme.get("name"));
                d.addProperty("schCode", r.schCode);
                d.addProperty("invName", investorName(store, r.get("invCode")));
                d.addProperty("invCode", r.get("invCode"));
                d.addProperty("foliono", r.get("folioNo"));
                d.addProperty("folioStatus", "Physical");
                d.addProperty("currentNav", scheme.get("nav"));
                d.addProperty("startDate", Replies.dash(r.date("startDate")));
                d.addProperty("endDate", Replies.dash(r.date("endDate")));
                d.addProperty("disp_freq", r.get("frequency"));
                d.addProperty("noOfInstallment", r.get("installments"));
                d.addProperty("invAmt", round(h.cost, 2));
                d.addProperty("balanceUnit", round(h.units, 3));
                d.addProperty("curVal", round(h.curValue, 2));
                d.addProperty("divR", 0.0);
                d.addProperty("divP", 0.0);
                d.addProperty("cagr", round(h.xirr(), 2));
                d.addProperty("absoluteReturn", round(h.absReturn(), 2));
                JsonObject folio = new JsonObject();
                folio.addProperty("sipInstAmt", Core.number(r.row, "amount"));
                folio.addProperty("startDate", Replies.dash(r.date("startDate")));
                folio.addProperty("endDate", Replies.dash(r.date("endDate")));
                folio.addProperty("ceaseDate", r.get("ceaseDate").isEmpty() ? "-" : Replies.dash(r.date("ceaseDate")));
                folio.addProperty("disp_freq", r.get("frequency"));
                folio.addProperty("noOfInstallment", r.get("installments"));
                JsonArray folios = new JsonArray();
                folios.add(folio);
                d.add("FolioDetail", folios);
                details.add(d);
            }
            Core.Holding sum = Core.sum(all, Core.today(store));
            JsonObject total = new JsonObject();
            total.addProperty("totsipInstAmt", Replies.amount(instAmt));
            total.addProperty("totinvAmt", Replies.amount(sum.cost));
            total.addProperty("totcurVal", Replies.amount(sum.curValue));
            total.addProperty("TotalSipcount", String.valueOf(sips.size()));
            total.addProperty("invAmt", round(sum.cost, 2));
            total.addProperty("curVal", round(sum.curValue, 2));
            total.addProperty("divR", 0.0);
            total.addProperty("divP", 0.0);
            total.addProperty("absoluteReturn", round(sum.absReturn(), 2));
            total.addProperty("cagr", round(sum.xirr(), 2));
            JsonObject entry = new JsonObject();
            entry.add("total", total);
            entry.add("SipDetail", details);
            data.add(entry);
        }
        JsonObject reply = new JsonObject();
        reply.add("data", data);
        return reply.toString();
    }

    /** What a SIP's processed installments hold today: their units at the scheme's NAV. */
    static Core.Holding sipHolding(Store store, Reg reg) {
        Core.Holding h = new Core.Holding();
        h.asOn = Core.today(store);
        for (Map<String, String> t : installments(store, reg, "SIP")) {
            h.units += Core.number(t, "units");
            h.cost += Core.number(t, "amount");
            h.flowDates.add(Core.date(t, "trxnDate"));
            h.flows.add(-Core.number(t, "amount"));
            if (h.firstDate == null) {
                h.firstDate = Core.date(t, "trxnDate");
            }
        }
        h.curValue = h.units * Core.number(Core.scheme(store, reg.schCode), "nav");
        return h;
    }

    static double round(double value, int decimals) {
        return Double.parseDouble(Replies.num(value, decimals));
    }

    // ---- 24 SWP valuation ----

    /**
     * {"status":"success","message":"","data":{"total":{"GRAND_INSTAMT"},"swpDetail":[...]}} for the
     * group's SWPs (swpStatus Live|Non Live, cmbInv ALL or one investor); a group that is not the
     * user's gives status "fail" and its message.
     */
    private static String swpValuation(BackendServer.Request request) {
        Store store = Core.store(request);
        JsonObject reply = new JsonObject();
        if (Core.group(request, request.param("groupCode")) == null) {
            reply.addProperty("status", "fail");
            reply.addProperty("message", "Please select a valid group.");
            return reply.toString();
        }
        List<Reg> swps = registrations(store, groupInvestors(request, request.param("groupCode"), request.param("cmbInv")), "SWP");
        swps.removeIf(r -> !liveWanted(request.param("swpStatus"), r));
        swps.sort(Comparator.comparing((Reg r) -> investorName(store, r.get("invCode"))).thenComparing(r -> r.no));
        JsonArray details = new JsonArray();
        double instAmt = 0;
        int srNo = 0;
        for (Reg r : swps) {
            Map<String, String> investor = Core.investor(store, r.get("invCode"));
            Map<String, String> scheme = Core.scheme(store, r.schCode);
            Core.Holding h = holding(store, r.get("invCode"), r.get("folioNo"), r.schCode);
            List<Map<String, String>> paid = installments(store, r, "RED");
            double redeemed = sum(paid, "amount");
            instAmt += Core.number(r.row, "amount");
            JsonObject d = new JsonObject();
            d.addProperty("SRNO", String.valueOf(++srNo));
            d.addProperty("SWPNO", r.no);
            d.addProperty("ACCODE", r.get("invCode"));
            d.addProperty("NAME", investor.get("name"));
            d.addProperty("UCC", investor.get("ucc"));
            d.addProperty("SCHCODE", r.schCode);
            d.addProperty("SCHNAME", scheme.get("name"));
            d.addProperty("STARTDATE", r.get("startDate"));
            d.addProperty("ENDDATE", r.get("endDate"));
            d.addProperty("CANCDATE", r.get("ceaseDate").isEmpty() ? "NA" : r.get("ceaseDate"));
            d.addProperty("REMARKS", r.get("remarks").isEmpty() ? "NA" : r.get("remarks"));
            d.addProperty("SWPSTATUS", statusLabel(r.get("status")));
            d.addProperty("FREQ", r.get("frequency"));
            d.addProperty("INSTAMT", Replies.amount(Core.number(r.row, "amount")));
            d.addProperty("INSTALL", r.get("installments"));
            d.addProperty("LATESTINSTDATE", paid.isEmpty() ? "NA" : paid.get(paid.size() - 1).get("trxnDate"));
            d.addProperty("REDAMT", Replies.amount(redeemed));
            d.addProperty("INVAMT", Replies.amount(h.cost));
            d.addProperty("BALUNIT", Replies.num(h.units, 3));
            d.addProperty("CURNAV", scheme.get("nav"));
            d.addProperty("CURRVALUE", Replies.amount(h.curValue));
            d.addProperty("DIVR", Replies.amount(h.divReinvest));
            d.addProperty("DIVP", Replies.amount(h.divPaid));
            d.addProperty("TOTAL", Replies.amount(h.curValue + redeemed + h.divPaid));
            d.addProperty("CAGR", Replies.amount(h.xirr()));
            d.addProperty("ABSRETURN", Replies.amount(h.absReturn()));
            details.add(d);
        }
        JsonObject total = new JsonObject();
        total.addProperty("GRAND_INSTAMT", Replies.amount(instAmt));
        JsonObject data = new JsonObject();
        data.add("total", total);
        data.add("swpDetail", details);
        reply.addProperty("status", "success");
        reply.addProperty("message", "");
        reply.add("data", data);
        return reply.toString();
    }

    // ---- 23 STP valuation ----

    /**
     * {"data":{"total":{...},"stpDetail":[{"fromScheme":{...},"toScheme":{...}}]}} for the group's
     * STPs (stpStatus All|Live|Non Live, cmbInv ALL or one investor): what went out of the from
     * scheme and into the to scheme, and both holdings today.
     */
    private static String stpValuation(BackendServer.Request request) {
        Store store = Core.store(request);
        List<Reg> stps = registrations(store, groupInvestors(request, request.param("groupCode"), request.param("cmbInv")), "STP");
        stps.removeIf(r -> !liveWanted(request.param("stpStatus"), r));
        stps.sort(Comparator.comparing((Reg r) -> investorName(store, r.get("invCode"))).thenComparing(r -> r.get("invCode"))
                .thenComparing(r -> r.no));
        JsonArray details = new JsonArray();
        double instAmt = 0;
        double out = 0;
        double in = 0;
        List<Core.Holding> targets = new ArrayList<>();
        for (Reg r : stps) {
            Map<String, String> investor = Core.investor(store, r.get("invCode"));
            List<Map<String, String>> outs = installments(store, r, "SWO");
            List<Map<String, String>> ins = installments(store, r, "SWI");
            Core.Holding from = holding(store, r.get("invCode"), r.get("folioNo"), r.schCode);
            Core.Holding to = holding(store, r.get("invCode"), r.get("toFolioNo"), r.get("toSchCode"));
            targets.add(to);
            instAmt += Core.number(r.row, "amount");
            out += sum(outs, "amount");
            in += sum(ins, "amount");
            Map<String, String> remark = store.first("stpRemarks", s -> r.no.equals(s.get("stpNo")));
            JsonObject f = new JsonObject();
            f.addProperty("ACCODE", r.get("invCode"));
            f.addProperty("INVESTOR_NAME", investor.get("name"));
            f.addProperty("UCC", investor.get("ucc"));
            f.addProperty("STP_NO", r.no);
            f.addProperty("TRXN_MODE", outs.isEmpty() || !"PHYSICAL".equals(outs.get(0).get("channel")) ? "E" : "P");
            f.addProperty("SCHNAME", schemeName(store, r.schCode));
            f.addProperty("FOLIO_NO", r.get("folioNo"));
            f.addProperty("DISP_FREQ", r.get("frequency"));
            f.addProperty("INSTALLMENT_AMOUNT", Replies.amount(Core.number(r.row, "amount")));
            f.addProperty("NO_OF_INSTALLMENTS", r.get("installments"));
            f.addProperty("START_DATE", r.get("startDate"));
            f.addProperty("END_DATE", r.get("endDate"));
            f.addProperty("CLOSED_DATE", r.get("ceaseDate").isEmpty() ? "NA" : r.get("ceaseDate"));
            f.addProperty("CLOSED_REASON", remark == null ? "NA" : remark.get("reason"));
            f.addProperty("TRANSFER_OUT", Replies.amount(sum(outs, "amount")));
            holdingValues(f, from);
            JsonObject t = new JsonObject();
            t.addProperty("SCHNAME", schemeName(store, r.get("toSchCode")));
            t.addProperty("FOLIO_NO", r.get("toFolioNo"));
            t.addProperty("START_DATE", r.get("startDate"));
            t.addProperty("END_DATE", r.get("endDate"));
            t.addProperty("TRANSFER_IN", Replies.amount(sum(ins, "amount")));
            t.addProperty("UNIT_ACCUMULATED", Replies.num(sum(ins, "units"), 3));
            holdingValues(t, to);
            JsonObject d = new JsonObject();
            d.add("fromScheme", f);
            d.add("toScheme", t);
            details.add(d);
        }
        Core.Holding target = Core.sum(targets, Core.today(store));
        JsonObject total = new JsonObject();
        total.addProperty("GRAND_INSTALLMENT_AMOUNT", Replies.amount(instAmt));
        total.addProperty("GRAND_TRANSFER_OUT", Replies.amount(out));
        total.addProperty("GRAND_TRANSFER_IN", Replies.amount(in));
        total.addProperty("GRAND_XIRR", Replies.amount(target.xirr()));
        total.addProperty("GRAND_ABS_RETURN", Replies.amount(target.absReturn()));
        JsonObject data = new JsonObject();
        data.add("total", total);
        data.add("stpDetail", details);
        JsonObject reply = new JsonObject();
        reply.add("data", data);
        return reply.toString();
    }

    /** NO_OF_UNIT, CURVALUE, XIRR, ABS_RETURN, DIVR, DIVP and TOTAL_AMT of a holding. */
    private static void holdingValues(JsonObject scheme, Core.Holding h) {
        scheme.addProperty("NO_OF_UNIT", Replies.num(h.units, 3));
        scheme.addProperty("CURVALUE", Replies.amount(h.curValue));
        scheme.addProperty("XIRR", Replies.amount(h.xirr()));
        scheme.addProperty("ABS_RETURN", Replies.amount(h.absReturn()));
        scheme.addProperty("DIVR", Replies.amount(h.divReinvest));
        scheme.addProperty("DIVP", Replies.amount(h.divPaid));
        scheme.addProperty("TOTAL_AMT", Replies.amount(h.curValue + h.divReinvest + h.divPaid));
    }
}
