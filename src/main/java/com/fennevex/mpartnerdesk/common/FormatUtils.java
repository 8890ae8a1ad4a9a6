package com.fennevex.mpartnerdesk.common;

/**
 * Number formats of the valuation report cards. They are the AppUtils formats, taking the boxed
 * values and texts the report rows hold; a null or non-numeric value ("NaN" from a zero grand
 * total) shows as "NA".
 */
public class FormatUtils {

	private FormatUtils() {
	}

	/** An amount to two decimals in Indian groups, e.g. 123456.7 gives "1,23,456.70". */
	public static String formatAmount(Double amount) {
		return amount == null ? "NA" : AppUtils.formatAmount(amount.doubleValue());
	}

	/** A numeric text to two decimals without grouping, e.g. a return "12.345" gives "12.35". */
	public static String formatDecimal(String value) {
		try {
			double parsed = Double.parseDouble(value.trim());
			return Double.isNaN(parsed) ? "NA" : AppUtils.formatDecimal(parsed);
		} catch (RuntimeException e) {
			return "NA";
		}
	}

	/** A rate (return percentage) to two decimals without grouping. */
	public static String formatRate(Double rate) {
		return rate == null || rate.isNaN() ? "NA" : AppUtils.formatDecimal(rate.doubleValue());
	}

	/** Units to three decimals in Indian groups, e.g. "1234.5678" gives "1,234.568". */
	public static String formatUnits(String units) {
		return AppUtils.formatUnits(units);
	}
}
