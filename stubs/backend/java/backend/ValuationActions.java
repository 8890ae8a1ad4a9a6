package backend;

/** Actions of valuations and e-mailed statements (valuation report, e-mail statement requests). */
class ValuationActions {

    static void register(BackendServer server) {
    }
}
