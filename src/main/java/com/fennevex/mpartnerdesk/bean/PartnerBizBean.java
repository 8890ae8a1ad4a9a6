package com.fennevex.mpartnerdesk.bean;

/**
 * Plan-against-achievement row for one parameter. Field and accessor names keep the upper-case
 * spelling, including ACHIVEMENT, so any code that looks up these names must use them exactly.
 */
public class PartnerBizBean {

	/**
	 * Start month, end month, planned value, achievement and its percentage are all Strings.
	 * Comparing or summing them needs parsing first.
	 */
	private String PLAN_START_MONTH;
	private String PLAN_ID;
	private String ACHIVEMENT_PER;
	private String ACHIVEMENT;
	private String PARAM_NAME;
	private String PLAN_END_MONTH;
	private String PARAM_ID;
	private String PLANNED_VALUE;

	/**
	 * @return the aCHIVEMENT
	 */
	public String getACHIVEMENT() {
		return ACHIVEMENT;
	}

	/**
	 * @return the aCHIVEMENT_PER
	 */
	public String getACHIVEMENT_PER() {
		return ACHIVEMENT_PER;
	}

	/**
	 * @return the pARAM_ID
	 */
	public String getPARAM_ID() {
		return PARAM_ID;
	}

	/**
	 * @return the pARAM_NAME
	 */
	public String getPARAM_NAME() {
		return PARAM_NAME;
	}

	/**
	 * @return the pLANNED_VALUE
	 */
	public String getPLANNED_VALUE() {
		return PLANNED_VALUE;
	}

	/**
	 * @return the pLAN_END_MONTH
	 */
	public String getPLAN_END_MONTH() {
		return PLAN_END_MONTH;
	}

	/**
	 * @return the pLAN_ID
	 */
	public String getPLAN_ID() {
		return PLAN_ID;
	}

	/**
	 * @return the pLAN_START_MONTH
	 */
	public String getPLAN_START_MONTH() {
		return PLAN_START_MONTH;
	}

	/**
	 * @param aCHIVEMENT
	 *            the aCHIVEMENT to set
	 */
	public void setACHIVEMENT(String aCHIVEMENT) {
		ACHIVEMENT = aCHIVEMENT;
	}

	/**
	 * @param aCHIVEMENT_PER
	 *            the aCHIVEMENT_PER to set
	 */
	public void setACHIVEMENT_PER(String aCHIVEMENT_PER) {
		ACHIVEMENT_PER = aCHIVEMENT_PER;
	}

	/**
	 * @param pARAM_ID
	 *            the pARAM_ID to set
	 */
	public void setPARAM_ID(String pARAM_ID) {
		PARAM_ID = pARAM_ID;
	}

	/**
	 * @param pARAM_NAME
	 *            the pARAM_NAME to set
	 */
	public void setPARAM_NAME(String pARAM_NAME) {
		PARAM_NAME = pARAM_NAME;
	}

	/**
	 * @param pLANNED_VALUE
	 *            the pLANNED_VALUE to set
	 */
	public void setPLANNED_VALUE(String pLANNED_VALUE) {
		PLANNED_VALUE = pLANNED_VALUE;
	}

	/**
	 * @param pLAN_END_MONTH
	 *            the pLAN_END_MONTH to set
	 */
	public void setPLAN_END_MONTH(String pLAN_END_MONTH) {
		PLAN_END_MONTH = pLAN_END_MONTH;
	}

	/**
	 * @param pLAN_ID
	 *            the pLAN_ID to set
	 */
	public void setPLAN_ID(String pLAN_ID) {
		PLAN_ID = pLAN_ID;
	}

	/**
	 * @param pLAN_START_MONTH
	 *            the pLAN_START_MONTH to set
	 */
	public void setPLAN_START_MONTH(String pLAN_START_MONTH) {
		PLAN_START_MONTH = pLAN_START_MONTH;
	}

	/**
	 * Lists fields in its own order, not the declaration order. Values never set print as null.
	 */
	@Override
	public String toString() {
		return "PartnerBizBean [PARAM_NAME = " + PARAM_NAME
				+ ", PLAN_END_MONTH = " + PLAN_END_MONTH + ", PARAM_ID = "
				+ PARAM_ID + ", PLAN_START_MONTH = " + PLAN_START_MONTH
				+ ", PLAN_ID = " + PLAN_ID + ", ACHIVEMENT_PER = "
				+ ACHIVEMENT_PER + ", ACHIVEMENT = " + ACHIVEMENT
				+ ", PLANNED_VALUE = " + PLANNED_VALUE + "]";
	}
}
