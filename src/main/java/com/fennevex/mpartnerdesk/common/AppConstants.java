package com.fennevex.mpartnerdesk.common;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Process-wide mutable state shared by all screens, plus JSON key names that must match the
 * server's spelling exactly.
 */
public class AppConstants {

    /**
     * The timestamp is fixed once, when the class loads, so every use of either URL carries the
     * same time value.
     */
    public final static String partnerAccountFormUrl = AppUtils2.mobApp4Url + "cmdAction=callNewEwealthAccForm&frmMobile=true&frmMobPartner=true&time=" + System.currentTimeMillis();
    public final static String clientAccountFormUrl = AppUtils2.mobApp4Url + "cmdAction=callNewEwealthAccForm&frmMobile=true&frmMobClient=true&time=" + System.currentTimeMillis();

    /**
     * These are reset only when the process restarts, so a value left by one screen is still
     * present for the next.
     */
    public static int selectedIndex = 0;
    public static JSONArray schemeList = new JSONArray();
    public static JSONArray reportList = new JSONArray();
    public static String emptyText = "";
    public static JSONObject reportJson = new JSONObject();
    public static boolean isReportLoaded = false;
    public static String appMode = "live";
    public static String appModeLabel = "Live";
    public static String schemeWiseReportType = "schemeWiseReport";
    public static String VALUATION_VALUE_KEY = "valuation_value";
    public static String VALUATION_VALUE_TOTAL_KEY = "valuation_value_for_total";
    public static String REPORT_LIST_KEY ="reportList";

    public static String SCHEME_NAME_KEY = "SCHNAME";
    public static String SCHEME_TYPE_KEY = "SCHTYPE";
    public static String SCHEME_DESC_KEY = "SCHDESC";
    public static String SUB_TYPE_KEY = "SUBTYPE";
    public static String SUB_DESC_KEY = "SUBDESC";
    public static String GRAND_AMOUNT_KEY = "GRAND_AMOUNT";
    public static String GRAND_DIV_REINVEST_KEY = "GRAND_DIVREINVEST";
    public static String GRAND_CUR_VALUE_KEY = "GRAND_CURVALUE";
    public static String GRAND_NO_OF_UNIT_KEY = "GRAND_NO_OF_UNIT";
    public static String GRAND_DIV_PERCENT_KEY = "GRAND_DIVP";
    public static String GRAND_DIV_RATE_KEY = "GRAND_DIVR";
    public static String GRAND_ABS_RETURN_KEY = "GRAND_ABS_RETURN";
    public static String GRAND_XIRR_KEY = "GRAND_XIRR";
    public static String GRAND_GAIN_LOSS_KEY = "GRAND_GAIN_LOSS";
    public static String ACCOUNT_CODE_KEY = "ACCODE";
    public static String INVESTOR_NAME_KEY = "INVESTOR_NAME";
    public static String AMOUNT_KEY = "AMOUNT";
    public static String DIV_REINVEST_KEY = "DIVREINVEST";
    public static String CUR_VALUE_KEY = "CURVALUE";
    public static String NO_OF_UNIT_KEY = "NO_OF_UNIT";
    public static String ABS_RETURN_KEY = "ABS_RETURN";
    public static String XIRR_KEY = "XIRR";
    public static String PIE_CHART_TYPE_KEY ="PIE_CHART_JSON_TYPE";
    public static String PIE_CHART_SUBTYPE_KEY = "PIE_CHART_JSON_SUBTYPE";
    public static String PIE_CHART_ASSET_KEY = "PIE_CHART_JSON_ASSET";
    public static String DIV_PERCENT_KEY = "DIVP";
    public static String DIV_RATE_KEY = "DIVR";
    public static String TENURE_KEY = "TENURE";

    /**
     * 5 × 60 × 1000 = 300000 ms, which is five minutes.
     */
    public static int REQUEST_TIMEOUT_MS = 5 * 60 * 1000;

    public static String SEGREGATED_RECORD_KEY = "SegregatedRecord";
    public static String SEG_SCHEME_FONT_COLOR_KEY = "SEGSCHFONTCOLOR";
    public static String SEG_NOTE_KEY = "SEGNOTE";

    public static String REQUEST_CALLBACK_KEY = "reqCallBack";

    public static String ENCRYPTED_BRCODE_KEY = "encryptedBrcode";

    public static String DISPLAY_BIZMALL_MENU_KEY  = "displayBizmallMenu";

    public static String EVENT_LIST_ACTION = "getEventList";
    public static String EVENT_CALENDAR_LIST_ACTION = "getEventCalendarList";

    /**
     * A valuation row carries the segregated-portfolio flag ("YES"/"yes") under one key; the
     * scheme-wise list, the main report and the detail screen read it under these three names,
     * and each then colours the row with SEG_SCHEME_FONT_COLOR_KEY.
     */
    public static String SEG_SCHEME_FLAG_KEY = SEGREGATED_RECORD_KEY;
    public static String HIGHLIGHT_FLAG_KEY = SEGREGATED_RECORD_KEY;
    public static String TITLE_KEY = SEGREGATED_RECORD_KEY;

    /**
     * Base of the MCS thumbnails: the "thumbnailurl" of the getMCSDataNew reply. Image paths are
     * appended to it, so it stays "" until that reply has arrived.
     */
    public static String THUMBNAIL_BASE_URL = "";

    /**
     * The group's default e-mail id from the last getDefaultEmailId reply, and whether that reply
     * has arrived. Both live for the whole process, so the id is fetched once.
     */
    public static String defaultEmailId = "";
    public static boolean defaultEmailLoaded = false;

    /**
     * Preference that shows the Bizmall entry as the first item of the magazine menu when it is
     * "Y": the login's displayBizmallMenu flag.
     */
    public static String WEBINAR = DISPLAY_BIZMALL_MENU_KEY;

    /**
     * Locator pages on the app's own backend. The drawer appends "&njBrcode=…&partnerEmployeeCode=…
     * &brokerCode=…", so each URL already carries its query string.
     */
    public final static String partnerLocatorUrl = AppUtils2.baseUrl + "partnerlocator.fin?cmdAction=showPartnerLocator&frmMobile=true";
    public final static String investorLocatorUrl = AppUtils2.baseUrl + "investorlocator.fin?cmdAction=showInvestorLocator&frmMobile=true";

}
