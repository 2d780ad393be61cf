/*
 * Wraps one string, s_section, set through the constructor or the setter and read back unchanged.
 */
package com.obdavex.hariharsinghteacher.model;

public class Staffsection {
    private String s_section;

    public Staffsection(String s_section) {
        this.s_section = s_section;
    }

    /**
     * Leaves s_section null.
     */
    public Staffsection(){
        super();
    }

    public String getS_section() {
        return s_section;
    }

    public void setS_section(String s_section) {
        this.s_section = s_section;
    }
}
