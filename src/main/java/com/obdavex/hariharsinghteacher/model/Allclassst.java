/*
 * Holds one class as three strings: its name, id and section. They are fixed at construction and
 * have no setters, so an instance never changes.
 */
package com.obdavex.hariharsinghteacher.model;

public class Allclassst {
    private String class_n;
    private String class_id;
    private String section;

    public Allclassst(String class_n, String class_id, String section) {
        this.class_n = class_n;
        this.class_id = class_id;
        this.section = section;
    }

    public String getClass_n() {
        return class_n;
    }

    public String getClass_id() {
        return class_id;
    }

    public String getSection() {
        return section;
    }
}
