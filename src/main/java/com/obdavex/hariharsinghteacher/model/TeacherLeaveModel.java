/*
 * Holds three strings, TEACHERleaveinsert, OK and status; unlike the list wrappers in this package
 * it carries no array.
 */
package com.obdavex.hariharsinghteacher.model;

public class TeacherLeaveModel {
    private String TEACHERleaveinsert;

    private String OK;

    private String status;

    /**
     * Returns null until setTEACHERleaveinsert is called.
     */
    public String getTEACHERleaveinsert ()
    {
        return TEACHERleaveinsert;
    }

    public void setTEACHERleaveinsert (String TEACHERleaveinsert)
    {
        this.TEACHERleaveinsert = TEACHERleaveinsert;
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

    /**
     * Each setter replaces its own field outright; no field depends on another.
     */
    public void setStatus (String status)
    {
        this.status = status;
    }

}
