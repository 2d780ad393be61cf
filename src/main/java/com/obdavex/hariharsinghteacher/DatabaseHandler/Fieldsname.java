/*
 * Column-name constants shared by DatabaseHandler's CREATE TABLE statements, inserts, updates and
 * queries, grouped by table.
 */
package com.obdavex.hariharsinghteacher.DatabaseHandler;

public class Fieldsname {


    /* Student list Table Fields */
    public static final String Attendence_Enroll = "enroll";
    public static final String Attendence_Name = "name";
    public static final String Attendence_types = "attdtype";
    /**
     * addStudentList and updateAttendenceType write the attendance type into this column.
     */
    public static final String Attendence_typew = "rand";


    /* mark Attendence list Table Fields */
    public static final String mark_Enroll = "EnrollNo";
    public static final String mark_Date = "Date";
    public static final String mark_Month = "Month";
    /**
     * Raw queries in DatabaseHandler spell this value out directly, so renaming it means changing
     * those strings as well.
     */
    public static final String mark_atted_type = "AttedType";
    public static final String mark_name = "name";

    /* URL Attendence list Table Fields */
    public static final String url_date = "Date";
    public static final String url_txt = "URL";
    public static final String url_status = "Status";
    public static final String url_excode= "Excode";




}
