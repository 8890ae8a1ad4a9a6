package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/** Login, forgotten password and logout (mobapp4). */
class LoginActions {

    static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("dd/MM/yyyy");

    static void register(BackendServer server) {
        server.onOpen("mobapp4", "getCheckCredential", LoginActions::checkCredential);
        server.onOpen("mobapp4", "getForgotPassword", LoginActions::forgotPassword);
        server.on("mobapp4", "logout", request -> {
            request.server().sessions.remove(request.session.id);
            request.session = null;
            return "true";
        });
    }

    private static Map<String, String> partner(BackendServer.Request request, String partnerId) {
        return request.server().store.first("partners", p -> p.get("partnerId").equalsIgnoreCase(partnerId));
    }

    private static String checkCredential(BackendServer.Request request) {
        Store store = request.server().store;
        Map<String, String> partner = partner(request, request.param("partnerId"));
        Map<String, String> employee = null;
        boolean ok;
        if ("employeepartner".equals(request.param("loginFor"))) {
            employee = partner == null ? null : store.first("employees",
                    e -> e.get("brCode").equals(partner.get("brCode"))
                            && e.get("loginId").equalsIgnoreCase(request.param("partnerEmployeeId")));
            ok = employee != null && employee.get("password").equals(request.param("password"));
        } else {
            ok = partner != null && partner.get("password").equals(request.param("password"));
        }
        if (!ok) {
            return failReply("Invalid Partner ID, Login ID or Password.");
        }
        String reply = successReply(request, partner, employee, false);
        rememberAutoLogin(request);
        return reply;
    }

    /** A refused login: status "fail" with the message at index 8. */
    static String failReply(String message) {
        JsonArray data = new JsonArray();
        data.add("fail");
        for (int i = 1; i < 8; i++) {
            data.add("");
        }
        data.add(message);
        return grid(data) + "----NA";
    }

    /**
     * Opens a session for the partner (or its employee) and answers with the login data: 0 status,
     * 1 name, 2 meCode, 3 brCode, 4 session id, 5 "", 6 partner name, 7 pwd_changed, then the
     * certificate flag, isCloseUpdate, date and message at 8-11 and NJBRCODE at 12 — or, in the
     * desk layout, NJBRCODE at 8 and the certificate at 9-12 — then 13 reqCallBack,
     * 14 encryptedBrcode, 15 displayBizmallMenu; then "----NA----" and isETadaVisible.
     */
    static String successReply(BackendServer.Request request, Map<String, String> partner,
                               Map<String, String> employee, boolean desk) {
        Map<String, String> user = new HashMap<>();
        user.put("brCode", partner.get("brCode"));
        user.put("meCode", employee == null ? "0" : employee.get("meCode"));
        user.put("name", employee == null ? partner.get("name") : employee.get("name"));
        user.put("loginFor", employee == null ? "P" : "PE");
        user.put("loginId", employee == null ? partner.get("partnerId") : employee.get("loginId"));
        BackendServer.Session session = request.server().newSession(user);
        request.session = session;

        JsonObject certificate = request.server().store.setting("appCertificate").getAsJsonObject();
        LocalDate expiresOn = LocalDate.parse(certificate.get("expiresOn").getAsString(), DATE);
        JsonArray data = new JsonArray();
        data.add("success");
        data.add(user.get("name"));
        data.add(user.get("meCode"));
        data.add(partner.get("brCode"));
        data.add(session.id);
        data.add("");
        data.add(partner.get("name"));
        data.add(employee == null ? partner.get("pwdChanged") : employee.get("pwdChanged"));
        if (desk) {
            data.add(partner.get("njBrCode"));
        }
        data.add(String.valueOf(LocalDate.now().isAfter(expiresOn)));
        data.add(certificate.get("closeUpdate").getAsString());
        data.add(certificate.get("expiresOn").getAsString());
        data.add(certificate.get("message").getAsString());
        if (!desk) {
            data.add(partner.get("njBrCode"));
        }
        data.add(partner.get("reqCallBack"));
        data.add(partner.get("encryptedBrCode"));
        data.add(partner.get("displayBizmallMenu"));
        return grid(data) + "----NA----" + partner.get("isETadaVisible");
    }

    /**
     * A login with auto-login on registers the device for getAutoLoginCredential (HomeActions);
     * a login with it off drops the device.
     */
    private static void rememberAutoLogin(BackendServer.Request request) {
        Map<String, String> device = new HashMap<>();
        device.put("partnerId", request.param("partnerId").toUpperCase(Locale.ROOT));
        device.put("loginFor", request.param("loginFor"));
        device.put("loginId", "employeepartner".equals(request.param("loginFor"))
                ? request.param("partnerEmployeeId").toLowerCase(Locale.ROOT) : "");
        device.put("deviceid", request.param("deviceid"));
        Store store = request.server().store;
        synchronized (store) {
            List<Map<String, String>> devices = store.table(HomeActions.AUTO_LOGIN_DEVICES);
            devices.removeIf(d -> d.equals(device));
            if ("Y".equals(request.param("autologinStatus"))) {
                devices.add(device);
            }
        }
    }

    private static String forgotPassword(BackendServer.Request request) {
        Map<String, String> partner = partner(request, request.param("partnerID"));
        boolean known;
        if ("employeepartner".equals(request.param("loginFor"))) {
            known = partner != null && request.server().store.first("employees",
                    e -> e.get("brCode").equals(partner.get("brCode"))
                            && e.get("loginId").equalsIgnoreCase(request.param("loginID"))
                            && e.get("email").equalsIgnoreCase(request.param("emailID"))) != null;
        } else {
            known = partner != null && partner.get("panNo").equals(request.param("panNo"));
        }
        JsonObject message = new JsonObject();
        message.addProperty("message", known
                ? "Your password has been sent to your registered e-mail ID."
                : "The details entered do not match our records.");
        JsonArray reply = new JsonArray();
        reply.add(message);
        return reply.toString();
    }

    /** {"rows":[{"id":"1","data":[...]}]} with one row. */
    static String grid(JsonArray data) {
        JsonObject row = new JsonObject();
        row.addProperty("id", "1");
        row.add("data", data);
        JsonArray rows = new JsonArray();
        rows.add(row);
        JsonObject grid = new JsonObject();
        grid.addProperty("records", 1);
        grid.add("rows", rows);
        return grid.toString();
    }
}
