package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.time.format.TextStyle;
import java.time.temporal.TemporalAdjusters;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.function.Predicate;

/**
 * The CRM's tasks and meetings (mobappcrmtask, mobappcrmmeeting): the lists by day and by page,
 * adding and editing tasks and meetings, the people a task is delegated to or related to, meeting
 * purposes and participants, and the files attached to them (upload, delete, download).
 * <p>
 * Tables of data/crm2.json: crmTasks and crmMeetings (the Task and Meeting objects the app reads,
 * plus taskId/meetId and the branch brCode; the delegate, related, participant and attachment
 * lists are kept as JSON text), crmMeetingPurposes, crmFiles (name, brCode, content in base64) and
 * crmMobiles (a user's mobile number for the meeting invite). A seeded record's date is given as
 * dayOffset, days from today, and set when the stand-in starts.
 */
class CrmTaskActions {

    static final String TASK = "mobappcrmtask";
    static final String MEETING = "mobappcrmmeeting";
    /** Rows of one page of the task and meeting lists; the page then runs to the end of its last day. */
    static final int PAGE = 5;
    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("hh:mm a", Locale.ENGLISH);

    static void register(BackendServer server) {
        Store store = server.store;
        LocalDate today = Core.today(store);
        for (Map<String, String> task : store.table("crmTasks")) {
            dateFromOffset(task, "taskTargetDate", today);
            task.put("attachmentBean", attachmentsFromOffsets(task.get("attachmentBean"), today));
        }
        for (Map<String, String> meeting : store.table("crmMeetings")) {
            dateFromOffset(meeting, "meetDate", today);
        }
        server.on(TASK, "viewCrmTask", r -> page(r, tasks(r), "taskTargetDate"));
        server.on(TASK, "getNewTaskDetail", r -> inRange(r, tasks(r), "taskTargetDate"));
        server.on(TASK, "addCrmTask", r -> saveTask(r, null));
        server.on(TASK, "editCrmTask", r -> saveTask(r, r.param("taskId")));
        server.on(TASK, "getDelegateToCombo", CrmTaskActions::delegates);
        server.on(TASK, "getRelatedToPersonlist", r -> people(r, r.param("participantfor"), false));
        server.on(MEETING, "getNewMeetingDetail", CrmTaskActions::meetingDetail);
        server.on(MEETING, "getMeetingPurpose", r -> purposes(r.server().store));
        server.on(MEETING, "getMeetingParticipants", r -> people(r, r.param("participantfor"), true));
        server.on(MEETING, "addCrmMeeting", r -> saveMeeting(r, null));
        server.on(MEETING, "editCrmMeeting", r -> saveMeeting(r, r.param("meetId")));
        for (String service : new String[] {TASK, MEETING}) {
            server.on(service, "upload", CrmTaskActions::upload);
            server.on(service, "deleteFile", r -> {
                deleteFile(r, r.param("file"));
                return "success";
            });
            server.onOpen(service, "getFileDownloaLink", CrmTaskActions::download);
        }
    }

    // ---- dates ----

    private static void dateFromOffset(Map<String, String> record, String field, LocalDate today) {
        if (!record.containsKey(field) && record.containsKey("dayOffset")) {
            LocalDate date = today.plusDays((long) Replies.number(record.remove("dayOffset")));
            record.put(field, Replies.slash(date));
            record.put("weekDay", weekDay(date));
        }
    }

    private static String attachmentsFromOffsets(String text, LocalDate today) {
        JsonArray attachments = array(text);
        for (JsonElement element : attachments) {
            JsonObject attachment = element.getAsJsonObject();
            if (attachment.has("attachDayOffset")) {
                long offset = attachment.remove("attachDayOffset").getAsLong();
                attachment.addProperty("attachDate", Replies.slash(today.plusDays(offset)));
            }
        }
        return attachments.toString();
    }

    static String weekDay(LocalDate date) {
        return date.getDayOfWeek().getDisplayName(TextStyle.FULL, Locale.ENGLISH);
    }

    private static LocalTime time(String text) {
        try {
            return LocalTime.parse(text.trim().toUpperCase(Locale.ENGLISH), TIME);
        } catch (Exception e) {
            return LocalTime.MIDNIGHT;
        }
    }

    private static Comparator<Map<String, String>> byDate(String dateField, String idField) {
        return Comparator.comparing((Map<String, String> r) -> Replies.date(r.get(dateField)))
                .thenComparing(r -> time(r.get("startTimetwelvehour")))
                .thenComparing(r -> r.get(idField));
    }

    // ---- whose tasks and meetings ----

    /** The code the list is for: the one sent when the user may view as it, else the user's own. */
    private static String viewCode(BackendServer.Request request, String sent) {
        return Core.viewCode(request, sent);
    }

    /** Records of the user's branch that the code sees: all for the partner's code, else those it takes part in. */
    private static List<Map<String, String>> visible(BackendServer.Request request, String table, String code,
                                                     Predicate<Map<String, String>> takesPart) {
        String brCode = Core.brCode(request);
        return request.server().store.select(table, r -> brCode.equals(r.get("brCode"))
                && (code.equals(brCode) || takesPart.test(r)));
    }

    private static List<Map<String, String>> tasks(BackendServer.Request request) {
        String code = viewCode(request, request.param("delegateCode"));
        List<Map<String, String>> tasks = visible(request, "crmTasks", code, t -> code.equals(t.get("taskByCode"))
                || codes(t.get("taskDelegateBean"), "delegateCode").contains(code));
        tasks.sort(byDate("taskTargetDate", "taskId"));
        return tasks;
    }

    private static List<Map<String, String>> meetings(BackendServer.Request request) {
        String code = viewCode(request, request.param("userCode"));
        List<Map<String, String>> meetings = visible(request, "crmMeetings", code, m -> code.equals(m.get("meetByCode"))
                || codes(m.get("meetParticipantBean"), "participantId").contains(code));
        meetings.sort(byDate("meetDate", "meetId"));
        return meetings;
    }

    private static Set<String> codes(String json, String field) {
        Set<String> codes = new TreeSet<>();
        for (JsonElement element : array(json)) {
            JsonElement code = element.getAsJsonObject().get(field);
            if (code != null) {
                codes.add(code.getAsString());
            }
        }
        return codes;
    }

    // ---- lists ----

    /**
     * One page of a list sorted by date: reportFor D from the day sent in fromDate (today when
     * none), N after the day in toDate, O before the day in fromDate (the page nearest to it).
     * A page holds PAGE rows and then the rest of its last day, so the next page starts on a new day.
     */
    private static String page(BackendServer.Request request, List<Map<String, String>> rows, String dateField) {
        String reportFor = request.param("reportFor");
        List<Map<String, String>> page = new ArrayList<>();
        if ("O".equals(reportFor)) {
            LocalDate before = Replies.date(request.param("fromDate"));
            for (int i = rows.size() - 1; i >= 0; i--) {
                LocalDate date = Replies.date(rows.get(i).get(dateField));
                if (before != null && date.isBefore(before) && !full(page, date, dateField)) {
                    page.add(0, rows.get(i));
                }
            }
        } else {
            LocalDate after = Replies.date(request.param("toDate"));
            LocalDate from = Replies.date(request.param("fromDate"));
            boolean newer = "N".equals(reportFor);
            if (!newer && from == null) {
                from = Core.today(request.server().store);
            }
            for (Map<String, String> row : rows) {
                LocalDate date = Replies.date(row.get(dateField));
                boolean wanted = newer ? after != null && date.isAfter(after) : !date.isBefore(from);
                if (wanted && !full(page, date, dateField)) {
                    page.add(row);
                }
            }
        }
        return reply(page, request.server().store);
    }

    private static boolean full(List<Map<String, String>> page, LocalDate date, String dateField) {
        return page.size() >= PAGE && page.stream().noneMatch(r -> date.equals(Replies.date(r.get(dateField))));
    }

    /** The rows from fromDate to toDate, both included. */
    private static String inRange(BackendServer.Request request, List<Map<String, String>> rows, String dateField) {
        LocalDate from = Replies.date(request.param("fromDate"));
        LocalDate to = Replies.date(request.param("toDate"));
        List<Map<String, String>> kept = new ArrayList<>();
        for (Map<String, String> row : rows) {
            LocalDate date = Replies.date(row.get(dateField));
            if ((from == null || !date.isBefore(from)) && (to == null || !date.isAfter(to))) {
                kept.add(row);
            }
        }
        return reply(kept, request.server().store);
    }

    /** Meetings: the ViewMeetingFragment pages (reportFor D, O, N) or a range of days (the day tabs and sync). */
    private static String meetingDetail(BackendServer.Request request) {
        String reportFor = request.param("reportFor");
        if (reportFor.equals("D") || reportFor.equals("O") || reportFor.equals("N")) {
            return page(request, meetings(request), "meetDate");
        }
        return inRange(request, meetings(request), "meetDate");
    }

    /** The records as the app reads them: lists as JSON arrays (a meeting's empty list as ""). */
    private static String reply(List<Map<String, String>> rows, Store store) {
        JsonArray array = new JsonArray();
        for (Map<String, String> row : rows) {
            JsonObject object = new JsonObject();
            boolean meeting = row.containsKey("meetId");
            for (Map.Entry<String, String> field : row.entrySet()) {
                String key = field.getKey();
                if (key.equals("brCode")) {
                    continue;
                }
                if (key.endsWith("Bean")) {
                    JsonArray list = array(field.getValue());
                    if (meeting && list.size() == 0) {
                        object.addProperty(key, "");
                    } else {
                        object.add(key, list);
                    }
                } else {
                    object.addProperty(key, field.getValue());
                }
            }
            array.add(object);
        }
        return array.toString();
    }

    static JsonArray array(String json) {
        if (json == null || json.trim().isEmpty()) {
            return new JsonArray();
        }
        JsonElement element = JsonParser.parseString(json);
        return element.isJsonArray() ? element.getAsJsonArray() : new JsonArray();
    }

    // ---- adding and editing a task ----

    /** addCrmTask / editCrmTask: one task, or one per date of its repeat rule. A slip answers OFF@--- and the reason. */
    private static String saveTask(BackendServer.Request request, String taskId) {
        Store store = request.server().store;
        String name = request.param("taskName").trim();
        LocalDate target = Replies.date(request.param("taskTargetDate"));
        if (name.isEmpty()) {
            return "OFF@---Please enter the task name.";
        }
        if (target == null) {
            return "OFF@---Please select a valid target date.";
        }
        Map<String, String> task;
        if (taskId != null) {
            task = store.first("crmTasks", t -> taskId.equals(t.get("taskId")) && Core.brCode(request).equals(t.get("brCode")));
            if (task == null) {
                return "OFF@---This task no longer exists.";
            }
            String login = Core.loginCode(request);
            if (!login.equals(task.get("taskByCode"))
                    && !codes(task.get("taskDelegateBean"), "delegateCode").contains(login)) {
                return "OFF@---Only the task's creator or a delegate can edit it.";
            }
        } else {
            task = new HashMap<>();
            task.put("brCode", Core.brCode(request));
            task.put("taskByCode", Core.loginCode(request));
            task.put("taskByName", request.session.user.get("name"));
        }
        synchronized (store) {
            task.put("taskName", name);
            task.put("description", request.param("description").trim());
            task.put("remarks", request.param("remarks").trim());
            task.put("status", request.param("status").isEmpty() ? "Pending" : request.param("status"));
            task.put("startTimetwelvehour", request.param("taskTargTime").trim().toUpperCase(Locale.ENGLISH));
            task.put("taskDelegateBean", delegateBeans(request));
            task.put("taskRelatedBean", relatedBeans(request));
            task.put("attachmentBean", attachmentBeans(request, Core.today(store)));
            task.put("isTaskRepeat", String.valueOf("true".equals(request.param("isTaskRepeat"))));
            List<LocalDate> dates = taskId == null ? repeatDates(request) : List.of();
            if (dates.isEmpty()) {
                dates = List.of(target);
            }
            for (int i = 0; i < dates.size(); i++) {
                Map<String, String> occurrence = i == 0 ? task : new HashMap<>(task);
                occurrence.put("taskTargetDate", Replies.slash(dates.get(i)));
                occurrence.put("weekDay", weekDay(dates.get(i)));
                if (!occurrence.containsKey("taskId") || i > 0) {
                    occurrence.put("taskId", nextId(store, "crmTasks", "taskId", "T"));
                    store.table("crmTasks").add(occurrence);
                }
            }
        }
        return "success";
    }

    /** taskdelegatebeans "id--email--name--nature" (the name as the search showed it, "Name (PE)"). */
    private static String delegateBeans(BackendServer.Request request) {
        JsonArray beans = new JsonArray();
        for (String value : request.all("taskdelegatebeans")) {
            String[] parts = value.split("--", -1);
            if (parts.length >= 4 && !parts[0].isEmpty()) {
                JsonObject bean = new JsonObject();
                bean.addProperty("delegateCode", parts[0]);
                bean.addProperty("delegateEmail", person(request, parts[0], 2, parts[1]));
                bean.addProperty("delegateName", person(request, parts[0], 1, parts[2].replaceAll("\\s*\\((PA|PE)\\)$", "").trim()));
                bean.addProperty("delegateNature", parts[3]);
                beans.add(bean);
            }
        }
        return beans.toString();
    }

    /** taskrelatedbean "id--nature--name" (a guest has no id). */
    private static String relatedBeans(BackendServer.Request request) {
        JsonArray beans = new JsonArray();
        for (String value : request.all("taskrelatedbean")) {
            String[] parts = value.split("--", -1);
            if (parts.length >= 3 && !parts[2].trim().isEmpty()) {
                JsonObject bean = new JsonObject();
                bean.addProperty("relatedCode", parts[0]);
                bean.addProperty("relatedNature", parts[1]);
                bean.addProperty("relatedName", parts[2].trim());
                beans.add(bean);
            }
        }
        return beans.toString();
    }

    /** attachmentbean "byCode--byName--byType--name--date" (no date yet for a new upload: today's). */
    private static String attachmentBeans(BackendServer.Request request, LocalDate today) {
        JsonArray beans = new JsonArray();
        for (String value : request.all("attachmentbean")) {
            String[] parts = value.split("--", -1);
            if (parts.length >= 5 && !parts[3].isEmpty()) {
                JsonObject bean = new JsonObject();
                bean.addProperty("attachName", parts[3]);
                bean.addProperty("attachByCode", parts[0]);
                bean.addProperty("attachByName", parts[1]);
                bean.addProperty("attachByType", parts[2]);
                LocalDate date = Replies.date(parts[4]);
                bean.addProperty("attachDate", Replies.slash(date == null ? today : date));
                beans.add(bean);
            }
        }
        return beans.toString();
    }

    /**
     * The dates of a repeating task from taskStartDate to taskEndDate: Weekly on the taskDays
     * (MON..SUN); Monthly by Days on the taskRptEvery-th (1-4, 5 every) taskDays of each month;
     * Monthly, Quarterly (every third month) and Half-Yearly (every sixth) by Dates on the days of
     * the month in taskDays (LD the last day).
     */
    static List<LocalDate> repeatDates(BackendServer.Request request) {
        List<LocalDate> dates = new ArrayList<>();
        LocalDate start = Replies.date(request.param("taskStartDate"));
        LocalDate end = Replies.date(request.param("taskEndDate"));
        if (!"true".equals(request.param("isTaskRepeat")) || start == null || end == null || end.isBefore(start)) {
            return dates;
        }
        String freq = request.param("taskFreq");
        List<String> days = request.all("taskDays");
        boolean byDates = "Dates".equals(request.param("taskRptOn"));
        int step = "Quarterly".equals(freq) ? 3 : "Half-Yearly".equals(freq) ? 6 : 1;
        for (LocalDate day = start; !day.isAfter(end); day = day.plusDays(1)) {
            String weekDay = day.getDayOfWeek().getDisplayName(TextStyle.SHORT, Locale.ENGLISH).toUpperCase(Locale.ENGLISH);
            boolean on;
            if ("Weekly".equals(freq)) {
                on = days.contains(weekDay);
            } else if (byDates || !"Monthly".equals(freq)) {
                boolean lastDay = day.equals(day.with(TemporalAdjusters.lastDayOfMonth()));
                long months = (day.getYear() - start.getYear()) * 12L + day.getMonthValue() - start.getMonthValue();
                on = months % step == 0 && (days.contains(String.valueOf(day.getDayOfMonth())) || lastDay && days.contains("LD"));
            } else {
                List<String> weeks = request.all("taskRptEvery");
                String nth = String.valueOf((day.getDayOfMonth() - 1) / 7 + 1);
                on = days.contains(weekDay) && (weeks.contains("5") || weeks.contains(nth));
            }
            if (on) {
                dates.add(day);
            }
        }
        return dates;
    }

    private static String nextId(Store store, String table, String field, String prefix) {
        int max = 0;
        for (Map<String, String> row : store.table(table)) {
            max = Math.max(max, (int) Replies.number(row.get(field).substring(prefix.length())));
        }
        return prefix + (max + 1);
    }

    // ---- people ----

    /** The branch's partner and employees: [code, name, email, nature PA|PE]. */
    private static List<String[]> branchPeople(BackendServer.Request request) {
        List<String[]> people = new ArrayList<>();
        Store store = request.server().store;
        String brCode = Core.brCode(request);
        Map<String, String> partner = store.first("partners", p -> brCode.equals(p.get("brCode")));
        if (partner != null) {
            people.add(new String[] {brCode, partner.get("name"), partner.get("email"), "PA"});
        }
        for (Map<String, String> employee : Core.employees(request)) {
            people.add(new String[] {employee.get("meCode"), employee.get("name"), employee.get("email"), "PE"});
        }
        return people;
    }

    /** A field (1 name, 2 email) of one of the branch's people, else the value sent. */
    private static String person(BackendServer.Request request, String code, int field, String sent) {
        for (String[] person : branchPeople(request)) {
            if (person[0].equals(code)) {
                return person[field];
            }
        }
        return sent;
    }

    private static boolean matches(String name, String text) {
        return name != null && name.toLowerCase(Locale.ENGLISH).contains(text.trim().toLowerCase(Locale.ENGLISH));
    }

    /** getDelegateToCombo: the branch's people whose names hold searchNameLike, [code, "Name (PA|PE)", email]. */
    private static String delegates(BackendServer.Request request) {
        JsonArray rows = new JsonArray();
        for (String[] person : branchPeople(request)) {
            if (matches(person[1], request.param("searchNameLike"))) {
                rows.add(row(person[0], person[1] + " (" + person[3] + ")", person[2]));
            }
        }
        return rows.toString();
    }

    /**
     * getRelatedToPersonlist / getMeetingParticipants: [code, name, email] of the people of a
     * nature whose names hold searchNameLike. Employee natures search the branch's employees (with
     * the partner for a meeting), lead natures the CRM's leads, any other the investors of the
     * groups the user handles.
     */
    private static String people(BackendServer.Request request, String nature, boolean withPartner) {
        String text = request.param("searchNameLike");
        String kind = nature.toLowerCase(Locale.ENGLISH);
        JsonArray rows = new JsonArray();
        if (kind.contains("employee") || kind.equals("pe")) {
            for (String[] person : branchPeople(request)) {
                if ((withPartner || "PE".equals(person[3])) && matches(person[1], text)) {
                    rows.add(row(person[0], person[1], person[2]));
                }
            }
        } else if (kind.contains("lead")) {
            String brCode = Core.brCode(request);
            for (Map<String, String> lead : request.server().store.select("crmLeads",
                    l -> brCode.equals(l.get("brCode")) && matches(l.get("leadName"), text))) {
                rows.add(row(lead.get("leadId"), lead.get("leadName"), lead.getOrDefault("email", "")));
            }
        } else {
            Store store = request.server().store;
            for (Map<String, String> group : Core.groups(request, Core.loginCode(request))) {
                for (Map<String, String> investor : Core.investors(store, group.get("groupCode"))) {
                    if (matches(investor.get("name"), text)) {
                        rows.add(row(investor.get("invCode"), investor.get("name"), investor.get("email")));
                    }
                }
            }
        }
        return rows.toString();
    }

    private static JsonArray row(String... cells) {
        JsonArray row = new JsonArray();
        for (String cell : cells) {
            row.add(cell == null ? "" : cell);
        }
        return row;
    }

    // ---- meetings ----

    private static String purposes(Store store) {
        JsonArray rows = new JsonArray();
        for (Map<String, String> purpose : store.table("crmMeetingPurposes")) {
            JsonObject object = new JsonObject();
            purpose.forEach(object::addProperty);
            rows.add(object);
        }
        return rows.toString();
    }

    /** addCrmMeeting / editCrmMeeting: {"status","message"} and the organiser's mobileNo and emailId for the invite. */
    private static String saveMeeting(BackendServer.Request request, String meetId) {
        Store store = request.server().store;
        JsonObject reply = new JsonObject();
        String purpose = request.param("meetPurpose").trim();
        LocalDate date = Replies.date(request.param("meetDate"));
        String login = Core.loginCode(request);
        Map<String, String> meeting = null;
        if (meetId != null) {
            meeting = store.first("crmMeetings", m -> meetId.equals(m.get("meetId")) && Core.brCode(request).equals(m.get("brCode")));
        }
        String slip = purpose.isEmpty() ? "Please enter the meeting purpose."
                : date == null ? "Please select a valid meeting date."
                : !time(request.param("endTimetwelvehour")).isAfter(time(request.param("startTimetwelvehour")))
                ? "The meeting must end after it starts."
                : meetId != null && meeting == null ? "This meeting no longer exists."
                : meeting != null && !login.equals(meeting.get("meetByCode")) ? "Only the organiser can edit this meeting."
                : null;
        if (slip != null) {
            reply.addProperty("status", "fail");
            reply.addProperty("message", slip);
            return reply.toString();
        }
        synchronized (store) {
            if (meeting == null) {
                meeting = new HashMap<>();
                meeting.put("meetId", nextId(store, "crmMeetings", "meetId", "M"));
                meeting.put("brCode", Core.brCode(request));
                meeting.put("meetByCode", login);
                meeting.put("meetByName", request.session.user.get("name"));
                meeting.put("dataOrigin", "CRM");
                store.table("crmMeetings").add(meeting);
            }
            meeting.put("meetDate", Replies.slash(date));
            meeting.put("weekDay", weekDay(date));
            meeting.put("startTimetwelvehour", request.param("startTimetwelvehour").trim().toUpperCase(Locale.ENGLISH));
            meeting.put("endTimetwelvehour", request.param("endTimetwelvehour").trim().toUpperCase(Locale.ENGLISH));
            meeting.put("meetPurpose", purpose);
            meeting.put("meetFor", request.param("meetFor"));
            meeting.put("meetMode", request.param("meetMode"));
            meeting.put("location", request.param("location").trim());
            meeting.put("status", meetId == null || request.param("status").isEmpty() ? "Scheduled" : request.param("status"));
            meeting.put("meetOutcome", request.param("meetOutcome").trim());
            meeting.put("remarks", request.param("remarks").trim());
            JsonArray participants = new JsonArray();
            for (String value : request.all("meetParticipantBean")) {
                String[] parts = value.split("--", -1);
                if (parts.length >= 4 && !parts[2].trim().isEmpty()) {
                    JsonObject participant = new JsonObject();
                    participant.addProperty("participantId", parts[0]);
                    participant.addProperty("participantEmail", parts[1]);
                    participant.addProperty("participantName", parts[2].trim());
                    participant.addProperty("participantNature", parts[3]);
                    participants.add(participant);
                }
            }
            meeting.put("meetParticipantBean", participants.toString());
            JsonArray attachments = new JsonArray();
            for (String name : request.all("attachmentBean")) {
                if (!name.isEmpty()) {
                    JsonObject attachment = new JsonObject();
                    attachment.addProperty("attachName", name);
                    attachments.add(attachment);
                }
            }
            meeting.put("attachmentBean", attachments.toString());
        }
        for (String name : request.all("deletedFiles")) {
            deleteFile(request, name);
        }
        Map<String, String> mobile = store.first("crmMobiles", m -> login.equals(m.get("code")));
        reply.addProperty("status", "success");
        reply.addProperty("message", meetId == null ? "Meeting scheduled." : "Meeting updated.");
        reply.addProperty("mobileNo", mobile == null ? "" : mobile.get("mobile"));
        reply.addProperty("emailId", person(request, login, 2, ""));
        return reply.toString();
    }

    // ---- files ----

    /**
     * upload: a multipart body with one file part named after the file; stores its bytes and
     * answers the stored name (the file's, made unique with a number when the branch has one).
     */
    private static String upload(BackendServer.Request request) {
        byte[] body = request.body;
        String type = request.contentType;
        int at = type.indexOf("boundary=");
        if (at < 0) {
            return "OFF@---No file was received.";
        }
        String boundary = "--" + type.substring(at + 9).replace("\"", "").split(";")[0].trim();
        String text = new String(body, StandardCharsets.ISO_8859_1);
        int start = text.indexOf(boundary);
        int headersEnd = start < 0 ? -1 : text.indexOf("\r\n\r\n", start);
        int end = headersEnd < 0 ? -1 : text.indexOf("\r\n" + boundary, headersEnd + 4);
        if (end < 0) {
            return "OFF@---No file was received.";
        }
        String headers = text.substring(start, headersEnd);
        String name = headerValue(headers, "filename");
        if (name == null || name.isEmpty()) {
            name = headerValue(headers, "name");
        }
        name = name.substring(name.lastIndexOf('/') + 1).replace("--", "-");
        byte[] content = new byte[end - headersEnd - 4];
        System.arraycopy(body, headersEnd + 4, content, 0, content.length);
        Store store = request.server().store;
        String brCode = Core.brCode(request);
        synchronized (store) {
            String stored = name;
            int dot = name.lastIndexOf('.');
            for (int n = 2; file(store, brCode, stored) != null; n++) {
                stored = dot < 0 ? name + "_" + n : name.substring(0, dot) + "_" + n + name.substring(dot);
            }
            Map<String, String> file = new HashMap<>();
            file.put("name", stored);
            file.put("brCode", brCode);
            file.put("content", Base64.getEncoder().encodeToString(content));
            store.table("crmFiles").add(file);
            return stored;
        }
    }

    private static String headerValue(String headers, String key) {
        int at = headers.indexOf(" " + key + "=\"");
        if (at < 0) {
            at = headers.indexOf(";" + key + "=\"");
        }
        if (at < 0) {
            return null;
        }
        int from = at + key.length() + 3;
        return headers.substring(from, headers.indexOf('"', from));
    }

    private static Map<String, String> file(Store store, String brCode, String name) {
        return store.first("crmFiles", f -> name.equals(f.get("name")) && (brCode == null || brCode.equals(f.get("brCode"))));
    }

    private static void deleteFile(BackendServer.Request request, String name) {
        Store store = request.server().store;
        synchronized (store) {
            store.table("crmFiles").remove(file(store, Core.brCode(request), name));
        }
    }

    /**
     * getFileDownloaLink (a GET the device's viewer opens, without the app's cookie): the file's
     * bytes.
     */
    private static String download(BackendServer.Request request) {
        Map<String, String> file = file(request.server().store, null, request.param("file"));
        if (file == null) {
            return "OFF@---The file was not found.";
        }
        request.file = Base64.getDecoder().decode(file.get("content"));
        request.fileName = file.get("name");
        return "";
    }
}
