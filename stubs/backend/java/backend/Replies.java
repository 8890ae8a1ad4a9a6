package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/** The reply formats the app parses (grids, group and investor lists, combos, paged lists), numbers and dates. */
final class Replies {

    /** What the app splits multi-part replies on. */
    static final String SEP = "----";
    static final DateTimeFormatter SLASH = DateTimeFormatter.ofPattern("dd/MM/yyyy");
    static final DateTimeFormatter DASH = DateTimeFormatter.ofPattern("dd-MM-yyyy");
    /** Reads padded and unpadded days and months alike. */
    private static final DateTimeFormatter ANY = DateTimeFormatter.ofPattern("d-M-yyyy");

    private Replies() {
    }

    static List<String> row(String... cells) {
        return new ArrayList<>(Arrays.asList(cells));
    }

    /** {"records":N,"rows":[{"id":"1","data":[...]},...]}. */
    static String grid(List<List<String>> rows) {
        JsonArray array = new JsonArray();
        for (int i = 0; i < rows.size(); i++) {
            JsonArray data = new JsonArray();
            for (String cell : rows.get(i)) {
                data.add(cell == null ? "" : cell);
            }
            JsonObject row = new JsonObject();
            row.addProperty("id", String.valueOf(i + 1));
            row.add("data", data);
            array.add(row);
        }
        JsonObject grid = new JsonObject();
        grid.addProperty("records", rows.size());
        grid.add("rows", array);
        return grid.toString();
    }

    static String emptyGrid() {
        return grid(new ArrayList<>());
    }

    /** [code, name] rows taken from two fields of each record. */
    static List<List<String>> pairs(List<Map<String, String>> records, String codeField, String nameField) {
        List<List<String>> rows = new ArrayList<>();
        for (Map<String, String> record : records) {
            rows.add(row(record.get(codeField), record.get(nameField)));
        }
        return rows;
    }

    /** GROUPS: row 0 ["selectGroup","Select Group"] (skipped by the app), then [groupCode, name]. */
    static String groups(List<Map<String, String>> groups) {
        List<List<String>> rows = pairs(groups, "groupCode", "name");
        rows.add(0, row("selectGroup", "Select Group"));
        return grid(rows);
    }

    /** INVESTORS: row 0 ["All","All"], then [invCode, name]. */
    static String investors(List<Map<String, String>> investors) {
        List<List<String>> rows = pairs(investors, "invCode", "name");
        rows.add(0, row("All", "All"));
        return grid(rows);
    }

    /** COMBO: [code, label] rows of a combo table. */
    static String combo(List<Map<String, String>> table) {
        return grid(pairs(table, "code", "label"));
    }

    static String join(String... parts) {
        return String.join(SEP, parts);
    }

    /** One page of a list: which rows, and what the pager part says. */
    static final class Page {
        final int size;
        final int total;
        final int pages;
        /** 1-based; 0 when there is nothing to show. */
        final int current;

        Page(int total, int size, int current) {
            this.size = size;
            this.total = total;
            this.pages = (total + size - 1) / size;
            this.current = pages == 0 ? 0 : Math.max(1, Math.min(current, pages));
        }

        int from() {
            return current == 0 ? 0 : (current - 1) * size;
        }

        int to() {
            return Math.min(total, from() + size);
        }

        <T> List<T> slice(List<T> all) {
            return new ArrayList<>(all.subList(from(), to()));
        }
    }

    /**
     * The page the request asks for: `first` is the row offset of the page ((page-1)*size; sent
     * twice by some screens, the first is used); `pagingB`=Last asks for the last page whatever
     * `first` says. Prev/Next only say which button was pressed: the offset already names the page.
     */
    static Page page(BackendServer.Request request, int total, int size) {
        int first = (int) number(request.param("first"));
        int current = first / size + 1;
        if ("Last".equalsIgnoreCase(request.param("pagingB"))) {
            current = Integer.MAX_VALUE;
        }
        return new Page(total, size, current);
    }

    /** The pager part: {"rows":[{"data":[totalPages,currentPage,"yes"|"no",footer]}]}. */
    static String pager(Page page, String footer) {
        return grid(List.of(row(String.valueOf(page.pages), String.valueOf(page.current),
                page.total > 0 ? "yes" : "no", footer == null ? "" : footer)));
    }

    /** PAGED: the requested page of rows ---- the pager part. */
    static String paged(BackendServer.Request request, List<List<String>> rows, int size, String footer) {
        Page page = page(request, rows.size(), size);
        return join(grid(page.slice(rows)), pager(page, footer));
    }

    /** A plain numeric string with the given decimals (no grouping, '.' as point). */
    static String num(double value, int decimals) {
        if (Double.isNaN(value) || Double.isInfinite(value)) {
            value = 0;
        }
        return BigDecimal.valueOf(value).setScale(decimals, RoundingMode.HALF_UP).toPlainString();
    }

    /** An INR amount: two decimals. */
    static String amount(double value) {
        return num(value, 2);
    }

    /** A number from a stored or sent string; blank or malformed gives 0. */
    static double number(String text) {
        if (text == null || text.trim().isEmpty()) {
            return 0;
        }
        try {
            return Double.parseDouble(text.trim().replace(",", ""));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** Parses dd-MM-yyyy, d-M-yyyy, dd/MM/yyyy or d/M/yyyy; null when blank or not a date. */
    static LocalDate date(String text) {
        if (text == null || text.trim().isEmpty()) {
            return null;
        }
        try {
            return LocalDate.parse(text.trim().replace('/', '-'), ANY);
        } catch (DateTimeParseException e) {
            return null;
        }
    }

    /** dd/MM/yyyy (stored data, CRM replies); "" for null. */
    static String slash(LocalDate date) {
        return date == null ? "" : date.format(SLASH);
    }

    /** dd-MM-yyyy (report requests); "" for null. */
    static String dash(LocalDate date) {
        return date == null ? "" : date.format(DASH);
    }
}
