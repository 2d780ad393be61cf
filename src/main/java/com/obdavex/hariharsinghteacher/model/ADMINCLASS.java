/*
 * Holds a class name, class id and section as three Strings, set together by the constructor and
 * changed one at a time by setters.
 */
package com.obdavex.hariharsinghteacher.model;

public class ADMINCLASS {
    private String class_n;
    private String class_id;
    private String section_n;

    /**
     * This is the only constructor, so every instance starts with all three values as passed, null
     * included.
     */
    public ADMINCLASS(String class_n, String class_id, String section_n) {
        this.class_n = class_n;
        this.class_id = class_id;
        this.section_n = section_n;
    }


    public String getClass_n() {
        return class_n;
    }

    public void setClass_n(String class_n) {
        this.class_n = class_n;
    }

    public String getClass_id() {
        return class_id;
    }

    public void setClass_id(String class_id) {
        this.class_id = class_id;
    }

    public String getSection_n() {
        return section_n;
    }

    public void setSection_n(String section_n) {
        this.section_n = section_n;
    }
}
