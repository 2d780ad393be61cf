/*
 * Pairs a Studenclassnote array with the Strings OK and status through plain getters and setters.
 */
package com.obdavex.hariharsinghteacher.model;

public class ClassNotificationModels {
    private Studenclassnote[] studenclassnote;
    private String OK;
    private String status;

    /**
     * Returns the stored array reference, which is null until setStudenclassnote is called.
     */
    public Studenclassnote[] getStudenclassnote() {
        return studenclassnote;
    }

    public void setStudenclassnote(Studenclassnote[] studenclassnote) {
        this.studenclassnote = studenclassnote;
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
