/*
 * Pairs a Classact array with the Strings OK and status, using plain getters and setters with no
 * checks.
 */
package com.obdavex.hariharsinghteacher.model;

public class EventModels {
    private String OK;
    private Classact[] classact;
    private String status;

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

    /**
     * Returns the stored array reference, which is null until set.
     */
    public Classact[] getClassact() {
        return classact;
    }

    public void setClassact(Classact[] classact) {
        this.classact = classact;
    }
}
