package backend;

/** Actions of SIP, STP and SWP (net SIP summary, fresh, renewal, stopped/closed, SIP/STP/SWP valuations). */
class SipActions {

    static void register(BackendServer server) {
    }
}
