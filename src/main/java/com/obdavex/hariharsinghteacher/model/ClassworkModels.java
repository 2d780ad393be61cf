/*
 * Pairs a Stuclasswork array with the Strings OK and status, each null until set.
 */
package com.obdavex.hariharsinghteacher.model;

public class ClassworkModels {
    private String OK;
    private String status;
    private Stuclasswork[] stuclasswork;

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
     * Returns the stored array reference, so null must be handled before iterating.
     */
    public Stuclasswork[] getStuclasswork() {
        return stuclasswork;
    }

    public void setStuclasswork(Stuclasswork[] stuclasswork) {
        this.stuclasswork = stuclasswork;
    }
}
