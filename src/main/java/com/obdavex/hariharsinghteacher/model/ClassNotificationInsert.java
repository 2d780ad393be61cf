/*
 * Holds three Strings, classnoteinsert, OK and status, each null until set, with no validation in
 * any setter. It has the same three-String shape as the other insert holders in this package but
 * is a separate type.
 */
package com.obdavex.hariharsinghteacher.model;

public class ClassNotificationInsert {
    private String classnoteinsert;
    private String OK;
    private String status;

    public String getClassnoteinsert() {
        return classnoteinsert;
    }

    public void setClassnoteinsert(String classnoteinsert) {
        this.classnoteinsert = classnoteinsert;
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
