/*
 * Holds one entry for a date-based list: id, date, day, month, an events string and a JSON object
 * of selected data, all given to the constructor.
 */
package com.fennevex.mpartnerdesk.bean;

import org.json.JSONObject;

public class NewHomeScreenBean {
	private long id;
	private String day;
	private String date;
	private String month;
	private String events;
	/**
	 * The only field the constructor leaves out, so it stays null until setOnDate is called.
	 */
	private String onDate;

	private JSONObject selectedData;

	/**
	 * Takes date before day, the opposite of the field order, and both are strings, so swapped
	 * arguments still compile.
	 */
	public NewHomeScreenBean(long id, String date, String day, String month,
			String events, JSONObject selectedData) {
		this.id = id;
		this.date = date;
		this.day = day;
		this.month = month;
		this.events = events;
		this.selectedData = selectedData;
	}

	public String getDate() {
		return date;
	}

	public String getDay() {
		return day;
	}

	public String getEvents() {
		return events;
	}

	public long getId() {
		return id;
	}

	public String getMonth() {
		return month;
	}

	public String getOnDate() {
		return onDate;
	}

	public JSONObject getSelectedData() {
		return selectedData;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public void setDay(String day) {
		this.day = day;
	}

	public void setEvents(String events) {
		this.events = events;
	}

	public void setId(long id) {
		this.id = id;
	}

	public void setMonth(String month) {
		this.month = month;
	}

	public void setOnDate(String onDate) {
		this.onDate = onDate;
	}

	public void setSelectedData(JSONObject selectedData) {
		this.selectedData = selectedData;
	}

}
