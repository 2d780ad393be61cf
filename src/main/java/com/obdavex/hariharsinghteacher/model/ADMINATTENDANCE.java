/*
 * Holds one row of attendance data: six String values and an int class_id, all given together
 * through the only constructor. Each value can then be read or replaced on its own through getters
 * and setters. No field is checked or converted, so nulls and any text pass through unchanged.
 */
package com.obdavex.hariharsinghteacher.model;

public class ADMINATTENDANCE {


    private String sname;
    private String class_n;
    private String comp_id;
    private String c_roll_no;
    private String AB_TYPE;
    private String section_n;
    /**
     * Kept as an int here, whereas the class holders in this package store class_id as a String.
     */
    private int class_id;

    /**
     * All seven values are positional, and five of them are adjacent Strings, so swapped arguments
     * still compile.
     */
    public ADMINATTENDANCE(String sname, String class_n, String comp_id, String c_roll_no, String AB_TYPE, String section_n, int class_id) {
        this.sname = sname;
        this.class_n = class_n;
        this.comp_id = comp_id;
        this.c_roll_no = c_roll_no;
        this.AB_TYPE = AB_TYPE;
        this.section_n = section_n;
        this.class_id = class_id;
    }


    public int getClass_id() {
        return class_id;
    }

    public void setClass_id(int class_id) {
        this.class_id = class_id;
    }

    public String getSname() {
        return sname;
    }

    public void setSname(String sname) {
        this.sname = sname;
    }

    public String getClass_n() {
        return class_n;
    }

    public void setClass_n(String class_n) {
        this.class_n = class_n;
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

    public String getSection_n() {
        return section_n;
    }

    public void setSection_n(String section_n) {
        this.section_n = section_n;
    }
}
