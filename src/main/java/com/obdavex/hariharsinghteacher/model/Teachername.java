/*
 * Pairs a staff name with a teacher value, both plain strings stored without checks.
 */
package com.obdavex.hariharsinghteacher.model;

public class Teachername {

    private String staff_name;
    private String teacher;

    /**
     * There is no no-argument constructor, so both values must be supplied up front, though either
     * may be null.
     */
    public Teachername(String staff_name, String teacher) {
        this.staff_name = staff_name;
        this.teacher = teacher;
    }

    public String getStaff_name() {
        return staff_name;
    }

    public void setStaff_name(String staff_name) {
        this.staff_name = staff_name;
    }

    public String getTeacher() {
        return teacher;
    }

    public void setTeacher(String staff_id) {
        this.teacher = staff_id;
    }
}
