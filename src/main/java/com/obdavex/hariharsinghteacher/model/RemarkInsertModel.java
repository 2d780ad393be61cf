/*
 * Keeps three strings, remarkinsert, OK and status, each null until its setter is called.
 */
package com.obdavex.hariharsinghteacher.model;

public class RemarkInsertModel {


    private String remarkinsert;

    private String OK;

    private String status;

    public String getRemarkinsert() {
        return remarkinsert;
    }

    /**
     * The parameter is spelled remarkInsert while the field is remarkinsert; the this prefix makes
     * clear the field is the target.
     */
    public void setRemarkinsert(String remarkInsert) {
        this.remarkinsert = remarkInsert;
    }

    public String getOK() {
        return OK;
    }

    public void setOK(String OK) {
        this.OK = OK;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
