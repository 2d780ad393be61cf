/*
 * Pairs a Techclassnote array with the Strings OK and status, stored and returned without checks.
 */
package com.obdavex.hariharsinghteacher.model;

public class ClassnotificationModel {
    private Techclassnote[] techclassnote;
    private String OK;
    private String status;

    /**
     * Returns the stored array itself, or null if none was set.
     */
    public Techclassnote[] getTechclassnote() {
        return techclassnote;
    }

    public void setTechclassnote(Techclassnote[] techclassnote) {
        this.techclassnote = techclassnote;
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
