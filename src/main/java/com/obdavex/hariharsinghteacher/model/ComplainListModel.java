/*
 * Pairs a Techcomplaint array with the Strings OK and status through plain getters and setters.
 */
package com.obdavex.hariharsinghteacher.model;

public class ComplainListModel {
    private String OK;
    private Techcomplaint[] techcomplaint;

    private String status;

    public String getOK() {
        return OK;
    }

    public void setOK(String OK) {
        this.OK = OK;
    }

    public Techcomplaint[] getTechcomplaint() {
        return techcomplaint;
    }

    /**
     * Keeps the caller's array reference, so a later change to that array shows through the
     * getter.
     */
    public void setTechcomplaint(Techcomplaint[] techcomplaint) {
        this.techcomplaint = techcomplaint;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
