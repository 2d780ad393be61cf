/*
 * Wraps a single string, s_class, which the constructor or the setter fills.
 */
package com.obdavex.hariharsinghteacher.model;

public class Staffclass {
    private String s_class;

    public Staffclass(String s_class) {
        this.s_class = s_class;
    }

    /**
     * Leaves s_class null until setS_class is called.
     */
    public Staffclass(){
        super();
    }

    public String getS_class() {
        return s_class;
    }

    public void setS_class(String s_class) {
        this.s_class = s_class;
    }
}
