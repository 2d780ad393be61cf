/*
 * Holds a parsed activity-list reply: success and message strings and an array of activity
 * entries.
 */
package com.obdavex.hariharsinghteacher.model;

public class ActiviesModels {
    private String success;
    private String message;
    private ActivityList[] activityList;

    public String getSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public ActivityList[] getActivityList() {
        return activityList;
    }
}
