package backend;

/** Actions of customer care (folios, SOA, bills, queries, UCC, login requests). */
class CareActions {

    static void register(BackendServer server) {
    }
}
