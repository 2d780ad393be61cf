/*
 * Holds one complaint record as seven strings covering comments, subject, a name, class, an
 * identifier, section and a date. Each value is stored exactly as passed, and setters can later
 * replace any field on its own.
 */
package com.obdavex.hariharsinghteacher.model;

public class Techcomplaint {

    private String comments;
    private String SUBJECT_NAME;
    private String sname;
    private String class_n;
    private String COMP_ID;
    private String section;
    private String DATE1;

    /**
     * This is the only constructor, so it is the one way to create an instance. Arguments bind by
     * position in the order comments, SUBJECT_NAME, sname, class_n, COMP_ID, section, DATE1, and
     * any of them may be null because none is checked.
     */
    public Techcomplaint(String comments, String SUBJECT_NAME, String sname, String class_n, String COMP_ID, String section, String DATE1) {
        this.comments = comments;
        this.SUBJECT_NAME = SUBJECT_NAME;
        this.sname = sname;
        this.class_n = class_n;
        this.COMP_ID = COMP_ID;
        this.section = section;
        this.DATE1 = DATE1;
    }

    public String getComments() {
        return comments;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    public String getSUBJECT_NAME() {
        return SUBJECT_NAME;
    }

    public void setSUBJECT_NAME(String SUBJECT_NAME) {
        this.SUBJECT_NAME = SUBJECT_NAME;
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

    public String getCOMP_ID() {
        return COMP_ID;
    }

    public void setCOMP_ID(String COMP_ID) {
        this.COMP_ID = COMP_ID;
    }

    public String getSection() {
        return section;
    }

    public void setSection(String section) {
        this.section = section;
    }

    public String getDATE1() {
        return DATE1;
    }

    public void setDATE1(String DATE1) {
        this.DATE1 = DATE1;
    }
}
