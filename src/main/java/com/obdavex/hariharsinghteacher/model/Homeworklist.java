/*
 * Holds five strings, teacher, st_class, st_section, subject_code and subjectname, each reachable
 * through a matching getter and setter.
 */
package com.obdavex.hariharsinghteacher.model;

public class Homeworklist {
    private String teacher;

    private String st_class;

    private String st_section;

    private String subject_code;

    private String subjectname;

    /**
     * Fills all five fields in the order teacher, st_class, st_section, subject_code, subjectname;
     * since every parameter is a String, a swapped argument is not caught at compile time.
     */
    public Homeworklist(String teacher, String st_class, String st_section, String subject_code, String subjectname) {
        this.teacher = teacher;
        this.st_class = st_class;
        this.st_section = st_section;
        this.subject_code = subject_code;
        this.subjectname = subjectname;
    }

    /**
     * Leaves every field null until its setter runs.
     */
    public Homeworklist() {
    }

    public String getTeacher() {
        return teacher;
    }

    public void setTeacher(String teacher) {
        this.teacher = teacher;
    }

    public String getSt_class() {
        return st_class;
    }

    public void setSt_class(String st_class) {
        this.st_class = st_class;
    }

    public String getSt_section() {
        return st_section;
    }

    public void setSt_section(String st_section) {
        this.st_section = st_section;
    }

    public String getSubject_code() {
        return subject_code;
    }

    public void setSubject_code(String subject_code) {
        this.subject_code = subject_code;
    }

    public String getSubjectname() {
        return subjectname;
    }

    public void setSubjectname(String subjectname) {
        this.subjectname = subjectname;
    }

}
