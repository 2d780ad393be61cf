/*
 * Holds an array of Photogal entries alongside two strings, OK and status, each read and written
 * through simple accessors.
 */
package com.obdavex.hariharsinghteacher.model;

public class ImgDetailsModel {

    private String OK;

    /**
     * Returned by reference from getPhotogal, so edits to the array are shared with this object.
     */
    private Photogal[] photogal;

    private String status;

    public String getOK() {
        return OK;
    }

    public void setOK(String OK) {
        this.OK = OK;
    }

    public Photogal[] getPhotogal() {
        return photogal;
    }

    public void setPhotogal(Photogal[] photogal) {
        this.photogal = photogal;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
