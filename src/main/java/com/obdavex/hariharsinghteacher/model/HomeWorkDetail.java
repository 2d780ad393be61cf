/*
 * Groups seven strings for one entry, subjectname, filename, class_n, h_title, date1, t1 and
 * section_n. They can be passed all at once to the full constructor or one at a time to the
 * setters.
 */
package com.obdavex.hariharsinghteacher.model;

public class HomeWorkDetail {

    private String subjectname;

    private String filename;

    private String class_n;

    private String h_title;

    private String date1;

    private String t1;

    private String section_n;

    /**
     * Arguments are taken by position, so swapping two neighbouring strings, such as date1 and t1,
     * still compiles but stores each value in the wrong field.
     */
    public HomeWorkDetail(String subjectname, String filename, String class_n, String h_title, String date1, String t1, String section_n) {
        this.subjectname = subjectname;
        this.filename = filename;
        this.class_n = class_n;
        this.h_title = h_title;
        this.date1 = date1;
        this.t1 = t1;
        this.section_n = section_n;
    }

    /**
     * Leaves all seven fields null; callers that use this form must set each field they need
     * afterwards.
     */
    public HomeWorkDetail() {
    }

    public String getSubjectname() {
        return subjectname;
    }

    public void setSubjectname(String subjectname) {
        this.subjectname = subjectname;
    }

    public String getFilename() {
        return filename;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }

    public String getClass_n() {
        return class_n;
    }

    public void setClass_n(String class_n) {
        this.class_n = class_n;
    }

    public String getH_title() {
        return h_title;
    }

    public void setH_title(String h_title) {
        this.h_title = h_title;
    }

    public String getDate1() {
        return date1;
    }

    public void setDate1(String date1) {
        this.date1 = date1;
    }

    public String getT1() {
        return t1;
    }

    public void setT1(String t1) {
        this.t1 = t1;
    }

    public String getSection_n() {
        return section_n;
    }

    public void setSection_n(String section_n) {
        this.section_n = section_n;
    }
}
