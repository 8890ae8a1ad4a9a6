package backend;

/** Actions of content (MCS, e-magazine, event calendar). */
class ContentActions {

    static void register(BackendServer server) {
    }
}
