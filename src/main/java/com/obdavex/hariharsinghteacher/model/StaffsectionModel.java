/*
 * Bundles an array of Allsection with the strings OK and status, using the same accessor pattern
 * as StaffClassModel.
 */
package com.obdavex.hariharsinghteacher.model;

public class StaffsectionModel {
    private Allsection[] allsection;

    private String OK;

    private String status;

    public Allsection[] getAllsection ()
    {
        return allsection;
    }

    public void setAllsection (Allsection[] allsection)
    {
        // Keeps the caller's array rather than a copy, so edits to it show through getAllsection.
        this.allsection = allsection;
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
