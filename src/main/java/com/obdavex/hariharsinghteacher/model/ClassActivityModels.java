/*
 * Pairs a Classactiv array with the Strings OK and status, stored and returned unchanged.
 */
package com.obdavex.hariharsinghteacher.model;

public class ClassActivityModels {
    private Classactiv[] classactiv;
    private String OK;
    private String status;

    public Classactiv[] getClassactiv() {
        return classactiv;
    }

    /**
     * Keeps the caller's array reference rather than copying it, and accepts null.
     */
    public void setClassactiv(Classactiv[] classactiv) {
        this.classactiv = classactiv;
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
