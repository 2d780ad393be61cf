/*
 * Holds an array of Subjectmaster, whose entries each carry sub_name and class_n, plus the strings
 * OK and status.
 */
package com.obdavex.hariharsinghteacher.model;

public class Subjecthw {
    private Subjectmaster[] subjectmaster;

    private String OK;

    private String status;

    public Subjectmaster[] getSubjectmaster ()
    {
        return subjectmaster;
    }

    public void setSubjectmaster (Subjectmaster[] subjectmaster)
    {
        // Stores the given array reference, so the caller and this object share it.
        this.subjectmaster = subjectmaster;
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
