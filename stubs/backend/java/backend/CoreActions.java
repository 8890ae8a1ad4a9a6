package backend;

import java.util.List;
import java.util.Map;

/** The shared MF actions (mobapp4): synchronised combos, "view as" employee, group and investor pickers. */
class CoreActions {

    static void register(BackendServer server) {
        server.on("mobapp4", "getAllCombos", CoreActions::allCombos);
        server.on("mobapp4", "EmployeeComboChanged", request -> {
            Core.setViewCode(request, request.param("selEmployee"));
            return "success";
        });
        server.on("mobapp4", "showMAAcntMenu", CoreActions::accountMenu);
        server.on("mobapp4", "MfValuations", request -> Replies.grid(Replies.pairs(
                groupInvestors(request), "invCode", "name")));
    }

    /**
     * Parts: 0 EmployeeList, 1 the login's own row of it, 2 groups (view code), 3 transProCombo,
     * 4 transOutCombo, 5 processinCombo, 6 processoutCombo, 7 sipFresh, 8 closedStopCombo,
     * 9 processInOutTrxnMode, 10 caregroups (the login's own groups).
     */
    private static String allCombos(BackendServer.Request request) {
        Store store = request.server().store;
        List<List<String>> employees = Core.employeeRows(request);
        return Replies.join(
                Replies.grid(employees),
                Replies.grid(employees.subList(0, 1)),
                Replies.groups(Core.groups(request, Core.viewCode(request, ""))),
                Replies.combo(store.table("comboFundzTraxIn")),
                Replies.combo(store.table("comboFundzTraxOut")),
                Replies.combo(store.table("comboProcessedIn")),
                Replies.combo(store.table("comboProcessedOut")),
                Replies.combo(store.table("comboSipTrxnMode")),
                Replies.combo(store.table("comboClosedStop")),
                Replies.combo(store.table("comboProcessTrxnMode")),
                Replies.groups(Core.groups(request, Core.loginCode(request))));
    }

    /** type=group: GROUPS ---- empty grid; type=investor: the group's [code, name] ---- INVESTORS. */
    private static String accountMenu(BackendServer.Request request) {
        if ("investor".equals(request.param("type"))) {
            Map<String, String> group = Core.group(request, request.param("cmbGrp"));
            String groupRow = group == null ? Replies.emptyGrid()
                    : Replies.grid(List.of(Replies.row(group.get("groupCode"), group.get("name"))));
            return Replies.join(groupRow, Replies.investors(groupInvestors(request)));
        }
        List<Map<String, String>> groups = Core.filterGroups(Core.groups(request), request.param("filterGrp"));
        return Replies.join(Replies.groups(groups), Replies.emptyGrid());
    }

    /** The investors of the group in cmbGrp, if the user may see it. */
    private static List<Map<String, String>> groupInvestors(BackendServer.Request request) {
        String groupCode = request.param("cmbGrp");
        return Core.group(request, groupCode) == null ? List.of() : Core.investors(request.server().store, groupCode);
    }
}
