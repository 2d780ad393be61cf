/*
 * Holds a leave reply that carries only a success flag and a message.
 */
package com.obdavex.hariharsinghteacher.model;

public class LeaveModel {
    private String success;
    private String message;

    public String getSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }
}
