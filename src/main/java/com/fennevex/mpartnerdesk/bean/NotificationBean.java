/*
 * Holds one notification: heading, content, start and end times and a message type come through
 * the constructor, while url and image are set only through their setters and stay null otherwise.
 */
package com.fennevex.mpartnerdesk.bean;

public class NotificationBean {

	/**
	 * The parameters run endTime, startTime, msgType, content, heading, an order unlike the
	 * fields; since all are strings, a swapped argument compiles without complaint.
	 */
	public NotificationBean(String endTime, String startTime, String msgType,
			String content, String heading) {

		this.heading = heading;
		this.content = content;
		this.startTime = startTime;
		this.endTime = endTime;
		this.msgType = msgType;

	}

	public String getContent() {
		return content;
	}

	public String getEndTime() {
		return endTime;
	}

	public String getHeading() {
		return heading;
	}

	public String getMsgType() {
		return msgType;
	}

	public String getNotiImage() {
		return notiImage;
	}

	public String getStartTime() {
		return startTime;
	}

	public String getUrl() {
		return url;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public void setHeading(String heading) {
		this.heading = heading;
	}

	public void setMsgType(String msgType) {
		this.msgType = msgType;
	}

	public void setNotiImage(String image) {
		this.notiImage = image;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	private String heading;
	private String content;
	private String startTime;
	private String endTime;
	private String msgType;
	private String url;
	private String notiImage;

}
