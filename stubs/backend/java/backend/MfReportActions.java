package backend;

/** Actions of the MF reports (FundzTrax, processed, recent MF transactions and detail, account insight, group login details). */
class MfReportActions {

    static void register(BackendServer server) {
    }
}
