/*
 * Holds three Strings, assignmentinsertw, OK and status, each with a plain getter and setter and
 * no default other than null.
 */
package com.obdavex.hariharsinghteacher.model;

public class AssignmentModelst {
    private String assignmentinsertw;
    private String OK;
    private String status;

    public String getAssignmentinsertw() {
        return assignmentinsertw;
    }

    /**
     * Accepts any String, including null, without checks, and the getter returns it unchanged.
     */
    public void setAssignmentinsertw(String assignmentinsertw) {
        this.assignmentinsertw = assignmentinsertw;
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
