/*
 * Keeps a teacher's attendance data in a local SQLite database through SQLiteOpenHelper. onCreate
 * builds three tables whose names and columns come from Tablename and Fieldsname: a student list,
 * a mark table keyed by enrollment number, and a table of date, text, status and code columns.
 * Rows are inserted from model objects, changed by enrollment number, read back whole or filtered
 * by the type codes P, A or L, and cleared with raw DELETE statements. Each method opens its own
 * connection through getWritableDatabase or getReadableDatabase.
 */
package com.obdavex.hariharsinghteacher.DatabaseHandler;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.obdavex.hariharsinghteacher.model.Classstu;
import com.obdavex.hariharsinghteacher.model.MarkAttendenceModel;
import com.obdavex.hariharsinghteacher.model.TotalAbsent;
import com.obdavex.hariharsinghteacher.model.TotalLeave;
import com.obdavex.hariharsinghteacher.model.TotalPresent;

import java.util.ArrayList;
import java.util.List;

public class DatabaseHandler extends SQLiteOpenHelper {

    /**
     * This value is stored in the database file. Raising it makes the helper call onUpgrade on an
     * existing database instead of onCreate.
     */
    private static final int DATABASE_VERSION = 5;

    private static final String DATABASE_NAME = "TeacherApp";

    public DatabaseHandler(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The student list table has no key, so one enrollment number can appear in more than one
        // row.
        String CREATE_TABLE = "CREATE TABLE " + Tablename.Attendence + " ( " +
                Fieldsname.Attendence_Enroll + "  TEXT , " +
                Fieldsname.Attendence_Name + " TEXT , " +
                Fieldsname.Attendence_typew + " TEXT, " +
                Fieldsname.Attendence_types + " TEXT)";


        // EnrollNo is the primary key, so each student has at most one mark row at a time.
        String Markattendence = "CREATE TABLE " + Tablename.mark_Attendence + " ( " +
                Fieldsname.mark_Enroll + "  TEXT PRIMARY KEY , " +
                Fieldsname.mark_Date + " TEXT , " +
                Fieldsname.mark_Month + " TEXT, " +
                Fieldsname.mark_atted_type + " TEXT , " +
                Fieldsname.mark_name + " TEXT)";

        String URLlist = "CREATE TABLE " + Tablename.attendence_url + " ( " +
                Fieldsname.url_date + "  TEXT , " +
                Fieldsname.url_txt + " TEXT , " +
                Fieldsname.url_status + " TEXT, " +
                Fieldsname.url_excode + " TEXT)";




        db.execSQL(CREATE_TABLE);
        db.execSQL(Markattendence);
        db.execSQL(URLlist);
    }

    /**
     * This method makes no schema changes, so after a version bump the existing tables and rows
     * stay as they were. onCreate runs only when no database file exists yet.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }


    public void addStudentList(Classstu model) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(Fieldsname.Attendence_Enroll, model.getComp_id());
        values.put(Fieldsname.Attendence_Name, model.getSname());
        // The attendance type goes into the column named by Attendence_typew. The Attendence_types
        // column is not set here and stays null.
        values.put(Fieldsname.Attendence_typew, model.getAttdtype());

        db.insert(Tablename.Attendence, null, values);
        db.close();
    }

    public void updateAttendenceType(String enroll, String attdtype) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(Fieldsname.Attendence_typew, attdtype);

        // Every student-list row with this enrollment number changes, because that table has no
        // key. If no row matches, nothing changes.
        db.update(Tablename.Attendence, values, Fieldsname.Attendence_Enroll + "=?", new String[]{enroll});
    }

    /* Returns the stored attendance type for the given enrollment number, or an empty string */
    public String isRequestExists(String enroll) {
        String status = "";
        try {

            // Concatenation turns a null enroll into the text "null", so the bound argument is
            // never null.
            String[] arrString = {"" + enroll};

            StringBuffer st = new StringBuffer();
            st.append("SELECT * from ").append(Tablename.mark_Attendence).append(" where " + Fieldsname.mark_Enroll + "=?");

            Cursor cur = this.getReadableDatabase().rawQuery(st.toString(), arrString);
            if (cur != null && cur.moveToFirst()) {
                // Index 3 is AttedType, by the CREATE order EnrollNo, Date, Month, AttedType,
                // name.
                status = cur.getString(3);
            }
        } catch (Exception e) {
            // Any database error is logged, and the method still returns the current status,
            // normally the empty string.
            Log.e("Requestdbhelper", e.toString());
        }
        return status;
    }

    public void updateAttendence(String enroll, String attdtype) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(Fieldsname.mark_atted_type, attdtype);

        // Only an existing mark row changes. A student with no row yet needs addAttendece instead.
        db.update(Tablename.mark_Attendence, values, Fieldsname.mark_Enroll + "=?", new String[]{enroll});
    }

    public void addAttendece(MarkAttendenceModel model) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(Fieldsname.mark_Enroll, model.getEnroll());
        values.put(Fieldsname.mark_Date, model.getDate());
        values.put(Fieldsname.mark_Month, model.getMonth());
        values.put(Fieldsname.mark_atted_type, model.getAttdType());
        values.put(Fieldsname.mark_name, model.getName());

        // EnrollNo is the primary key, so a second mark for the same student adds no row.
        // SQLiteDatabase.insert reports that conflict by returning -1.
        db.insert(Tablename.mark_Attendence, null, values);
        db.close();
    }


    public List<MarkAttendenceModel> getAllAttendenceType() {

        List<MarkAttendenceModel> list = new ArrayList<MarkAttendenceModel>();

        String selectQuery = "SELECT  * FROM " + Tablename.mark_Attendence;

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        // On an empty table moveToFirst is false and an empty list comes back. Rows arrive in
        // whatever order SQLite yields them, with no sorting.
        if (cursor.moveToFirst()) {
            do {
                MarkAttendenceModel mark = new MarkAttendenceModel();
                mark.setEnroll(cursor.getString(0));
                mark.setDate(cursor.getString(1));
                mark.setMonth(cursor.getString(2));
                mark.setAttdType(cursor.getString(3));
                mark.setName(cursor.getString(4));


                list.add(mark);
            } while (cursor.moveToNext());
        }

        return list;
    }

    public void deletedata1() {
        SQLiteDatabase db = this.getWritableDatabase();
        // This literal must match Tablename.mark_Attendence. It removes every mark row but keeps
        // the table.
        db.execSQL("DELETE FROM Markattendence");
        db.close(); // Closing database connection
    }

    public void deletedata() {
        SQLiteDatabase db = this.getWritableDatabase();
        // This literal must match Tablename.Attendence. It removes every student-list row.
        db.execSQL("DELETE FROM attendence");
        db.close(); // Closing database connection
    }

    public List<TotalPresent> getAllPresent() {

        List<TotalPresent> list = new ArrayList<TotalPresent>();

        // The AttedType literal must match Fieldsname.mark_atted_type. Only the enrollment number
        // of each row marked P is copied into the result.
        String selectQuery = "SELECT  * FROM " + Tablename.mark_Attendence + " where AttedType='P'";

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        if (cursor.moveToFirst()) {
            do {
                TotalPresent present = new TotalPresent();
                present.setEnroll(cursor.getString(0));

                list.add(present);
            } while (cursor.moveToNext());
        }

        return list;
    }

    public List<TotalAbsent> getAllAbsent() {

        List<TotalAbsent> list = new ArrayList<TotalAbsent>();

        String selectQuery = "SELECT  * FROM " + Tablename.mark_Attendence + " where AttedType='A'";

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        if (cursor.moveToFirst()) {
            do {
                TotalAbsent absent = new TotalAbsent();
                absent.setEnroll(cursor.getString(0));

                list.add(absent);
            } while (cursor.moveToNext());
        }

        return list;
    }

    public List<TotalLeave> getAllLeave() {

        List<TotalLeave> list = new ArrayList<TotalLeave>();

        // Matching on TEXT is exact and case-sensitive, so a stored lowercase l would not be
        // counted as leave.
        String selectQuery = "SELECT  * FROM " + Tablename.mark_Attendence + " where AttedType='L'";

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        if (cursor.moveToFirst()) {
            do {
                TotalLeave leave = new TotalLeave();
                leave.setEnroll(cursor.getString(0));

                list.add(leave);
            } while (cursor.moveToNext());
        }

        return list;
    }






}
