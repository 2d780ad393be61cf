/*
 * Pairs an array of Msgtoteacher entries with the strings OK and status, all reached through
 * simple getters and setters.
 */
package com.obdavex.hariharsinghteacher.model;

public class Msgt {

    /**
     * Starts null; the getter and setter pass the array reference itself, without copying.
     */
    private Msgtoteacher[] msgtoteacher;

    private String OK;

    private String status;

    public Msgtoteacher[] getMsgtoteacher() {
        return msgtoteacher;
    }

    public void setMsgtoteacher(Msgtoteacher[] msgtoteacher) {
        this.msgtoteacher = msgtoteacher;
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
