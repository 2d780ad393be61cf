/*
 * Holds four strings, sname, comp_id, c_roll_no and AB_TYPE, with a getter and setter for each.
 */
package com.obdavex.hariharsinghteacher.model;

public class TECHATTENDANCE {
    private String sname;
    private String comp_id;
    private String c_roll_no;
    private String AB_TYPE;

    /**
     * As the only constructor, it gives every instance all four values at creation. They are
     * positional Strings, so new TECHATTENDANCE("n","c","r","a") gives sname "n", comp_id "c",
     * c_roll_no "r" and AB_TYPE "a".
     */
    public TECHATTENDANCE(String sname, String comp_id, String c_roll_no, String AB_TYPE) {
        this.sname = sname;
        this.comp_id = comp_id;
        this.c_roll_no = c_roll_no;
        this.AB_TYPE = AB_TYPE;
    }

    public String getSname() {
        return sname;
    }

    public void setSname(String sname) {
        this.sname = sname;
    }

    public String getComp_id() {
        return comp_id;
    }

    public void setComp_id(String comp_id) {
        this.comp_id = comp_id;
    }

    public String getC_roll_no() {
        return c_roll_no;
    }

    public void setC_roll_no(String c_roll_no) {
        this.c_roll_no = c_roll_no;
    }

    public String getAB_TYPE() {
        return AB_TYPE;
    }

    public void setAB_TYPE(String AB_TYPE) {
        this.AB_TYPE = AB_TYPE;
    }
}
