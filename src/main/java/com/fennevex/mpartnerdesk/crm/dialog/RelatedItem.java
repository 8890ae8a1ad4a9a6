package com.fennevex.mpartnerdesk.crm.dialog;

/**
 * One file attached to a task: the stored file name, the code, name and nature (PA or PE) of the
 * user who attached it, and the attach date (null for a file uploaded in this form). The task
 * request sends it as "userId--label--nature--name--type".
 */
public class RelatedItem {
    private final String name;
    private final String userId;
    private final String label;
    private final String nature;
    private final String type;

    public RelatedItem(String name, String userId, String label, String nature, String type) {
        this.name = name;
        this.userId = userId;
        this.label = label;
        this.nature = nature;
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public String getUserId() {
        return userId;
    }

    public String getLabel() {
        return label;
    }

    public String getNature() {
        return nature;
    }

    public String getType() {
        return type;
    }
}
