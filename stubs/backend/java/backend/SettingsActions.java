package backend;

/** Actions of settings and account (change password, call-back, NJ assist, notifications, contact sync). */
class SettingsActions {

    static void register(BackendServer server) {
    }
}
