/*
 * Names of the three SQLite tables that DatabaseHandler creates, fills, queries and clears.
 */
package com.obdavex.hariharsinghteacher.DatabaseHandler;

public class Tablename {


    /* Table names */
    public static final String Attendence = "attendence";
    public static final String mark_Attendence = "Markattendence";
    public static final String attendence_url = "URLList";


}
