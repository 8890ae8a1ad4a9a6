package backend;

/** Actions of the CRM (dashboard, leads, tasks, meetings, opportunities, greetings). */
class CrmActions {

    static void register(BackendServer server) {
    }
}
