/*
 * Holds an array of Msgtoteacherss entries with two strings, OK and status, all exposed through
 * plain getters and setters.
 */
package com.obdavex.hariharsinghteacher.model;

public class MsgReplyList {

    private String OK;

    /**
     * Null until its setter runs; the getter returns the stored array itself.
     */
    private Msgtoteacherss[] msgtoteacherss;

    private String status;

    public String getOK() {
        return OK;
    }

    public void setOK(String OK) {
        this.OK = OK;
    }

    public Msgtoteacherss[] getMsgtoteacherss() {
        return msgtoteacherss;
    }

    public void setMsgtoteacherss(Msgtoteacherss[] msgtoteacherss) {
        this.msgtoteacherss = msgtoteacherss;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
