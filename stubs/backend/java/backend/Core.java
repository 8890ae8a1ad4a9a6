package backend;

import com.google.gson.JsonElement;

import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

/** Queries the MF areas share: who the session views as, its groups and investors, transactions and holdings. */
final class Core {

    /** Session value: the code chosen in the "view as" spinner (brCode or an employee's meCode). */
    static final String VIEW = "selEmployee";
    static final Set<String> IN_TYPES = Set.of("PUR", "SIP", "SWI", "DIV");
    static final Set<String> OUT_TYPES = Set.of("RED", "SWO");

    private Core() {
    }

    static Store store(BackendServer.Request request) {
        return request.server().store;
    }

    /** The data's "today": setting "today" (dd/MM/yyyy) when a data file has one, else the clock's. */
    static LocalDate today(Store store) {
        JsonElement today = store.setting("today");
        LocalDate date = today == null ? null : Replies.date(today.getAsString());
        return date == null ? LocalDate.now() : date;
    }

    // ---- who is asking, and as whom ----

    static boolean employeeLogin(BackendServer.Request request) {
        return "PE".equals(request.session.user.get("loginFor"));
    }

    static String brCode(BackendServer.Request request) {
        return request.session.user.get("brCode");
    }

    /** The logged-in user's own code: brCode for a partner, meCode for an employee. */
    static String loginCode(BackendServer.Request request) {
        return employeeLogin(request) ? request.session.user.get("meCode") : brCode(request);
    }

    static List<Map<String, String>> employees(BackendServer.Request request) {
        String brCode = brCode(request);
        return store(request).select("employees", e -> brCode.equals(e.get("brCode")));
    }

    /** Whether the user may view as this code: a partner as itself or any of its employees, an employee as itself. */
    static boolean mayViewAs(BackendServer.Request request, String code) {
        if (code == null || code.isEmpty()) {
            return false;
        }
        if (employeeLogin(request)) {
            return code.equals(loginCode(request));
        }
        return code.equals(brCode(request)) || employees(request).stream().anyMatch(e -> code.equals(e.get("meCode")));
    }

    /** The "view as" code for a request that sends selEmployee. */
    static String viewCode(BackendServer.Request request) {
        return viewCode(request, request.param("selEmployee"));
    }

    /**
     * The "view as" code: the code sent if the user may view as it, else the one stored by
     * EmployeeComboChanged, else the user's own. An employee always views as itself (the app sends
     * the partner's brCode as selEmployee for employees too).
     */
    static String viewCode(BackendServer.Request request, String sent) {
        if (employeeLogin(request)) {
            return loginCode(request);
        }
        if (mayViewAs(request, sent)) {
            return sent;
        }
        Object stored = request.session.values.get(VIEW);
        return stored != null && mayViewAs(request, stored.toString()) ? stored.toString() : loginCode(request);
    }

    /** Stores the chosen employee (when allowed); returns the view code now in force. */
    static String setViewCode(BackendServer.Request request, String code) {
        if (mayViewAs(request, code)) {
            request.session.values.put(VIEW, code);
        }
        return viewCode(request, code);
    }

    /** EmployeeList rows [code, name]: a partner gets itself first then its employees; an employee only itself. */
    static List<List<String>> employeeRows(BackendServer.Request request) {
        List<List<String>> rows = new ArrayList<>();
        if (!employeeLogin(request)) {
            Map<String, String> partner = store(request).first("partners", p -> brCode(request).equals(p.get("brCode")));
            rows.add(Replies.row(brCode(request), partner == null ? brCode(request) : partner.get("name")));
        }
        for (Map<String, String> employee : employees(request)) {
            if (!employeeLogin(request) || loginCode(request).equals(employee.get("meCode"))) {
                rows.add(Replies.row(employee.get("meCode"), employee.get("name")));
            }
        }
        return rows;
    }

    // ---- groups and investors ----

    /** Groups seen when viewing as the code: all of the brCode for the partner's code, else those it handles; by name. */
    static List<Map<String, String>> groups(BackendServer.Request request, String viewCode) {
        String brCode = brCode(request);
        List<Map<String, String>> groups = store(request).select("groups", g -> brCode.equals(g.get("brCode"))
                && (viewCode.equals(brCode) || viewCode.equals(g.get("meCode"))));
        groups.sort(Comparator.comparing(g -> g.get("name")));
        return groups;
    }

    /** Groups seen under the request's view code. */
    static List<Map<String, String>> groups(BackendServer.Request request) {
        return groups(request, viewCode(request));
    }

    /** Groups whose name or code contains the text (case-insensitive); blank or "Search Group" keeps all. */
    static List<Map<String, String>> filterGroups(List<Map<String, String>> groups, String text) {
        String needle = text == null ? "" : text.replace('+', ' ').trim().toLowerCase();
        if (needle.isEmpty() || needle.equals("search group")) {
            return groups;
        }
        List<Map<String, String>> kept = new ArrayList<>();
        for (Map<String, String> group : groups) {
            if (group.get("name").toLowerCase().contains(needle) || group.get("groupCode").toLowerCase().contains(needle)) {
                kept.add(group);
            }
        }
        return kept;
    }

    /** One group, if the logged-in user may see it (a partner: any of its brCode; an employee: its own). */
    static Map<String, String> group(BackendServer.Request request, String groupCode) {
        for (Map<String, String> group : groups(request, loginCode(request))) {
            if (group.get("groupCode").equals(groupCode)) {
                return group;
            }
        }
        return null;
    }

    /** A group's investors, by name. */
    static List<Map<String, String>> investors(Store store, String groupCode) {
        List<Map<String, String>> investors = store.select("investors", i -> i.get("groupCode").equals(groupCode));
        investors.sort(Comparator.comparing(i -> i.get("name")));
        return investors;
    }

    /**
     * Investor codes a request means: the one investor when `invCode` names one of the group's
     * investors, else all of the group's ("All", "ALL", "NONE", "" ...). Empty if the group is not
     * visible to the user.
     */
    static List<String> investorCodes(BackendServer.Request request, String groupCode, String invCode) {
        List<String> codes = new ArrayList<>();
        if (group(request, groupCode) == null) {
            return codes;
        }
        for (Map<String, String> investor : investors(store(request), groupCode)) {
            codes.add(investor.get("invCode"));
        }
        return codes.contains(invCode) ? new ArrayList<>(List.of(invCode)) : codes;
    }

    /** Codes of every investor of these groups. */
    static Set<String> investorCodes(Store store, List<Map<String, String>> groups) {
        Set<String> codes = new HashSet<>();
        for (Map<String, String> group : groups) {
            for (Map<String, String> investor : investors(store, group.get("groupCode"))) {
                codes.add(investor.get("invCode"));
            }
        }
        return codes;
    }

    static Map<String, String> investor(Store store, String invCode) {
        return store.first("investors", i -> i.get("invCode").equals(invCode));
    }

    static Map<String, String> scheme(Store store, String schCode) {
        return store.first("schemes", s -> s.get("schCode").equals(schCode));
    }

    static Map<String, String> amc(Store store, String amcCode) {
        return store.first("amcs", a -> a.get("amcCode").equals(amcCode));
    }

    static Map<String, String> folio(Store store, String folioNo) {
        return store.first("folios", f -> f.get("folioNo").equals(folioNo));
    }

    /** Rows of a table (folios, mfTransactions, sips, stps, swps) that belong to these investors. */
    static List<Map<String, String>> ofInvestors(Store store, String table, Collection<String> invCodes) {
        return store.select(table, row -> invCodes.contains(row.get("invCode")));
    }

    // ---- transactions ----

    static boolean isIn(Map<String, String> trxn) {
        return IN_TYPES.contains(trxn.get("type"));
    }

    static boolean isOut(Map<String, String> trxn) {
        return OUT_TYPES.contains(trxn.get("type"));
    }

    static boolean processed(Map<String, String> trxn) {
        return "processed".equals(trxn.get("status"));
    }

    static LocalDate date(Map<String, String> row, String field) {
        return Replies.date(row.get(field));
    }

    static double number(Map<String, String> row, String field) {
        return Replies.number(row.get(field));
    }

    /** These investors' transactions that pass the filter, oldest first (by date, then trNo). */
    static List<Map<String, String>> transactions(Store store, Collection<String> invCodes,
                                                  Predicate<Map<String, String>> filter) {
        List<Map<String, String>> rows = store.select("mfTransactions",
                t -> invCodes.contains(t.get("invCode")) && filter.test(t));
        rows.sort(Comparator.comparing((Map<String, String> t) -> date(t, "trxnDate")).thenComparing(t -> t.get("trNo")));
        return rows;
    }

    /** Units of the transaction's folio and scheme after it: processed ones before it, and itself. */
    static double balanceUnits(Store store, Map<String, String> trxn) {
        double units = 0;
        for (Map<String, String> t : transactions(store, Set.of(trxn.get("invCode")),
                t -> t.get("folioNo").equals(trxn.get("folioNo")) && t.get("schCode").equals(trxn.get("schCode")))) {
            if (t == trxn || processed(t)) {
                units += (isOut(t) ? -1 : 1) * number(t, "units");
            }
            if (t == trxn) {
                break;
            }
        }
        return units;
    }

    // ---- holdings ----

    /** One investor's position in one scheme and folio (or a sum of several), as on a date. */
    static final class Holding {
        String invCode;
        String folioNo;
        String schCode;
        Map<String, String> scheme;
        double units;
        /** Amount invested in the units held (gross, average cost), without reinvested dividends. */
        double cost;
        /** Reinvested dividends still held. */
        double divReinvest;
        double divPaid;
        double curValue;
        LocalDate firstDate;
        LocalDate asOn;
        /** Outside cash flows (purchases negative, redemptions positive); the value is added in xirr(). */
        final List<LocalDate> flowDates = new ArrayList<>();
        final List<Double> flows = new ArrayList<>();

        double gain() {
            return curValue + divPaid - cost;
        }

        /** Gain over cost, in percent. */
        double absReturn() {
            return cost == 0 ? 0 : gain() / cost * 100;
        }

        /** Annualised return in percent (XIRR); under a year from the first flow, the absolute return. */
        double xirr() {
            if (firstDate == null || ChronoUnit.DAYS.between(firstDate, asOn) < 365) {
                return absReturn();
            }
            List<LocalDate> dates = new ArrayList<>(flowDates);
            List<Double> values = new ArrayList<>(flows);
            dates.add(asOn);
            values.add(curValue);
            return Core.xirr(dates, values) * 100;
        }

        /** Days since the first purchase. */
        long tenure() {
            return firstDate == null ? 0 : ChronoUnit.DAYS.between(firstDate, asOn);
        }
    }

    /**
     * Holdings of these investors as on the date, from their processed transactions: one per
     * investor, folio and scheme with units left; current value at the scheme's NAV. Ordered by
     * investor then scheme name.
     */
    static List<Holding> holdings(Store store, Collection<String> invCodes, LocalDate asOn) {
        Map<String, Holding> byKey = new LinkedHashMap<>();
        for (Map<String, String> t : transactions(store, invCodes,
                t -> processed(t) && !date(t, "trxnDate").isAfter(asOn))) {
            String key = t.get("invCode") + "|" + t.get("folioNo") + "|" + t.get("schCode");
            Holding h = byKey.get(key);
            if (h == null) {
                h = new Holding();
                h.invCode = t.get("invCode");
                h.folioNo = t.get("folioNo");
                h.schCode = t.get("schCode");
                h.scheme = scheme(store, h.schCode);
                h.asOn = asOn;
                byKey.put(key, h);
            }
            double units = number(t, "units");
            LocalDate date = date(t, "trxnDate");
            if ("DIV".equals(t.get("type"))) {
                h.units += units;
                h.divReinvest += number(t, "amount");
            } else if (isIn(t)) {
                h.units += units;
                h.cost += number(t, "amount");
                h.flowDates.add(date);
                h.flows.add(-number(t, "amount"));
                if (h.firstDate == null) {
                    h.firstDate = date;
                }
            } else if (isOut(t) && h.units > 0) {
                double share = Math.min(1, units / h.units);
                h.cost -= h.cost * share;
                h.divReinvest -= h.divReinvest * share;
                h.units -= units;
                h.flowDates.add(date);
                h.flows.add(number(t, "netAmount"));
            }
        }
        List<Holding> holdings = new ArrayList<>();
        for (Holding h : byKey.values()) {
            if (h.units > 0.0005) {
                h.curValue = h.units * number(h.scheme, "nav");
                holdings.add(h);
            }
        }
        holdings.sort(Comparator.comparing((Holding h) -> h.invCode).thenComparing(h -> h.scheme.get("name")));
        return holdings;
    }

    /** The sum of several holdings (for a scheme type, an investor, a grand total); xirr over all their flows. */
    static Holding sum(List<Holding> holdings, LocalDate asOn) {
        Holding total = new Holding();
        total.asOn = asOn;
        for (Holding h : holdings) {
            total.units += h.units;
            total.cost += h.cost;
            total.divReinvest += h.divReinvest;
            total.divPaid += h.divPaid;
            total.curValue += h.curValue;
            total.flowDates.addAll(h.flowDates);
            total.flows.addAll(h.flows);
            if (h.firstDate != null && (total.firstDate == null || h.firstDate.isBefore(total.firstDate))) {
                total.firstDate = h.firstDate;
            }
        }
        return total;
    }

    /** The yearly rate r at which the flows' present value is 0 (as a fraction; 0 if there is none). */
    static double xirr(List<LocalDate> dates, List<Double> flows) {
        if (dates.isEmpty()) {
            return 0;
        }
        LocalDate start = dates.stream().min(Comparator.naturalOrder()).get();
        double low = -0.99;
        double high = 10;
        if (Math.signum(presentValue(dates, flows, start, low)) == Math.signum(presentValue(dates, flows, start, high))) {
            return 0;
        }
        for (int i = 0; i < 200; i++) {
            double mid = (low + high) / 2;
            if (Math.signum(presentValue(dates, flows, start, mid)) == Math.signum(presentValue(dates, flows, start, low))) {
                low = mid;
            } else {
                high = mid;
            }
        }
        return (low + high) / 2;
    }

    private static double presentValue(List<LocalDate> dates, List<Double> flows, LocalDate start, double rate) {
        double value = 0;
        for (int i = 0; i < dates.size(); i++) {
            value += flows.get(i) / Math.pow(1 + rate, ChronoUnit.DAYS.between(start, dates.get(i)) / 365.0);
        }
        return value;
    }
}
