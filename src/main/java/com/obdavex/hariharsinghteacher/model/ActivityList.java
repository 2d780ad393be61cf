/*
 * Holds one activity entry as three strings: its date, event name and remarks. They are set once
 * in the constructor and read only through getters.
 */
package com.obdavex.hariharsinghteacher.model;

public class ActivityList {
    private String date1;
    private String eventname;
    private String remarks;

    public ActivityList(String date1, String eventname, String remarks) {
        this.date1 = date1;
        this.eventname = eventname;
        this.remarks = remarks;
    }

    public String getDate1() {
        return date1;
    }

    public String getEventname() {
        return eventname;
    }

    public String getRemarks() {
        return remarks;
    }
}
