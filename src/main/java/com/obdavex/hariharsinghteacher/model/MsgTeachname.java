/*
 * Holds an array of Teachername entries plus the strings OK and status, with plain accessors and
 * only the implicit empty constructor.
 */
package com.obdavex.hariharsinghteacher.model;

public class MsgTeachname {

    private String OK;

    /**
     * getTeachername returns this array by reference.
     */
    private Teachername[] teachername;

    private String status;

    public Teachername[] getTeachername() {
        return teachername;
    }

    public void setTeachername(Teachername[] teachername) {
        this.teachername = teachername;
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
