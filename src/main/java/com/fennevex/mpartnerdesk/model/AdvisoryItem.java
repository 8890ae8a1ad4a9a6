package com.fennevex.mpartnerdesk.model;

/**
 * One advisory card: a title and three figures, each with a caption above it and a note under
 * it. Figure 1 is the group count (caption category, note count), figure 2 the need count
 * (caption second category, note note) and figure 3 the pending count (caption status label,
 * note status note). Unset texts stay null.
 */
public class AdvisoryItem {
    private String title;
    private String category;
    private String groupCount;
    private String count;
    private String secondCategory;
    private String needCount;
    private String note;
    private String statusLabel;
    private String pendingCount;
    private String statusNote;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setGroupCount(String groupCount) {
        this.groupCount = groupCount;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public void setSecondCategory(String secondCategory) {
        this.secondCategory = secondCategory;
    }

    public void setNeedCount(String needCount) {
        this.needCount = needCount;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setStatusLabel(String statusLabel) {
        this.statusLabel = statusLabel;
    }

    public void setPendingCount(String pendingCount) {
        this.pendingCount = pendingCount;
    }

    public void setStatusNote(String statusNote) {
        this.statusNote = statusNote;
    }

    /** First figure: the group count. */
    public String getValue1() {
        return groupCount;
    }

    /** Second figure: the need count. */
    public String getValue2() {
        return needCount;
    }

    /** Third figure: the pending count. */
    public String getValue3() {
        return pendingCount;
    }

    /** Caption of the first figure. */
    public String getDesc1() {
        return category;
    }

    /** Note under the first figure. */
    public String getDesc2() {
        return count;
    }

    /** Caption of the second figure. */
    public String getDesc3() {
        return secondCategory;
    }

    /** Note under the second figure. */
    public String getDesc4() {
        return note;
    }

    /** Caption of the third figure. */
    public String getDesc5() {
        return statusLabel;
    }

    /** Note under the third figure. */
    public String getDesc6() {
        return statusNote;
    }
}
