/*
 * Holds three Strings, attendanceinsert, OK and status, with plain getters and setters. All three
 * start null because only the implicit no-argument constructor exists.
 */
package com.obdavex.hariharsinghteacher.model;

public class Attedmods {
   private String attendanceinsert;
   private String OK;
   private String status;

    public String getAttendanceinsert() {
        return attendanceinsert;
    }

    public void setAttendanceinsert(String attendanceinsert) {
        this.attendanceinsert = attendanceinsert;
    }

    public String getOK() {
        return OK;
    }

    public void setOK(String OK) {
        this.OK = OK;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
