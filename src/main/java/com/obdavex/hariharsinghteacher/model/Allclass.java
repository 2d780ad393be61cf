/*
 * Holds a single class_n String; the no-argument constructor leaves it null until setClass_n is
 * called.
 */
package com.obdavex.hariharsinghteacher.model;

public class Allclass {
    public Allclass(String class_n) {
        this.class_n = class_n;
    }

    public Allclass() {
    }

    public String getClass_n() {
        return class_n;
    }

    public void setClass_n(String class_n) {
        this.class_n = class_n;
    }

    private String class_n;
}
