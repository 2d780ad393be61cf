/*
 * Holds three strings, sname, comp_id and c_roll_no, filled through the constructor and changeable
 * later through setters.
 */
package com.obdavex.hariharsinghteacher.model;

public class GroupStudentdetail {
    /**
     * As the only declared constructor it removes Java's default one, so every instance must be
     * built with all three values, in this order.
     */
    public GroupStudentdetail(String sname, String comp_id, String c_roll_no) {
        this.sname = sname;
        this.comp_id = comp_id;
        this.c_roll_no = c_roll_no;
    }

    private String sname;

    private String comp_id;

    private String c_roll_no;

    public String getSname ()
    {
        return sname;
    }

    public void setSname (String sname)
    {
        this.sname = sname;
    }

    public String getComp_id ()
    {
        return comp_id;
    }

    public void setComp_id (String comp_id)
    {
        this.comp_id = comp_id;
    }

    public String getC_roll_no ()
    {
        return c_roll_no;
    }

    public void setC_roll_no (String c_roll_no)
    {
        this.c_roll_no = c_roll_no;
    }


}
