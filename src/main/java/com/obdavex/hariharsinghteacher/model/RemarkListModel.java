/*
 * Holds an array of Techremarks plus two strings, OK and status, each stored and returned by its
 * own getter and setter without checks.
 */
package com.obdavex.hariharsinghteacher.model;

public class RemarkListModel {

    private Techremarks[] techremarks;

    private String OK;

    private String status;

    public Techremarks[] getTechremarks ()
    {
        // Null until setTechremarks runs, so callers must check before looping.
        return techremarks;
    }

    public void setTechremarks (Techremarks[] techremarks)
    {
        this.techremarks = techremarks;
    }

    public String getOK ()
    {
        return OK;
    }

    public void setOK (String OK)
    {
        this.OK = OK;
    }

    public String getStatus ()
    {
        return status;
    }

    public void setStatus (String status)
    {
        this.status = status;
    }


}
