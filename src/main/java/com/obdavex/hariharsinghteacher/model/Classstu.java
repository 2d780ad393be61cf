/*
 * Holds a student entry as five Strings, two of them attendance values. Several constructors each
 * fill a different subset of fields and leave the rest null.
 */
package com.obdavex.hariharsinghteacher.model;

public class Classstu {

    private String sname;
    private String comp_id;
    private String c_roll_no;
    private String attdtype;
    private String attdtypes;

    public Classstu(String sname, String comp_id, String c_roll_no, String attdtype, String attdtypes) {
        this.sname = sname;
        this.comp_id = comp_id;
        this.c_roll_no = c_roll_no;
        this.attdtype = attdtype;
        this.attdtypes = attdtypes;
    }

    /**
     * Here the third argument is attdtype, while in the three-argument form it is c_roll_no; this
     * form leaves c_roll_no null.
     */
    public Classstu(String sname, String comp_id, String attdtype, String attdtypes) {
        this.sname = sname;
        this.comp_id = comp_id;
        this.attdtype = attdtype;
        this.attdtypes = attdtypes;
    }

    /**
     * Sets only sname and comp_id, so the other three fields stay null.
     */
    public Classstu(String sname, String comp_id) {
        this.sname = sname;
        this.comp_id = comp_id;
    }

    /**
     * For example, new Classstu("a", "b", "c") stores "c" as c_roll_no and leaves attdtype and
     * attdtypes null.
     */
    public Classstu(String sname, String comp_id, String c_roll_no) {
        this.sname = sname;
        this.comp_id = comp_id;
        this.c_roll_no = c_roll_no;
    }

    /**
     * Every field starts null.
     */
    public Classstu() {
    }

    public String getC_roll_no() {
        return c_roll_no;
    }

    public void setC_roll_no(String c_roll_no) {
        this.c_roll_no = c_roll_no;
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

    public String getAttdtype() {
        return attdtype;
    }

    public void setAttdtype(String attdtype) {
        this.attdtype = attdtype;
    }

    public String getAttdtypes() {
        return attdtypes;
    }

    public void setAttdtypes(String attdtypes) {
        this.attdtypes = attdtypes;
    }
}
