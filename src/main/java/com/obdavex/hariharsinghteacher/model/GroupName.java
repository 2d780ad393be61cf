/*
 * Pairs a grpid string with a GROUP_NAME string; only the implicit no-argument constructor exists,
 * so both fields start null until their setters run.
 */
package com.obdavex.hariharsinghteacher.model;

public class GroupName {


    private String grpid;
    private String GROUP_NAME;

    public String getGrpid() {
        return grpid;
    }

    public void setGrpid(String grpid) {
        this.grpid = grpid;
    }

    public String getGROUP_NAME() {
        return GROUP_NAME;
    }

    public void setGROUP_NAME(String GROUP_NAME) {
        this.GROUP_NAME = GROUP_NAME;
    }
}
