/*
 * Holds one task built from a JSON row: the constructor takes the id, the raw row object, name,
 * target date, related-to array and start time, and the getters hand back those same references.
 * The JSONObject and JSONArray are stored without copying, so edits made to them elsewhere change
 * what this bean returns.
 */
package com.fennevex.mpartnerdesk.bean;

import org.json.JSONArray;
import org.json.JSONObject;

public class EventsTaskBean {

	public EventsTaskBean(long id, JSONObject rowdata, String taskName,
			String taskTargetDate, JSONArray taskRelatedTo, String taskstartTime) {

		this.id = id;
		this.taskName = taskName;
		// The row goes through its setter while the other fields are assigned directly; both ways
		// just store the reference.
		setRowDataObject(rowdata);
		this.taskTargetDate = taskTargetDate;
		this.taskRelatedTo = taskRelatedTo;
		this.taskStartTime = taskstartTime;
	}

	public long getId() {
		return id;
	}

	public JSONObject getRowDataObject() {
		return rowDataObject;
	}

	public String getTaskName() {
		return taskName;
	}

	public JSONArray getTaskRelatedTo() {
		return taskRelatedTo;
	}

	public String getTaskStartTime() {
		return taskStartTime;
	}

	public String getTaskTargetDate() {
		return taskTargetDate;
	}

	public void setId(long id) {
		this.id = id;
	}

	public void setRowDataObject(JSONObject rowDataObject) {
		this.rowDataObject = rowDataObject;
	}

	public void setTaskName(String taskName) {
		this.taskName = taskName;
	}

	public void setTaskRelatedTo(JSONArray taskRelatedTo) {
		this.taskRelatedTo = taskRelatedTo;
	}

	public void setTaskStartTime(String taskStartTime) {
		this.taskStartTime = taskStartTime;
	}

	public void setTaskTargetDate(String taskTargetDate) {
		this.taskTargetDate = taskTargetDate;
	}

	private long id;
	private JSONObject rowDataObject;
	private String taskName;
	private String taskTargetDate;
	private String taskStartTime;
	private JSONArray taskRelatedTo;

}
