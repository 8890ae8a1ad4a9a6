package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Actions of settings and account: change password (partnersetup), the Gmail id of calendar sync
 * (mobappcrmdashboard) and the contacts upload (a JSON POST, no session). Gmail ids are kept in
 * table gmailSyncIds, uploaded contacts in uploadedContacts.
 */
class SettingsActions {

    static void register(BackendServer server) {
        server.on("partnersetup", "changePassword", SettingsActions::changePassword);
        server.on("mobappcrmdashboard", "getUserGmailSyncID", request -> {
            Map<String, String> row = gmailRow(request);
            return array(row == null ? "" : row.get("gmailSyncId"));
        });
        server.on("mobappcrmdashboard", "updateUserGmailSyncID", SettingsActions::updateGmailSyncId);
        server.onOpen("mobappContactSync", "", SettingsActions::uploadContacts);
    }

    /** The logged-in user's record (partner or employee), which holds its password. */
    private static Map<String, String> account(BackendServer.Request request) {
        Store store = Core.store(request);
        if (Core.employeeLogin(request)) {
            return store.first("employees", e -> e.get("meCode").equals(Core.loginCode(request)));
        }
        return store.first("partners", p -> p.get("brCode").equals(Core.brCode(request)));
    }

    /** [{"msg","status":"Y"|"N"}]: the old password must be right, the new one 8+ letters and digits, confirmed. */
    private static String changePassword(BackendServer.Request request) {
        Map<String, String> account = account(request);
        String oldPassword = request.param("oldpwd");
        String newPassword = request.param("newpwd");
        String message;
        if (Core.employeeLogin(request) && !request.param("loginID").equalsIgnoreCase(account.get("loginId"))) {
            message = "The login ID does not match the logged-in user.";
        } else if (!account.get("password").equals(oldPassword)) {
            message = "The old password is not correct.";
        } else if (newPassword.length() < 8 || !newPassword.matches("^(?=.*[a-zA-Z])(?=.*[0-9])[a-zA-Z0-9@#$_]*$")) {
            message = "The new password must have at least 8 characters, with letters and digits.";
        } else if (!newPassword.equals(request.param("repwd"))) {
            message = "The new password and the confirmed password do not match.";
        } else if (newPassword.equals(oldPassword)) {
            message = "The new password must differ from the old one.";
        } else {
            synchronized (Core.store(request)) {
                account.put("password", newPassword);
                account.put("pwdChanged", "Y");
            }
            return status("Your password has been changed. Please log in again.", "Y");
        }
        return status(message, "N");
    }

    private static String status(String message, String status) {
        JsonObject reply = new JsonObject();
        reply.addProperty("msg", message);
        reply.addProperty("status", status);
        JsonArray array = new JsonArray();
        array.add(reply);
        return array.toString();
    }

    private static String array(String value) {
        JsonArray array = new JsonArray();
        array.add(value);
        return array.toString();
    }

    /** The stored Gmail id of the brCode and meCode sent. */
    private static Map<String, String> gmailRow(BackendServer.Request request) {
        String brCode = request.param("brCode");
        String meCode = request.param("meCode");
        return Core.store(request).first("gmailSyncIds",
                g -> g.get("brCode").equals(brCode) && g.get("meCode").equals(meCode));
    }

    private static String updateGmailSyncId(BackendServer.Request request) {
        String brCode = request.param("brCode");
        String meCode = request.param("meCode");
        if (!(brCode.equals(Core.brCode(request)) || Core.mayViewAs(request, brCode))
                || !(meCode.equals("0") || Core.mayViewAs(request, meCode))) {
            return array("You may not change the calendar sync of this user.");
        }
        String gmail = request.param("gmailSyncID").trim().toLowerCase();
        Store store = Core.store(request);
        synchronized (store) {
            Map<String, String> row = gmailRow(request);
            if (gmail.isEmpty()) {
                store.table("gmailSyncIds").remove(row);
                return array("Calendar sync has been turned off.");
            }
            if (!gmail.matches("[a-z0-9._-]+@gmail\\.com")) {
                return array("Please enter a valid Gmail ID (ending with gmail.com).");
            }
            if (row == null) {
                row = new HashMap<>();
                row.put("brCode", brCode);
                row.put("meCode", meCode);
                store.table("gmailSyncIds").add(row);
            }
            row.put("gmailSyncId", gmail);
        }
        return array("Data synchronised successfully.");
    }

    /**
     * {"contact":[{"name","phones":[...],"emails":[...]}],"brCode","meCode"}: the contacts replace
     * what that user uploaded before. {"Status":"success"}, or "failure" for an unknown partner.
     */
    private static String uploadContacts(BackendServer.Request request) {
        JsonObject reply = new JsonObject();
        JsonObject body = JsonParser.parseString(new String(request.body, StandardCharsets.UTF_8)).getAsJsonObject();
        String brCode = body.has("brCode") ? body.get("brCode").getAsString() : "";
        String meCode = body.has("meCode") ? body.get("meCode").getAsString() : "";
        Store store = request.server().store;
        if (store.first("partners", p -> p.get("brCode").equals(brCode)) == null || !body.has("contact")) {
            reply.addProperty("Status", "failure");
            return reply.toString();
        }
        synchronized (store) {
            List<Map<String, String>> uploaded = store.table("uploadedContacts");
            uploaded.removeIf(c -> c.get("brCode").equals(brCode) && c.get("meCode").equals(meCode));
            for (JsonElement element : body.getAsJsonArray("contact")) {
                JsonObject contact = element.getAsJsonObject();
                Map<String, String> row = new HashMap<>();
                row.put("brCode", brCode);
                row.put("meCode", meCode);
                row.put("name", contact.has("name") ? contact.get("name").getAsString() : "");
                row.put("phones", join(contact.getAsJsonArray("phones")));
                row.put("emails", join(contact.getAsJsonArray("emails")));
                row.put("uploadedOn", Replies.slash(Core.today(store)));
                uploaded.add(row);
            }
        }
        reply.addProperty("Status", "success");
        return reply.toString();
    }

    private static String join(JsonArray values) {
        StringBuilder text = new StringBuilder();
        for (int i = 0; values != null && i < values.size(); i++) {
            text.append(i == 0 ? "" : ",").append(values.get(i).getAsString());
        }
        return text.toString();
    }
}
