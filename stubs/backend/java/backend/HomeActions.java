package backend;

/** Actions of the home dashboard (MF dashboard, business update and planning, advisory, news). */
class HomeActions {

    static void register(BackendServer server) {
    }
}
