/*
 * Holds an array of GroupStudentdetail with the strings OK and status, exposed through plain
 * accessors.
 */
package com.obdavex.hariharsinghteacher.model;

public class Studentglist{
    /**
     * The field shares its type's name; used as a value, the name means this field, while in type
     * positions it still means the class.
     */
    private GroupStudentdetail[] GroupStudentdetail;

    private String OK;

    private String status;

    public GroupStudentdetail[] getGroupStudentdetail ()
    {
        return GroupStudentdetail;
    }

    public void setGroupStudentdetail (GroupStudentdetail[] GroupStudentdetail)
    {
        this.GroupStudentdetail = GroupStudentdetail;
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
