/*
 * Carries an array of Allstaffdetail entries alongside the strings OK and status, each read and
 * written through simple accessors.
 */
package com.obdavex.hariharsinghteacher.model;

public class MsgTModel {

    /**
     * Named the same as its element type, which compiles since Java keeps field and type names
     * apart.
     */
    private Allstaffdetail[] Allstaffdetail;

    private String OK;

    private String status;

    public Allstaffdetail[] getAllstaffdetail() {
        return Allstaffdetail;
    }

    public void setAllstaffdetail(Allstaffdetail[] Allstaffdetail) {
        this.Allstaffdetail = Allstaffdetail;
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
