/*
 * Pairs an Allclassst array with the Strings OK and status through plain getters and setters.
 */
package com.obdavex.hariharsinghteacher.model;

public class Aclass {
    private String OK;
    private Allclassst[] Allclassst;
    private String status;

    public String getOK() {
        return OK;
    }

    public void setOK(String OK) {
        this.OK = OK;
    }

    public com.obdavex.hariharsinghteacher.model.Allclassst[] getAllclassst() {
        return Allclassst;
    }

    public void setAllclassst(com.obdavex.hariharsinghteacher.model.Allclassst[] allclassst) {
        // The simple name resolves to the field here, not the type, so the passed array reference
        // is stored as it is.
        Allclassst = allclassst;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
