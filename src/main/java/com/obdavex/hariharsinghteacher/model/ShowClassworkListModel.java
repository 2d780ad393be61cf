/*
 * Holds an array of Techclasswork with the strings OK and status, in the same three-field shape as
 * RemarkListModel, with plain accessors and no validation.
 */
package com.obdavex.hariharsinghteacher.model;

public class ShowClassworkListModel {

    private Techclasswork[] techclasswork;

    private String OK;

    private String status;

    public Techclasswork[] getTechclasswork ()
    {
        return techclasswork;
    }

    public void setTechclasswork (Techclasswork[] techclasswork)
    {
        // Stores the reference itself, so the caller and this object share one array.
        this.techclasswork = techclasswork;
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
