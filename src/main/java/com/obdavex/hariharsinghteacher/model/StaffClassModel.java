/*
 * Carries an array of Allclass and the strings OK and status; each accessor only reads or replaces
 * its field.
 */
package com.obdavex.hariharsinghteacher.model;

public class StaffClassModel {
    private Allclass[] allclass;

    private String OK;

    private String status;

    public Allclass[] getAllclass ()
    {
        // Returns null if setAllclass was never called or was given null.
        return allclass;
    }

    public void setAllclass (Allclass[] allclass)
    {
        this.allclass = allclass;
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
