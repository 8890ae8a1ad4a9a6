/*
 * Describes one downloadable statement row: folio number, file name, remark, a file-exists marker,
 * query id, email, button label and a checked flag, plus a numeric id and header. The constructor
 * sets all of them, and each accessor reads or writes one field without validation. fileexist is a
 * string, so any test of whether the file exists is left to the caller.
 */
package com.fennevex.mpartnerdesk.bean;

public class DownloadSOABean {

    private boolean checked;
    private long id;
    /**
     * These strings share one declaration; email is declared separately further down but is set by
     * the constructor in the same way.
     */
    private String header,foliono,filename,remark,fileexist,queryid,btnName;

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    private String email;

    /**
     * Parameter order differs from field order: filename comes after queryid and before checked,
     * and btnname is last. Every parameter except id and checked is a string, so a wrong order
     * still compiles.
     */
    public DownloadSOABean(long id, String header, String foliono, String remark, String fileexist, String email, String queryid,
                           String filename, boolean checked, String btnname) {
        // The setter only stores the value, so this is equivalent to a direct assignment.
        this.setHeader(header);
        this.id = id;
        this.filename = filename;
        this.foliono = foliono;
        this.remark = remark;
        this.fileexist = fileexist;
        this.email = email;
        this.btnName = btnname;
        this.queryid = queryid;
        this.checked = checked;

    }


    public String getBtnName() {
        return btnName;
    }

    public String getFileexist() {
        return fileexist;
    }

    public String getFilename() {
        return filename;
    }

    public String getFoliono() {
        return foliono;
    }

    public String getHeader() {
        return header;
    }

    public long getId() {
        return id;
    }

    public String getQueryid() {
        return queryid;
    }

    public String getRemark() {
        return remark;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setBtnName(String btnName) {
        this.btnName = btnName;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
    public void setFileexist(String fileexist) {
        this.fileexist = fileexist;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }

    public void setFoliono(String foliono) {
        this.foliono = foliono;
    }

    public void setHeader(String header) {
        this.header = header;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setQueryid(String queryid) {
        this.queryid = queryid;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

}
