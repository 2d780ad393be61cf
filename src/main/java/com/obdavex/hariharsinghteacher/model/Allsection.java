/*
 * Holds a single section String, which is null after the no-argument constructor until setSection
 * assigns it.
 */
package com.obdavex.hariharsinghteacher.model;

public class Allsection {
    public String getSection() {
        return section;
    }

    public void setSection(String section) {
        this.section = section;
    }

    public Allsection(String section) {
        this.section = section;
    }

    public Allsection() {
    }

    private String section;
}
