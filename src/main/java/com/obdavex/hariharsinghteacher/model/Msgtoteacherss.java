/*
 * Holds ten strings for one entry: staff_name, teacher, ans, ansimg, COMP_ID, dates, id, animg,
 * dates1 and content. They are set together at construction and can be changed one at a time
 * through setters.
 */
package com.obdavex.hariharsinghteacher.model;

public class Msgtoteacherss {

    /**
     * As the sole constructor, it means no empty instance can be made. Its parameters are Strings
     * in the order staff_name, teacher, ans, ansimg, COMP_ID, dates, id, animg, dates1, content,
     * so two swapped values still compile.
     */
    public Msgtoteacherss(String staff_name, String teacher, String ans, String ansimg, String COMP_ID, String dates, String id, String animg, String dates1, String content) {
        this.staff_name = staff_name;
        this.teacher = teacher;
        this.ans = ans;
        this.ansimg = ansimg;
        this.COMP_ID = COMP_ID;
        this.dates = dates;
        this.id = id;
        this.animg = animg;
        this.dates1 = dates1;
        this.content = content;
    }

    private String staff_name;

    private String teacher;

    private String ans;

    private String ansimg;

    private String COMP_ID;

    private String dates;

    private String id;

    private String animg;

    /**
     * This is a separate field from dates, with its own accessors; the constructor fills dates
     * from the sixth argument and dates1 from the ninth.
     */
    private String dates1;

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

    public String getAns() {
        return ans;
    }

    public void setAns(String ans) {
        this.ans = ans;
    }

    public String getAnsimg() {
        return ansimg;
    }

    public void setAnsimg(String ansimg) {
        this.ansimg = ansimg;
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

    public String getDates1() {
        return dates1;
    }

    public void setDates1(String dates1) {
        this.dates1 = dates1;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

}
