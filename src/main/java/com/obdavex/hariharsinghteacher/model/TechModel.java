/*
 * Groups an array of Techhomework records with the strings OK and status; all three start null,
 * since no constructor sets them.
 */
package com.obdavex.hariharsinghteacher.model;

public class TechModel {

    private Techhomework[] techhomework;
    private String OK;
    private String status;

    public Techhomework[] getTechhomework() {
        return techhomework;
    }

    /**
     * Stores the caller's array reference itself, so later edits to that array show through
     * getTechhomework.
     */
    public void setTechhomework(Techhomework[] techhomework) {
        this.techhomework = techhomework;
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
