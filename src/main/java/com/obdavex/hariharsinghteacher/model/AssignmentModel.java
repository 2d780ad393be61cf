/*
 * Pairs a Techassignment array with the Strings OK and status, stored and returned as given.
 */
package com.obdavex.hariharsinghteacher.model;

public class AssignmentModel {
    private Techassignment[] techassignment;
    private String OK;
    private String status;

    /**
     * Returns the stored array reference, or null if setTechassignment was never called.
     */
    public Techassignment[] getTechassignment() {
        return techassignment;
    }

    public void setTechassignment(Techassignment[] techassignment) {
        this.techassignment = techassignment;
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
