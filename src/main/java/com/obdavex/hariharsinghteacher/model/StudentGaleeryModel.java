/*
 * Groups an array of Photoalbum with the strings OK and status, each reached through a plain
 * getter and setter.
 */
package com.obdavex.hariharsinghteacher.model;

public class StudentGaleeryModel {
    private Photoalbum[] photoalbum;

    private String OK;

    private String status;

    public Photoalbum[] getPhotoalbum ()
    {
        // Null until setPhotoalbum is called, so callers check before indexing.
        return photoalbum;
    }

    public void setPhotoalbum (Photoalbum[] photoalbum)
    {
        this.photoalbum = photoalbum;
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
