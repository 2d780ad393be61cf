/*
 * Holds two strings, STATUS_A and CON_F, with a getter and setter for each.
 */
package com.obdavex.hariharsinghteacher.model;

public class Staffconfig {
    private String STATUS_A;

    /**
     * As the only constructor, it requires both values at creation, because Java adds no
     * no-argument constructor once this one is declared.
     */
    public Staffconfig(String STATUS_A, String CON_F) {
        this.STATUS_A = STATUS_A;
        this.CON_F = CON_F;
    }

    public String getSTATUS_A() {
        return STATUS_A;
    }

    public void setSTATUS_A(String STATUS_A) {
        this.STATUS_A = STATUS_A;
    }

    public String getCON_F() {
        return CON_F;
    }

    public void setCON_F(String CON_F) {
        this.CON_F = CON_F;
    }

    private String CON_F;
}
