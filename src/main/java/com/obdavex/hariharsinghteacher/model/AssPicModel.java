/*
 * Pairs an Assemblypic array with the Strings OK and status through plain getters and setters.
 */
package com.obdavex.hariharsinghteacher.model;

public class AssPicModel {
    private Assemblypic[] assemblypic;
    private String OK;
    private String status;

    /**
     * Returns the stored array, which is null until setAssemblypic is called because no
     * constructor sets it.
     */
    public Assemblypic[] getAssemblypic() {
        return assemblypic;
    }

    public void setAssemblypic(Assemblypic[] assemblypic) {
        this.assemblypic = assemblypic;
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
