/*
 * Holds three independent strings, groupinsert, OK and status; with no declared constructor, each
 * stays null until its setter is called.
 */
package com.obdavex.hariharsinghteacher.model;

public class GrpInsertModel {

    private String groupinsert;

    private String OK;

    private String status;

    public String getGroupinsert() {
        return groupinsert;
    }

    public void setGroupinsert(String groupinsert) {
        this.groupinsert = groupinsert;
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
