package com.fennevex.mpartnerdesk.common;

/**
 * Helpers of the CRM task screens.
 */
public class CommonUtils {

	/** The CRM task page. */
	public static String crmTaskUrl = AppUtils2.crmTaskUrl;
}
