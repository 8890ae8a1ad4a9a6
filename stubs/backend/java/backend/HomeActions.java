package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.YearMonth;
import java.time.format.DateTimeFormatter;
import java.time.temporal.TemporalAdjusters;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

/**
 * Actions of the home dashboard (MF dashboard, business update and planning, advisory, news) and
 * the auto-login that NavigationActivity sends after an app restart (mobapp4).
 *
 * Seed data (home.json): pmsAccounts, ewaAccounts and marsEnrolments (per investor), businessPlans
 * and planTargets (per view code), familyNeeds (per group), biuCampaigns and campaignAccounts, news.
 * Every figure is computed from them and core.json for the "view as" code the request names
 * (recentPurEmp: a code, or "-1" for the view stored by EmployeeComboChanged / the user's own).
 */
class HomeActions {

    /** Auto-login: the device's login data, answered in the desk layout. */
    static final String AUTO_LOGIN = "getAutoLoginCredential";
    /** Runtime table of the devices that logged in with auto-login on. */
    static final String AUTO_LOGIN_DEVICES = "autoLoginDevices";
    /** Business-plan parameters by PARAM_ID; 6 and 7 are counts, the others amounts. */
    static final Map<String, String> PLAN_PARAMS = Map.of("1", "Gross Sales", "2", "Net Sales",
            "3", "New SIP Book", "4", "PMS Inflow", "5", "MF AUM", "6", "New Accounts", "7", "New SIPs");
    private static final DateTimeFormatter PLAN_MONTH = DateTimeFormatter.ofPattern("MMM dd, yyyy", Locale.US);
    private static final DateTimeFormatter MONTH_YEAR = DateTimeFormatter.ofPattern("MMM-yyyy", Locale.US);

    static void register(BackendServer server) {
        server.on("mobapp4", "getNewMFDashboard", HomeActions::dashboard);
        server.on("mobapp4", "getBussinessUpdate", HomeActions::businessUpdate);
        server.on("mobapp4", "getBusinessPlanning", HomeActions::businessPlanning);
        server.on("mobapp4", "getAdvisoryService", HomeActions::advisory);
        server.on("mobapp4", "getNews", HomeActions::news);
        server.on("sipContest", "", HomeActions::sipContest);
        server.onOpen("mobapp4", AUTO_LOGIN, HomeActions::autoLogin);
    }

    // ---- who is viewed ----

    /** The investors of the groups seen as the request's view code (recentPurEmp). */
    private static Set<String> investors(BackendServer.Request request) {
        return Core.investorCodes(Core.store(request), groups(request));
    }

    private static List<Map<String, String>> groups(BackendServer.Request request) {
        return Core.groups(request, Core.viewCode(request, request.param("recentPurEmp")));
    }

    private static List<Map<String, String>> of(Store store, String table, Set<String> invCodes,
                                                Predicate<Map<String, String>> filter) {
        return store.select(table, row -> invCodes.contains(row.get("invCode")) && filter.test(row));
    }

    private static boolean within(LocalDate date, LocalDate from, LocalDate to) {
        return date != null && !date.isBefore(from) && !date.isAfter(to);
    }

    private static double sum(List<Map<String, String>> rows, String field) {
        return rows.stream().mapToDouble(r -> Core.number(r, field)).sum();
    }

    private static int distinct(List<Map<String, String>> rows, String field) {
        Set<String> values = new HashSet<>();
        rows.forEach(r -> values.add(r.get(field)));
        return values.size();
    }

    private static double ratio(double a, double b) {
        return b == 0 ? 0 : a / b;
    }

    private static String pct(double a, double b) {
        return Replies.num(ratio(a, b) * 100, 2);
    }

    /** Groups (codes) of these investors. */
    private static Set<String> groupsOf(Store store, Set<String> invCodes) {
        Set<String> groups = new HashSet<>();
        for (String invCode : invCodes) {
            groups.add(Core.investor(store, invCode).get("groupCode"));
        }
        return groups;
    }

    /** Investors whose first processed inflow (purchase or SIP) falls in the range. */
    private static Set<String> newInvestors(Store store, Set<String> invCodes, LocalDate from, LocalDate to) {
        Set<String> found = new HashSet<>();
        for (String invCode : invCodes) {
            Core.transactions(store, Set.of(invCode), t -> Core.processed(t) && Set.of("PUR", "SIP").contains(t.get("type")))
                    .stream().findFirst()
                    .filter(t -> within(Core.date(t, "trxnDate"), from, to))
                    .ifPresent(t -> found.add(invCode));
        }
        return found;
    }

    // ---- getNewMFDashboard ----

    private static String dashboard(BackendServer.Request request) {
        Store store = Core.store(request);
        LocalDate today = Core.today(store);
        Set<String> invCodes = investors(request);
        List<Core.Holding> holdings = Core.holdings(store, invCodes, today);

        Map<String, Double> byClass = new HashMap<>();
        double totalMf = 0;
        Set<String> liveInvestors = new HashSet<>();
        for (Core.Holding h : holdings) {
            byClass.merge(h.scheme.get("assetClass"), h.curValue, Double::sum);
            totalMf += h.curValue;
            liveInvestors.add(h.invCode);
        }
        int liveGroups = groupsOf(store, liveInvestors).size();
        List<Map<String, String>> pms = of(store, "pmsAccounts", invCodes, p -> !Core.date(p, "openedOn").isAfter(today));
        double pmsAum = sum(pms, "aum");
        double aua = totalMf + pmsAum;

        JsonObject aum = new JsonObject();
        for (String assetClass : List.of("EQUITY", "DEBT", "CASH", "OTHERS")) {
            aum.addProperty(assetClass, Replies.amount(byClass.getOrDefault(assetClass, 0.0)));
        }
        aum.addProperty("totalAUM", Replies.amount(totalMf));
        JsonObject totals = new JsonObject();
        totals.addProperty("totalMF", Replies.amount(totalMf));
        totals.addProperty("AUAtotal", Replies.amount(aua));
        totals.addProperty("MFAUAper", pct(totalMf, aua));
        totals.addProperty("PMSAUM", Replies.amount(pmsAum));
        totals.addProperty("PMSMFper", pct(pmsAum, aua));
        totals.addProperty("avgAccount", Replies.amount(ratio(pmsAum, pms.size())));
        totals.addProperty("avgGroupMF", Replies.amount(ratio(totalMf, liveGroups)));
        JsonArray aumMf = new JsonArray();
        aumMf.add(aum);
        aumMf.add(totals);

        JsonObject acc = new JsonObject();
        acc.addProperty("groupCount", String.valueOf(liveGroups));
        acc.addProperty("clientsCount", String.valueOf(liveInvestors.size()));
        acc.addProperty("clientRatio", Replies.num(ratio(liveInvestors.size(), liveGroups), 2));
        acc.addProperty("ewaCount", String.valueOf(of(store, "ewaAccounts", invCodes,
                e -> !Core.date(e, "openedOn").isAfter(today)).size()));
        acc.addProperty("pmsCount", String.valueOf(pms.size()));
        plans(acc, "sip", of(store, "sips", invCodes, s -> "live".equals(s.get("status"))));
        plans(acc, "swp", of(store, "swps", invCodes, s -> "live".equals(s.get("status"))));
        plans(acc, "stp", of(store, "stps", invCodes, s -> "live".equals(s.get("status"))));
        acc.addProperty("sipPerAcc", Replies.num(ratio(Replies.number(acc.get("sipCount").getAsString()),
                Replies.number(acc.get("sipAccCount").getAsString())), 2));

        Set<String> mars = new HashSet<>();
        of(store, "marsEnrolments", invCodes, m -> !Core.date(m, "enrolledOn").isAfter(today))
                .forEach(m -> mars.add(m.get("invCode")));
        if (mars.isEmpty()) {
            for (String field : List.of("marsGrp", "marsAumPerGrp", "marsAct", "marsAccPer", "marsAum", "marsAUMPer",
                    "marsLivSip", "marsSipPerAcc")) {
                acc.addProperty(field, "NA");
            }
        } else {
            double marsAum = holdings.stream().filter(h -> mars.contains(h.invCode)).mapToDouble(h -> h.curValue).sum();
            double marsSip = sum(of(store, "sips", mars, s -> "live".equals(s.get("status"))), "amount");
            int marsGroups = groupsOf(store, mars).size();
            acc.addProperty("marsGrp", String.valueOf(marsGroups));
            acc.addProperty("marsAumPerGrp", Replies.amount(ratio(marsAum, marsGroups)));
            acc.addProperty("marsAct", String.valueOf(mars.size()));
            acc.addProperty("marsAccPer", pct(mars.size(), liveInvestors.size()));
            acc.addProperty("marsAum", Replies.amount(marsAum));
            acc.addProperty("marsAUMPer", pct(marsAum, totalMf));
            acc.addProperty("marsLivSip", Replies.amount(marsSip));
            acc.addProperty("marsSipPerAcc", Replies.amount(ratio(marsSip, mars.size())));
        }

        JsonObject first = new JsonObject();
        first.add("AUMMF", aumMf);
        JsonObject second = new JsonObject();
        second.add("AccSipDetail", acc);
        JsonArray reply = new JsonArray();
        reply.add(first);
        reply.add(second);
        return reply.toString();
    }

    /** <kind>Amt, <kind>Count, <kind>AccCount and <kind>AccRatio (amount per account) of live plans. */
    private static void plans(JsonObject acc, String kind, List<Map<String, String>> live) {
        double amount = sum(live, "amount");
        int accounts = distinct(live, "invCode");
        acc.addProperty(kind + "Amt", Replies.amount(amount));
        acc.addProperty(kind + "Count", String.valueOf(live.size()));
        acc.addProperty(kind + "AccCount", String.valueOf(accounts));
        acc.addProperty(kind + "AccRatio", Replies.amount(ratio(amount, accounts)));
    }

    // ---- getBussinessUpdate ----

    /**
     * The dates a timePeriod code covers, up to today: TD today, CW this week (from Monday), CM
     * this month, LM last month, CQ this calendar quarter, CFY this financial year (from April),
     * C_M the month of monthYear ("Nov-2026"). Null for an unknown code or month.
     */
    static LocalDate[] period(String code, String monthYear, LocalDate today) {
        switch (code) {
            case "TD":
                return new LocalDate[] {today, today};
            case "CW":
                return new LocalDate[] {today.with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY)), today};
            case "CM":
                return new LocalDate[] {today.withDayOfMonth(1), today};
            case "LM":
                YearMonth last = YearMonth.from(today).minusMonths(1);
                return new LocalDate[] {last.atDay(1), last.atEndOfMonth()};
            case "CQ":
                return new LocalDate[] {today.withMonth((today.getMonthValue() - 1) / 3 * 3 + 1).withDayOfMonth(1), today};
            case "CFY":
                int year = today.getMonthValue() >= 4 ? today.getYear() : today.getYear() - 1;
                return new LocalDate[] {LocalDate.of(year, 4, 1), today};
            case "C_M":
                try {
                    YearMonth month = YearMonth.parse(monthYear.trim(), MONTH_YEAR);
                    return new LocalDate[] {month.atDay(1), month.atEndOfMonth()};
                } catch (RuntimeException e) {
                    return null;
                }
            default:
                return null;
        }
    }

    /** Whether the scheme is of the product ("All" or a scheme type such as Equity, Debt). */
    private static boolean ofProduct(Store store, String schCode, String product) {
        return product.isEmpty() || "All".equalsIgnoreCase(product)
                || product.equalsIgnoreCase(Core.scheme(store, schCode).get("typeDesc"));
    }

    private static String businessUpdate(BackendServer.Request request) {
        Store store = Core.store(request);
        LocalDate[] range = period(request.param("timePeriod"), request.param("monthYear"), Core.today(store));
        if (range == null) {
            return "OFF@---Please select a valid period.";
        }
        LocalDate from = range[0];
        LocalDate to = range[1];
        String product = request.param("bussUpdProduct");
        Set<String> invCodes = investors(request);
        List<Map<String, String>> trxns = Core.transactions(store, invCodes, t -> Core.processed(t)
                && within(Core.date(t, "trxnDate"), from, to) && ofProduct(store, t.get("schCode"), product));

        JsonArray rows = new JsonArray();
        double[] total = new double[2];
        String[][] kinds = {{"Lumpsum", "PUR", "RED"}, {"SIP", "SIP", ""}, {"Switch", "SWI", "SWO"}};
        for (String[] kind : kinds) {
            double gross = trxns.stream().filter(t -> kind[1].equals(t.get("type"))).mapToDouble(t -> Core.number(t, "amount")).sum();
            double redm = trxns.stream().filter(t -> kind[2].equals(t.get("type"))).mapToDouble(t -> Core.number(t, "amount")).sum();
            rows.add(salesRow(kind[0], gross, redm));
            total[0] += gross;
            total[1] += redm;
        }
        rows.add(salesRow("Total", total[0], total[1]));

        JsonObject clients = new JsonObject();
        clients.addProperty("accounts", String.valueOf(newInvestors(store, invCodes, from, to).size()));
        clients.addProperty("ewa", String.valueOf(of(store, "ewaAccounts", invCodes,
                e -> within(Core.date(e, "openedOn"), from, to)).size()));
        clients.addProperty("pms", String.valueOf(of(store, "pmsAccounts", invCodes,
                p -> within(Core.date(p, "openedOn"), from, to)).size()));

        List<Map<String, String>> newSips = of(store, "sips", invCodes, s -> within(Core.date(s, "regDate"), from, to)
                && ofProduct(store, s.get("schCode"), product));
        JsonObject sip = new JsonObject();
        sip.addProperty("new", Replies.amount(sum(newSips, "amount")));
        sip.addProperty("count", String.valueOf(newSips.size()));
        sip.addProperty("accounts", String.valueOf(distinct(newSips, "invCode")));

        Set<String> mars = new HashSet<>();
        of(store, "marsEnrolments", invCodes, m -> true).forEach(m -> mars.add(m.get("invCode")));
        JsonObject marsCard = new JsonObject();
        if (mars.isEmpty()) {
            for (String field : List.of("freshInflow", "marsAccounts", "sipNew", "swpNew")) {
                marsCard.addProperty(field, "NA");
            }
        } else {
            marsCard.addProperty("freshInflow", Replies.amount(trxns.stream().filter(t -> mars.contains(t.get("invCode"))
                    && Set.of("PUR", "SIP").contains(t.get("type"))).mapToDouble(t -> Core.number(t, "amount")).sum()));
            marsCard.addProperty("marsAccounts", String.valueOf(of(store, "marsEnrolments", mars,
                    m -> within(Core.date(m, "enrolledOn"), from, to)).size()));
            marsCard.addProperty("sipNew", Replies.amount(sum(of(store, "sips", mars,
                    s -> within(Core.date(s, "regDate"), from, to) && ofProduct(store, s.get("schCode"), product)), "amount")));
            marsCard.addProperty("swpNew", Replies.amount(sum(of(store, "swps", mars,
                    s -> within(Core.date(s, "regDate"), from, to) && ofProduct(store, s.get("schCode"), product)), "amount")));
        }

        JsonObject update = new JsonObject();
        update.add("busUpdate", rows);
        update.add("clients", clients);
        update.add("sip", sip);
        update.add("MARS", marsCard);
        JsonArray reply = new JsonArray();
        reply.add(update);
        return reply.toString();
    }

    private static JsonObject salesRow(String title, double gross, double redm) {
        JsonObject row = new JsonObject();
        row.addProperty("title", title);
        row.addProperty("gross", Replies.amount(gross));
        row.addProperty("redm", Replies.amount(redm));
        row.addProperty("net", Replies.amount(gross - redm));
        return row;
    }

    // ---- getBusinessPlanning ----

    /**
     * The view code's latest plan that has started, each target with what was achieved from the
     * plan's first month up to today (or its last month's end).
     */
    private static String businessPlanning(BackendServer.Request request) {
        Store store = Core.store(request);
        LocalDate today = Core.today(store);
        String code = Core.viewCode(request, request.param("recentPurEmp"));
        Map<String, String> plan = store.select("businessPlans", p -> code.equals(p.get("code"))
                        && !month(p.get("startMonth")).atDay(1).isAfter(today)).stream()
                .max(Comparator.comparing(p -> month(p.get("startMonth")))).orElse(null);
        JsonArray rows = new JsonArray();
        if (plan != null) {
            LocalDate from = month(plan.get("startMonth")).atDay(1);
            LocalDate end = month(plan.get("endMonth")).atEndOfMonth();
            LocalDate to = end.isBefore(today) ? end : today;
            Set<String> invCodes = investors(request);
            List<Map<String, String>> targets = store.select("planTargets", t -> plan.get("planId").equals(t.get("planId")));
            targets.sort(Comparator.comparing(t -> Integer.parseInt(t.get("paramId"))));
            for (Map<String, String> target : targets) {
                double achieved = achievement(store, target.get("paramId"), invCodes, from, to);
                double planned = Core.number(target, "planned");
                boolean count = Set.of("6", "7").contains(target.get("paramId"));
                JsonObject row = new JsonObject();
                row.addProperty("PLAN_ID", plan.get("planId"));
                row.addProperty("PLAN_START_MONTH", from.format(PLAN_MONTH));
                row.addProperty("PLAN_END_MONTH", end.format(PLAN_MONTH));
                row.addProperty("PARAM_ID", target.get("paramId"));
                row.addProperty("PARAM_NAME", PLAN_PARAMS.get(target.get("paramId")));
                row.addProperty("PLANNED_VALUE", count ? Replies.num(planned, 0) : Replies.amount(planned));
                row.addProperty("ACHIVEMENT", count ? Replies.num(achieved, 0) : Replies.amount(achieved));
                row.addProperty("ACHIVEMENT_PER", Replies.num(ratio(achieved, planned) * 100, 2));
                rows.add(row);
            }
        }
        JsonObject planning = new JsonObject();
        planning.add("BusinessPlanning", rows);
        JsonArray reply = new JsonArray();
        reply.add(planning);
        return reply.toString();
    }

    private static YearMonth month(String mmYyyy) {
        return YearMonth.parse(mmYyyy, DateTimeFormatter.ofPattern("MM/yyyy"));
    }

    private static double achievement(Store store, String paramId, Set<String> invCodes, LocalDate from, LocalDate to) {
        List<Map<String, String>> trxns = Core.transactions(store, invCodes,
                t -> Core.processed(t) && within(Core.date(t, "trxnDate"), from, to));
        double gross = trxns.stream().filter(t -> Set.of("PUR", "SIP", "SWI").contains(t.get("type")))
                .mapToDouble(t -> Core.number(t, "amount")).sum();
        List<Map<String, String>> newSips = of(store, "sips", invCodes, s -> within(Core.date(s, "regDate"), from, to));
        switch (paramId) {
            case "1":
                return gross;
            case "2":
                return gross - trxns.stream().filter(Core::isOut).mapToDouble(t -> Core.number(t, "amount")).sum();
            case "3":
                return sum(newSips, "amount");
            case "4":
                return sum(of(store, "pmsAccounts", invCodes, p -> within(Core.date(p, "openedOn"), from, to)), "aum");
            case "5":
                return Core.holdings(store, invCodes, to).stream().mapToDouble(h -> h.curValue).sum();
            case "6":
                return newInvestors(store, invCodes, from, to).size();
            case "7":
                return newSips.size();
            default:
                return 0;
        }
    }

    // ---- getAdvisoryService ----

    private static String advisory(BackendServer.Request request) {
        Store store = Core.store(request);
        List<Map<String, String>> groups = groups(request);
        Set<String> groupCodes = new HashSet<>();
        groups.forEach(g -> groupCodes.add(g.get("groupCode")));
        List<Map<String, String>> needs = store.select("familyNeeds", n -> groupCodes.contains(n.get("groupCode")));
        List<Map<String, String>> pending = new ArrayList<>();
        List<Map<String, String>> gaps = new ArrayList<>();
        for (Map<String, String> need : needs) {
            if (!"Y".equals(need.get("mapped"))) {
                pending.add(need);
            }
            if (Core.number(need, "gapAmount") > 0) {
                gaps.add(need);
            }
        }
        int needGroups = distinct(needs, "groupCode");
        JsonObject familyNeeds = new JsonObject();
        familyNeeds.addProperty("TOTAL_NEED_GROUP", String.valueOf(needGroups));
        familyNeeds.addProperty("AVG_GROUP", pct(needGroups, groups.size()));
        familyNeeds.addProperty("TOTAL_NEED", String.valueOf(needs.size()));
        familyNeeds.addProperty("AVG_NEED", Replies.num(ratio(needs.size(), needGroups), 1));
        familyNeeds.addProperty("TOTAL_PENDING_MAPPED_NEED", String.valueOf(pending.size()));
        familyNeeds.addProperty("AVG_PENDING_MAPPED_NEED", pct(pending.size(), needs.size()));

        JsonObject opportunity = new JsonObject();
        opportunity.addProperty("TOTAL_GAP", String.valueOf(gaps.size()));
        opportunity.addProperty("TOTAL_GROUP_COUNT", String.valueOf(distinct(gaps, "groupCode")));
        opportunity.addProperty("TOTAL_SIP_POT_AMT", Replies.amount(sum(gaps, "sipPotential")));
        opportunity.addProperty("TOTAL_SIP_LUM_AMT", Replies.amount(sum(gaps, "lumpsumPotential")));

        Set<String> invCodes = Core.investorCodes(store, groups);
        Set<String> live = new HashSet<>();
        store.select("biuCampaigns", c -> "live".equals(c.get("status"))).forEach(c -> live.add(c.get("campaignId")));
        List<Map<String, String>> targeted = of(store, "campaignAccounts", invCodes, a -> live.contains(a.get("campaignId")));
        JsonObject campaigns = new JsonObject();
        campaigns.addProperty("LIVE_CAMPAIGN", String.valueOf(distinct(targeted, "campaignId")));
        campaigns.addProperty("ON_ACCOUNT", String.valueOf(distinct(targeted, "invCode")));
        campaigns.addProperty("INV_OPPORTUNITY", Replies.amount(sum(targeted, "opportunity")));

        JsonArray reply = new JsonArray();
        for (Object[] part : new Object[][] {{"Familyneeds", familyNeeds}, {"Familyneedsopportunity", opportunity},
                {"BIUCampaigns", campaigns}}) {
            JsonObject wrapper = new JsonObject();
            wrapper.add((String) part[0], (JsonObject) part[1]);
            reply.add(wrapper);
        }
        return reply.toString();
    }

    // ---- getNews ----

    /** The news, newest first, as an HTML page (the app shows it in a WebView). */
    private static String news(BackendServer.Request request) {
        List<Map<String, String>> items = new ArrayList<>(Core.store(request).table("news"));
        items.sort(Comparator.comparing((Map<String, String> n) -> Core.date(n, "date")).reversed());
        StringBuilder html = new StringBuilder("<html><body><h2>News</h2>");
        for (Map<String, String> item : items) {
            html.append("<div class='news'><h3>").append(escape(item.get("title"))).append("</h3><p><i>")
                    .append(item.get("date")).append("</i></p><p>").append(escape(item.get("body"))).append("</p></div>");
        }
        return html.append("</body></html>").toString();
    }

    // ---- sipContest.fin (the Daily SIP FIT Karo page, opened in a WebView with the app's cookie) ----

    /** The logged-in user's new SIPs of this month, counted for the contest. */
    private static String sipContest(BackendServer.Request request) {
        Store store = Core.store(request);
        LocalDate today = Core.today(store);
        Set<String> invCodes = Core.investorCodes(store, Core.groups(request, Core.loginCode(request)));
        List<Map<String, String>> sips = of(store, "sips", invCodes,
                s -> within(Core.date(s, "regDate"), today.withDayOfMonth(1), today));
        return "<html><head><title>Daily SIP FIT Karo</title></head><body><h2>Daily SIP FIT Karo</h2><p>"
                + escape(request.session.user.get("name")) + ": " + sips.size() + " new SIPs this month, Rs. "
                + Replies.amount(sum(sips, "amount")) + " a month.</p></body></html>";
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    // ---- auto-login ----

    /**
     * Logs the device's registered user in again, without a password, when this device logged in
     * with auto-login on as that user. The reply is the login's in the desk layout: 0 status,
     * 1 name, 2 meCode, 3 brCode, 4 session id, 5 "", 6 partner name, 7 pwd_changed, 8 NJBRCODE,
     * 9 certificate expired, 10 isCloseUpdate, 11 expiry date, 12 message, 13 reqCallBack,
     * 14 encryptedBrcode, 15 displayBizmallMenu; then "----NA----" and isETadaVisible.
     */
    private static String autoLogin(BackendServer.Request request) {
        Store store = request.server().store;
        boolean employeeLogin = "employeepartner".equals(request.param("loginFor"));
        String partnerId = request.param("partnerId");
        String loginId = employeeLogin ? request.param("partnerEmployeeId") : "";
        Map<String, String> device = store.first(AUTO_LOGIN_DEVICES, d -> d.get("partnerId").equalsIgnoreCase(partnerId)
                && d.get("loginFor").equals(request.param("loginFor")) && d.get("loginId").equalsIgnoreCase(loginId)
                && d.get("deviceid").equals(request.param("deviceid")));
        Map<String, String> partner = store.first("partners", p -> p.get("partnerId").equalsIgnoreCase(partnerId));
        Map<String, String> employee = partner == null || !employeeLogin ? null : store.first("employees",
                e -> e.get("brCode").equals(partner.get("brCode")) && e.get("loginId").equalsIgnoreCase(loginId));
        if (device == null || partner == null || (employeeLogin && employee == null)) {
            return LoginActions.failReply("Auto login is not active on this device. Please log in.");
        }
        return LoginActions.successReply(request, partner, employee, true);
    }
}
