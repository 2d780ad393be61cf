/*
 * Carries one leave record as six plain strings, filled either by the six-argument constructor or
 * by the no-argument constructor followed by setters. Values are stored exactly as given, with no
 * parsing, trimming or null checks, so any date field may hold any text or null.
 */
package com.obdavex.hariharsinghteacher.model;

public class Teacherleave {

    private String DATE2;
    private String comment;
    private String REASON;
    private String type;
    private String SUBDATE;
    private String DATE1;

    /**
     * Arguments bind by position: DATE2 comes first and DATE1 comes last, so passing them the
     * other way round swaps the two dates and still compiles.
     */
    public Teacherleave(String DATE2, String COMMENT, String REASON, String TYPE, String SUB_DATE, String DATE1) {
        this.DATE2 = DATE2;
        this.comment = COMMENT;
        this.REASON = REASON;
        this.type = TYPE;
        this.SUBDATE = SUB_DATE;
        this.DATE1 = DATE1;
    }

    public Teacherleave() {
    }

    public String getDATE2() {
        return DATE2;
    }

    public void setDATE2(String DATE2) {
        this.DATE2 = DATE2;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String COMMENT) {
        this.comment = COMMENT;
    }

    public String getREASON() {
        return REASON;
    }

    public void setREASON(String REASON) {
        this.REASON = REASON;
    }

    public String getType() {
        return type;
    }

    public void setType(String TYPE) {
        this.type = TYPE;
    }

    public String getSUBDATE() {
        return SUBDATE;
    }

    public void setSUBDATE(String SUB_DATE) {
        this.SUBDATE = SUB_DATE;
    }

    public String getDATE1() {
        return DATE1;
    }

    public void setDATE1(String DATE1) {
        this.DATE1 = DATE1;
    }
}
