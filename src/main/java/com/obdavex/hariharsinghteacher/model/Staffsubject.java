/*
 * Holds two strings, s_subject and s_code, set together by the constructor or separately by
 * setters.
 */
package com.obdavex.hariharsinghteacher.model;

public class Staffsubject {
    private String s_subject;

    /**
     * Both parameters are Strings, so swapping them still compiles; new Staffsubject("x", "y")
     * gives s_subject "x" and s_code "y".
     */
    public Staffsubject(String s_subject, String s_code) {
        this.s_subject = s_subject;
        this.s_code = s_code;
    }

    public Staffsubject(){
        super();
    }

    public String getS_subject() {
        return s_subject;
    }

    public void setS_subject(String s_subject) {
        this.s_subject = s_subject;
    }


    public String getS_code() {
        return s_code;
    }

    public void setS_code(String s_code) {
        this.s_code = s_code;
    }

    private String s_code;
}
