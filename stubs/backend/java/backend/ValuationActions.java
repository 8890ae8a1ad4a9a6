package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.function.Function;
import java.util.stream.Collectors;

/**
 * Actions of valuations and e-mailed statements (mobapp4): the valuation report by scheme, type
 * and sub-type with its pie charts, the group's default e-mail id, and the four statement mail
 * requests, which are recorded in the table valMailRequests (seed data: data/val.json).
 */
class ValuationActions {

    static final String MAILS = "valMailRequests";
    private static final String EMAIL = "^[_A-Za-z0-9-]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$";
    private static final Map<String, Set<String>> REPORT_TYPES = Map.of(
            "Valuation", Set.of("SchemeWiseSummary", "TypeWiseSummary", "SubTypeWiseSummary", "SchemeWise",
                    "TypeWise", "TransactionDateWise", "ClientWiseSchemeWiseSummary"),
            "ELSS", Set.of("SchemeWiseSummary", "ClientWiseSummary", "SchemeWise", "ClientWise", "FinancialYearWise"),
            "SIPValuation", Set.of(""),
            "PnL", Set.of("TypeWiseSummary", "SchemeWiseSummary", "ClientWise", "SchemeWise", "TypeWise"));
    private static final Map<String, String> CHART_KEYS = Map.of(
            "type", "PIE_CHART_JSON_TYPE", "sub", "PIE_CHART_JSON_SUBTYPE", "asset", "PIE_CHART_JSON_ASSET");

    static void register(BackendServer server) {
        server.on("mobapp4", "getValuationReport", ValuationActions::valuationReport);
        server.on("mobapp4", "getDefaultEmailId", ValuationActions::defaultEmailId);
        for (String kind : REPORT_TYPES.keySet()) {
            server.on("mobapp4", "requestMailFor" + kind, request -> mailRequest(request, kind));
        }
    }

    // ---- valuation report ----

    /**
     * {"data":{"reportList":[rows..., grand total],"SEGNOTE"?}}: one row per holding (scheme-wise),
     * per scheme type or per sub-type, of the group's investors (or the one in cmbInv) as on today,
     * narrowed by cmbType / cmbSubtype. The total row holds only GRAND_* keys and the pie chart of
     * display_piechart, so the app's sort by name keeps it last.
     */
    private static String valuationReport(BackendServer.Request request) {
        Store store = Core.store(request);
        LocalDate asOn = Core.today(store);
        String type = request.param("cmbType");
        String subType = request.param("cmbSubtype");
        List<Core.Holding> holdings = new ArrayList<>();
        for (Core.Holding h : Core.holdings(store, Core.investorCodes(request, request.param("groupCode"),
                request.param("cmbInv")), asOn)) {
            if ((type.isEmpty() || type.equals(h.scheme.get("type")))
                    && (subType.isEmpty() || subType.equals(h.scheme.get("subType")))) {
                holdings.add(h);
            }
        }
        Core.Holding total = Core.sum(holdings, asOn);
        String investorName = investorName(store, request.param("cmbInv"));
        JsonArray rows = new JsonArray();
        JsonObject data = new JsonObject();
        switch (request.param("cmbRptType")) {
            case "SchemeWiseSummary":
                for (Core.Holding h : holdings) {
                    JsonObject row = row(h, h.invCode, Core.investor(store, h.invCode).get("name"), h.scheme.get("name"),
                            h.scheme, true);
                    Map<String, String> segregated = store.first("valSegregated", s -> s.get("schCode").equals(h.schCode));
                    if (segregated != null) {
                        row.addProperty("SegregatedRecord", "YES");
                        row.addProperty("SEGSCHFONTCOLOR", segregated.get("color"));
                        data.addProperty("SEGNOTE", segregated.get("note"));
                    }
                    rows.add(row);
                }
                break;
            case "TypeWiseSummary":
                group(holdings, h -> h.scheme.get("type")).forEach((code, list) -> rows.add(
                        row(Core.sum(list, asOn), "", investorName, list.get(0).scheme.get("typeDesc"), list.get(0).scheme, false)));
                break;
            case "SubTypeWiseSummary":
                group(holdings, h -> h.scheme.get("subType")).forEach((code, list) -> rows.add(
                        row(Core.sum(list, asOn), "", investorName, list.get(0).scheme.get("subTypeDesc"), list.get(0).scheme, true)));
                break;
            default:
                return "OFF@---Unknown report type " + request.param("cmbRptType") + ".";
        }
        JsonObject grand = new JsonObject();
        grand.addProperty("GRAND_AMOUNT", num(total.cost, 2));
        grand.addProperty("GRAND_DIVREINVEST", num(total.divReinvest, 2));
        grand.addProperty("GRAND_CURVALUE", num(total.curValue, 2));
        grand.addProperty("GRAND_NO_OF_UNIT", num(total.units, 3));
        grand.addProperty("GRAND_DIVP", num(total.divPaid, 2));
        grand.addProperty("GRAND_DIVR", num(total.divReinvest, 2));
        grand.addProperty("GRAND_ABS_RETURN", num(total.absReturn(), 2));
        grand.addProperty("GRAND_XIRR", num(total.xirr(), 2));
        grand.addProperty("GRAND_GAIN_LOSS", num(total.gain(), 2));
        String chart = request.param("display_piechart");
        if (CHART_KEYS.containsKey(chart)) {
            grand.addProperty(CHART_KEYS.get(chart), pieChart(store, holdings, total, chart));
        }
        rows.add(grand);
        data.add("reportList", rows);
        JsonObject reply = new JsonObject();
        reply.add("data", data);
        return reply.toString();
    }

    /** A report row: a holding, or the sum of a type's or sub-type's holdings. */
    private static JsonObject row(Core.Holding h, String acCode, String investorName, String name,
                                  Map<String, String> scheme, boolean withSubType) {
        JsonObject row = new JsonObject();
        row.addProperty("ACCODE", acCode);
        row.addProperty("INVESTOR_NAME", investorName);
        row.addProperty("SCHNAME", name);
        row.addProperty("SCHTYPE", scheme.get("type"));
        row.addProperty("SCHDESC", scheme.get("typeDesc"));
        row.addProperty("SUBTYPE", withSubType ? scheme.get("subType") : "");
        row.addProperty("SUBDESC", withSubType ? scheme.get("subTypeDesc") : "");
        row.addProperty("AMOUNT", num(h.cost, 2));
        row.addProperty("DIVREINVEST", num(h.divReinvest, 2));
        row.addProperty("CURVALUE", num(h.curValue, 2));
        row.addProperty("NO_OF_UNIT", num(h.units, 3));
        row.addProperty("ABS_RETURN", num(h.absReturn(), 2));
        row.addProperty("XIRR", num(h.xirr(), 2));
        row.addProperty("DIVP", num(h.divPaid, 2));
        row.addProperty("DIVR", num(h.divReinvest, 2));
        row.addProperty("TENURE", h.tenure() + " Days");
        return row;
    }

    /** Holdings by a key, keys in order. */
    private static Map<String, List<Core.Holding>> group(List<Core.Holding> holdings, Function<Core.Holding, String> key) {
        return holdings.stream().collect(Collectors.groupingBy(key, TreeMap::new, Collectors.toList()));
    }

    /** The chart as a JSON string: [{"KEY":label,"VALUE":percent of the current value,"COLOR":"#RRGGBB"}], by label. */
    private static String pieChart(Store store, List<Core.Holding> holdings, Core.Holding total, String chart) {
        Map<String, Double> values = new TreeMap<>();
        for (Core.Holding h : holdings) {
            String label = chart.equals("type") ? h.scheme.get("typeDesc")
                    : chart.equals("sub") ? h.scheme.get("subTypeDesc")
                    : h.scheme.get("assetClass").charAt(0) + h.scheme.get("assetClass").substring(1).toLowerCase(Locale.ROOT);
            values.merge(label, h.curValue, Double::sum);
        }
        List<Map<String, String>> colors = store.table("valChartColors");
        JsonArray slices = new JsonArray();
        int i = 0;
        for (Map.Entry<String, Double> value : values.entrySet()) {
            JsonObject slice = new JsonObject();
            slice.addProperty("KEY", value.getKey());
            slice.addProperty("VALUE", Replies.num(value.getValue() / total.curValue * 100, 2));
            slice.addProperty("COLOR", colors.get(i++ % colors.size()).get("color"));
            slices.add(slice);
        }
        return slices.toString();
    }

    private static BigDecimal num(double value, int decimals) {
        return new BigDecimal(Replies.num(value, decimals));
    }

    private static String investorName(Store store, String invCode) {
        Map<String, String> investor = Core.investor(store, invCode);
        return investor == null ? "All" : investor.get("name");
    }

    // ---- e-mailed statements ----

    /** {"status":"success","data":email} with the group's default e-mail id, else a failure message. */
    private static String defaultEmailId(BackendServer.Request request) {
        Map<String, String> group = Core.group(request, request.param("groupCode"));
        if (group == null) {
            return status("fail", "message", "Please select a group.");
        }
        if (group.get("groupEmail").isEmpty()) {
            return status("fail", "message", "No e-mail id is registered for " + group.get("name") + ".");
        }
        return status("success", "data", group.get("groupEmail"));
    }

    /**
     * requestMailFor{Valuation,ELSS,SIPValuation,PnL}: checks the group, report type, dates and
     * recipients, works out what the statement holds, records the request and answers
     * {"status","message"}.
     */
    private static String mailRequest(BackendServer.Request request, String kind) {
        Store store = Core.store(request);
        Map<String, String> group = Core.group(request, request.param("groupCode"));
        if (group == null) {
            return status("fail", "message", "Please select a group.");
        }
        String reportType = request.param("cmbRptType");
        if (!REPORT_TYPES.get(kind).contains(reportType)) {
            return status("fail", "message", "Unknown report type " + reportType + ".");
        }
        List<String> recipients = new ArrayList<>();
        List<String> mailTo = Arrays.asList(request.param("mailTo").split(","));
        if (mailTo.contains("mailToGrpSubGrp")) {
            if (group.get("groupEmail").isEmpty()) {
                return status("fail", "message", "No e-mail id is registered for " + group.get("name") + ".");
            }
            recipients.add(group.get("groupEmail"));
        }
        if (mailTo.contains("additionalEmailIds")) {
            for (String email : request.param("additionalEmailIds").split(",")) {
                if (!email.trim().matches(EMAIL)) {
                    return status("fail", "message", "Invalid e-mail id: " + email + ".");
                }
                recipients.add(email.trim());
            }
        }
        if (recipients.isEmpty()) {
            return status("fail", "message", "Atleast one E-Mail Id needed to submit Request.");
        }
        List<String> invCodes = Core.investorCodes(request, group.get("groupCode"), request.param("cmbInv"));
        String summary;
        switch (kind) {
            case "ELSS":
                summary = elss(request, store, invCodes);
                break;
            case "SIPValuation":
                summary = sips(request, store, invCodes);
                break;
            case "PnL":
                summary = redemptions(request, store, invCodes);
                break;
            default:
                List<Core.Holding> holdings = Core.holdings(store, invCodes, Core.today(store));
                summary = holdings.size() + " holdings worth " + Replies.amount(Core.sum(holdings, Core.today(store)).curValue);
        }
        if (summary == null) {
            return status("fail", "message", "Please give a valid date or financial year.");
        }
        Map<String, String> record = new HashMap<>();
        for (String field : List.of("groupCode", "cmbInv", "investorName", "cmbRptType", "asOnDate", "elssStatus",
                "financialYear", "sipStatus", "transactionPeriod", "remarks")) {
            record.put(field, request.param(field));
        }
        record.put("kind", kind);
        record.put("groupName", group.get("name"));
        record.put("recipients", String.join(",", recipients));
        record.put("summary", summary);
        record.put("requestedBy", Core.loginCode(request));
        record.put("requestedOn", LocalDateTime.now().toString());
        String reqNo;
        synchronized (store) {
            List<Map<String, String>> mails = store.table(MAILS);
            reqNo = "MS" + (9001 + mails.size());
            record.put("reqNo", reqNo);
            mails.add(record);
        }
        return status("success", "message", "Request " + reqNo + ": the " + kind + " statement of " + group.get("name")
                + " (" + summary + ") will be mailed to " + String.join(", ", recipients) + ".");
    }

    /** ELSS holdings as on asOnDate, or the ELSS investments of financialYear. Null for a bad date or year. */
    private static String elss(BackendServer.Request request, Store store, List<String> invCodes) {
        if ("FinancialYearWise".equals(request.param("cmbRptType"))) {
            LocalDate[] year = financialYear(request.param("financialYear"));
            if (year == null) {
                return null;
            }
            double invested = 0;
            for (Map<String, String> t : Core.transactions(store, invCodes, t -> Core.processed(t) && Core.isIn(t)
                    && "Y".equals(Core.scheme(store, t.get("schCode")).get("elss")))) {
                LocalDate date = Core.date(t, "trxnDate");
                invested += date.isBefore(year[0]) || date.isAfter(year[1]) ? 0 : Core.number(t, "amount");
            }
            return "ELSS investments of FY " + request.param("financialYear") + ": " + Replies.amount(invested);
        }
        LocalDate asOn = Replies.date(request.param("asOnDate"));
        if (asOn == null) {
            return null;
        }
        List<Core.Holding> holdings = Core.holdings(store, invCodes, asOn);
        holdings.removeIf(h -> !"Y".equals(h.scheme.get("elss")));
        return holdings.size() + " ELSS holdings worth " + Replies.amount(Core.sum(holdings, asOn).curValue);
    }

    /** SIPs of the chosen status (All / Live / Stopped ...) and their instalments. */
    private static String sips(BackendServer.Request request, Store store, List<String> invCodes) {
        String status = request.param("sipStatus");
        List<Map<String, String>> sips = Core.ofInvestors(store, "sips", invCodes);
        sips.removeIf(s -> !status.equalsIgnoreCase("All") && !status.equalsIgnoreCase(s.get("status")));
        double amount = sips.stream().mapToDouble(s -> Core.number(s, "amount")).sum();
        return sips.size() + " SIPs of " + Replies.amount(amount) + " an instalment";
    }

    /** Redemptions and switches out processed in financialYear. Null for a bad year. */
    private static String redemptions(BackendServer.Request request, Store store, List<String> invCodes) {
        LocalDate[] year = financialYear(request.param("financialYear"));
        if (year == null) {
            return null;
        }
        List<Map<String, String>> outs = Core.transactions(store, invCodes, t -> Core.processed(t) && Core.isOut(t)
                && !Core.date(t, "trxnDate").isBefore(year[0]) && !Core.date(t, "trxnDate").isAfter(year[1]));
        double amount = outs.stream().mapToDouble(t -> Core.number(t, "netAmount")).sum();
        return outs.size() + " redemptions of " + Replies.amount(amount) + " in FY " + request.param("financialYear");
    }

    /** "2025-2026" as 01/04/2025 .. 31/03/2026; null unless the years follow each other. */
    private static LocalDate[] financialYear(String text) {
        String[] years = text.split("-");
        if (years.length != 2 || !years[0].matches("\\d{4}") || !years[1].matches("\\d{4}")
                || Integer.parseInt(years[1]) != Integer.parseInt(years[0]) + 1) {
            return null;
        }
        return new LocalDate[] {LocalDate.of(Integer.parseInt(years[0]), 4, 1), LocalDate.of(Integer.parseInt(years[1]), 3, 31)};
    }

    private static String status(String status, String field, String value) {
        JsonObject reply = new JsonObject();
        reply.addProperty("status", status);
        reply.addProperty(field, value);
        return reply.toString();
    }
}
