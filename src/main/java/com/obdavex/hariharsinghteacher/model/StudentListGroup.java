/*
 * Holds a single group name; the class has no setter or constructor taking it.
 */
package com.obdavex.hariharsinghteacher.model;

public class StudentListGroup {
    private String name;

    public String getName() {
        return name;
    }
}
