/*
 * Holds ten strings for one entry: staff_name, teacher, class_n, sname, COMP_ID, dates, section,
 * id, animg and content. All are given at construction, and each can be replaced later through its
 * setter.
 */
package com.obdavex.hariharsinghteacher.model;

public class Msgtoteacher {
    /**
     * As the only declared constructor, it means Java provides no empty one, so every instance
     * needs all ten values. Every parameter is a String, so the order (staff_name, teacher,
     * class_n, sname, COMP_ID, dates, section, id, animg, content) is the only guard against
     * swapped values.
     */
    public Msgtoteacher(String staff_name, String teacher, String class_n, String sname, String COMP_ID, String dates, String section, String id, String animg, String content) {
        this.staff_name = staff_name;
        this.teacher = teacher;
        this.class_n = class_n;
        this.sname = sname;
        this.COMP_ID = COMP_ID;
        this.dates = dates;
        this.section = section;
        this.id = id;
        this.animg = animg;
        this.content = content;
    }

    private String staff_name;

    private String teacher;

    private String class_n;

    private String sname;

    /**
     * The upper-case name is kept as is, and its accessors are getCOMP_ID and setCOMP_ID rather
     * than a camel-case form.
     */
    private String COMP_ID;

    private String dates;

    private String section;

    private String id;

    private String animg;

    private String content;

    public String getStaff_name() {
        return staff_name;
    }

    public void setStaff_name(String staff_name) {
        this.staff_name = staff_name;
    }

    public String getTeacher() {
        return teacher;
    }

    public void setTeacher(String teacher) {
        this.teacher = teacher;
    }

    public String getClass_n() {
        return class_n;
    }

    public void setClass_n(String class_n) {
        this.class_n = class_n;
    }

    public String getSname() {
        return sname;
    }

    public void setSname(String sname) {
        this.sname = sname;
    }

    public String getCOMP_ID() {
        return COMP_ID;
    }

    public void setCOMP_ID(String COMP_ID) {
        this.COMP_ID = COMP_ID;
    }

    public String getDates() {
        return dates;
    }

    public void setDates(String dates) {
        this.dates = dates;
    }

    public String getSection() {
        return section;
    }

    public void setSection(String section) {
        this.section = section;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAnimg() {
        return animg;
    }

    public void setAnimg(String animg) {
        this.animg = animg;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }


}
