/*
 * Holds one follow-up record as flat string fields that Gson maps to and from JSON, each field
 * using the key named in its @SerializedName annotation. Follow-up, lead and opportunity fields
 * all live in the same object, and any key missing from the JSON leaves its field null. Every
 * value, including dates, times and the editable flag, is kept as received text, so nothing here
 * parses or checks it. Each accessor only reads or replaces one field, so no order of calls is
 * needed.
 */
package com.fennevex.mpartnerdesk.bean;

import com.google.gson.annotations.SerializedName;

import com.fennevex.mpartnerdesk.crm.bean.ProductBean;

import java.util.ArrayList;

public class EventFollowUpBean {

	@SerializedName("clientHandler")
	private String clientHandler;
	@SerializedName("leadId")
	private String leadId;
	@SerializedName("email")
	private String email;
	/**
	 * The follow-up date and time arrive as separate strings; nothing here joins or parses them,
	 * so any formatting is left to callers.
	 */
	@SerializedName("followUpTime")
	private String followUpTime;
	@SerializedName("mobile")
	private String mobile;
	@SerializedName("followUpDate")
	private String followUpDate;

	@SerializedName("leadOwner")
	private String leadOwner;
	@SerializedName("remarks")
	private String remarks;
	@SerializedName("clientName")
	private String clientName;
	@SerializedName("modifyDate")
	private String modifyDate;
	@SerializedName("leadName")
	private String leadName;
	@SerializedName("clientCode")
	private String clientCode;
	@SerializedName("leadOrigin")
	private String leadOrigin;

	/**
	 * Sits with the follow-up fields while srcId sits in the lead group; both are plain strings,
	 * and this class keeps no link between them.
	 */
	@SerializedName("srcName")
	private String srcName;

	// lead bean
	@SerializedName("leadDate")
	private String leadDate;
	@SerializedName("leadStatus")
	private String leadStatus;
	@SerializedName("leadStatusDesc")
	private String leadStatusDesc;
	@SerializedName("srcId")
	private String srcId;
	@SerializedName("grpName")
	private String grpName;
	@SerializedName("prodAgenda")
	private String prodAgenda;
	@SerializedName("actId")
	private String actId;
	@SerializedName("actName")
	private String actName;
	@SerializedName("reference")
	private String reference;

	// opportunity bean
	@SerializedName("oppId")
	private String oppId;
	@SerializedName("oppName")
	private String oppName;
	@SerializedName("oppDate")
	private String oppDate;
	@SerializedName("oppStatus")
	private String oppStatus;
	@SerializedName("oppOrigin")
	private String oppOrigin;
	/**
	 * Kept as a string rather than a boolean, so a caller must compare its text; it is null when
	 * the key was absent.
	 */
	@SerializedName("isEditable")
	private String isEditable;

	public String getActId() {
		return actId;
	}

	public String getActName() {
		return actName;
	}

	public String getClientCode() {
		return clientCode;
	}

	public String getClientHandler() {
		return clientHandler;
	}

	public String getClientName() {
		return clientName;
	}

	public String getEmail() {
		return email;
	}

	public String getFollowUpDate() {
		return followUpDate;
	}

	public String getFollowUpTime() {
		return followUpTime;
	}

	public String getGrpName() {
		return grpName;
	}

	/**
	 * Returns 0 when no id was ever set, because the field is a primitive long.
	 */
	public long getId() {
		return id;
	}

	public String getIsEditable() {
		return isEditable;
	}

	public String getLeadDate() {
		return leadDate;
	}

	public String getLeadId() {
		return leadId;
	}

	public String getLeadName() {
		return leadName;
	}

	public String getLeadOrigin() {
		return leadOrigin;
	}

	public String getLeadOwner() {
		return leadOwner;
	}

	public String getLeadStatus() {
		return leadStatus;
	}

	public String getLeadStatusDesc() {
		return leadStatusDesc;
	}

	public String getMobile() {
		return mobile;
	}

	public String getModifyDate() {
		return modifyDate;
	}

	public String getOppDate() {
		return oppDate;
	}

	public String getOppId() {
		return oppId;
	}

	public String getOppName() {
		return oppName;
	}

	public String getOppOrigin() {
		return oppOrigin;
	}

	public String getOppStatus() {
		return oppStatus;
	}

	public String getProdAgenda() {
		return prodAgenda;
	}

	/**
	 * Returns the stored list itself rather than a copy, so a caller who changes it changes this
	 * bean too.
	 */
	public ArrayList<ProductBean> getProdBean() {
		return prodBean;
	}

	public String getReference() {
		return reference;
	}

	public String getRemarks() {
		return remarks;
	}

	public String getSrcId() {
		return srcId;
	}

	public String getSrcName() {
		return srcName;
	}

	public void setActId(String actId) {
		this.actId = actId;
	}

	public void setActName(String actName) {
		this.actName = actName;
	}

	public void setClientCode(String clientCode) {
		this.clientCode = clientCode;
	}

	public void setClientHandler(String clientHandler) {
		this.clientHandler = clientHandler;
	}

	public void setClientName(String clientName) {
		this.clientName = clientName;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public void setFollowUpDate(String followUpDate) {
		this.followUpDate = followUpDate;
	}

	public void setFollowUpTime(String followUpTime) {
		this.followUpTime = followUpTime;
	}

	public void setGrpName(String grpName) {
		this.grpName = grpName;
	}

	public void setId(long id) {
		this.id = id;
	}

	public void setIsEditable(String isEditable) {
		this.isEditable = isEditable;
	}

	public void setLeadDate(String leadDate) {
		this.leadDate = leadDate;
	}

	public void setLeadId(String leadId) {
		this.leadId = leadId;
	}

	public void setLeadName(String leadName) {
		this.leadName = leadName;
	}

	public void setLeadOrigin(String leadOrigin) {
		this.leadOrigin = leadOrigin;
	}

	public void setLeadOwner(String leadOwner) {
		this.leadOwner = leadOwner;
	}

	public void setLeadStatus(String leadStatus) {
		this.leadStatus = leadStatus;
	}

	public void setLeadStatusDesc(String leadStatusDesc) {
		this.leadStatusDesc = leadStatusDesc;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public void setModifyDate(String modifyDate) {
		this.modifyDate = modifyDate;
	}

	public void setOppDate(String oppDate) {
		this.oppDate = oppDate;
	}

	public void setOppId(String oppId) {
		this.oppId = oppId;
	}

	public void setOppName(String oppName) {
		this.oppName = oppName;
	}

	public void setOppOrigin(String oppOrigin) {
		this.oppOrigin = oppOrigin;
	}

	public void setOppStatus(String oppStatus) {
		this.oppStatus = oppStatus;
	}

	public void setProdAgenda(String prodAgenda) {
		this.prodAgenda = prodAgenda;
	}

	/**
	 * Keeps the caller's list reference, so later changes to that list show through getProdBean.
	 */
	public void setProdBean(ArrayList<ProductBean> prodBean) {
		this.prodBean = prodBean;
	}

	public void setReference(String reference) {
		this.reference = reference;
	}

	public void setRemarks(String remarks) {
		this.remarks = remarks;
	}

	public void setSrcId(String srcId) {
		this.srcId = srcId;
	}

	public void setSrcName(String srcName) {
		this.srcName = srcName;
	}

	private long id;

	/**
	 * Also unannotated, so Gson looks for a key named prodBean and builds ProductBean entries from
	 * its array; without that key and without a setProdBean call it stays null.
	 */
	private ArrayList<ProductBean> prodBean;
}
