/*
 * Holds class_n, class_id and section_n strings for one entry, each readable and replaceable
 * through accessors.
 */
package com.obdavex.hariharsinghteacher.model;

public class Homeclass {


    private String class_n;

    private String class_id;

    private String section_n;


    /**
     * As the only constructor, it means no empty instance can be made; the parameter order is
     * class_n, then class_id, then section_n.
     */
    public Homeclass(String class_n, String class_id, String section_n) {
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
