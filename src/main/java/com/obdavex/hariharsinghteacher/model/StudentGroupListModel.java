/*
 * Holds an array of Classstu plus the strings OK and status, each set and read without checks or
 * copying.
 */
package com.obdavex.hariharsinghteacher.model;

public class StudentGroupListModel {

    private Classstu[] classstu;

    private String OK;

    private String status;

    public Classstu[] getClassstu ()
    {
        // Returns whatever array was stored, which may be null.
        return classstu;
    }

    public void setClassstu (Classstu[] classstu)
    {
        this.classstu = classstu;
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
