/*
 * Marks a fixed set of calendar days by giving each one a background drawable. The calendar calls
 * shouldDecorate for the days it shows and calls decorate for those that match, so the set built
 * in the constructor decides which days change.
 */
package com.obdavex.hariharsinghteacher.utils;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.support.v4.content.ContextCompat;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.DayViewDecorator;
import com.prolificinteractive.materialcalendarview.DayViewFacade;

import java.util.Collection;
import java.util.HashSet;

/**
 * Decorates the given days with a background drawable.
 */
public class EventDecorator1 implements DayViewDecorator {

    HashSet<CalendarDay> calendarDayList;
    int drawableId;
    Context context;
    public EventDecorator1(Context context,@DrawableRes int drawableId, Collection<CalendarDay> calendarDays) {
        this.drawableId = drawableId;
        this.context = context;
        // Copied into a HashSet so each contains check is constant-time, and later edits to the
        // caller's collection have no effect.
        calendarDayList = new HashSet<>(calendarDays);
    }

    @Override
    public boolean shouldDecorate(CalendarDay calendarDay) {
        return calendarDayList.contains(calendarDay);
    }

    @Override
    public void decorate(DayViewFacade view) {
        view.setBackgroundDrawable(ContextCompat.getDrawable(context,drawableId));
    }
}
