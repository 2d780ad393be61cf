/*
 * Holds seven strings for one entry, SECTION_N, std_id, dates, id, CLASS_N, content and NAME. They
 * can be filled by the full constructor or one by one through setters.
 */
package com.obdavex.hariharsinghteacher.model;

public class MsgList {
    /**
     * SECTION_N and CLASS_N are assigned without this because their lowercase parameter names
     * differ from the fields. NAME matches its parameter exactly, so it needs this; without it the
     * parameter would be assigned to itself.
     */
    public MsgList(String section_n, String std_id, String dates, String id, String class_n, String content, String NAME) {
        SECTION_N = section_n;
        this.std_id = std_id;
        this.dates = dates;
        this.id = id;
        CLASS_N = class_n;
        this.content = content;
        this.NAME = NAME;
    }

    /**
     * Leaves every field null.
     */
    public MsgList() {
    }

    private String SECTION_N;

    private String std_id;

    private String dates;

    private String id;

    private String CLASS_N;

    private String content;

    private String NAME;

    public String getSECTION_N() {
        return SECTION_N;
    }

    public void setSECTION_N(String SECTION_N) {
        this.SECTION_N = SECTION_N;
    }

    public String getStd_id() {
        return std_id;
    }

    public void setStd_id(String std_id) {
        this.std_id = std_id;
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

    public String getCLASS_N() {
        return CLASS_N;
    }

    public void setCLASS_N(String CLASS_N) {
        this.CLASS_N = CLASS_N;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getNAME() {
        return NAME;
    }

    public void setNAME(String NAME) {
        this.NAME = NAME;
    }
}
