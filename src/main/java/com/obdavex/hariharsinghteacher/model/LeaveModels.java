/*
 * Carries an array of Teacherleave entries together with the strings OK and status, exposed
 * through plain getters and setters.
 */
package com.obdavex.hariharsinghteacher.model;

public class LeaveModels {

    /**
     * Null until setTeacherleave is called; the getter gives back this same array.
     */
    private Teacherleave[] teacherleave;

    private String OK;

    private String status;

    public Teacherleave[] getTeacherleave() {
        return teacherleave;
    }

    public void setTeacherleave(Teacherleave[] teacherleave) {
        this.teacherleave = teacherleave;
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
