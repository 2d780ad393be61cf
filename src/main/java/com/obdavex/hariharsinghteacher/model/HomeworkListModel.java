/*
 * Holds a parsed homework-list reply: success and message strings and an array of Homeworklist
 * entries.
 */
package com.obdavex.hariharsinghteacher.model;

public class HomeworkListModel {
    private String success;
    private String message;
    private Homeworklist[] homeworklist;

    public String getSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public Homeworklist[] getHomeworklist() {
        return homeworklist;
    }
}
