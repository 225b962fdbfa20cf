// Project helper: date and date-time picker dialogs that report the picked value as text.
package com.brarono.edu.widget;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.widget.DatePicker;
import android.widget.TimePicker;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * showPicker asks for a date, then a time, and reports "yyyy-MM-dd HH:mm" (the form
 * getDefaultTime also uses). The range picker asks for a start date, then an end date no earlier
 * than the start, and reports both as "yyyy-MM-dd". Cancelling either dialog reports nothing.
 */
public class DatePickerHelper {

    public interface OnPickedListener {
        void onPicked(String time);
    }

    public interface DateRangeListener {
        void onDateRangeSelected(String startDate, String endDate);
    }

    private static final String DATE_TIME = "yyyy-MM-dd HH:mm";
    private static final String DATE = "yyyy-MM-dd";
    /** The pattern in which callers pass the picker's starting moment. */
    private static final String START_TIME = "yyyy-MM-dd-HH-mm";

    private static DatePickerHelper instance;

    public static synchronized DatePickerHelper getInstance() {
        if (instance == null) {
            instance = new DatePickerHelper();
        }
        return instance;
    }

    /** The suggested hand-in deadline: one day from now. */
    public static String getDefaultTime() {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, 1);
        return new SimpleDateFormat(DATE_TIME, Locale.CHINA).format(calendar.getTime());
    }

    public String formatDate(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    public String format(Date date, String pattern) {
        return formatDate(date, pattern);
    }

    /** startTime is in "yyyy-MM-dd-HH-mm"; an unreadable value starts at the current moment. */
    public void showPicker(final Context context, String startTime, final OnPickedListener listener) {
        final Calendar calendar = parse(startTime, START_TIME);
        new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                calendar.set(year, month, dayOfMonth);
                new TimePickerDialog(context, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                        calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
                        calendar.set(Calendar.MINUTE, minute);
                        listener.onPicked(formatDate(calendar.getTime(), DATE_TIME));
                    }
                }, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), true).show();
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
    }

    /** startDate and endDate are in "yyyy-MM-dd" and preset the two dialogs. */
    public void showDateRangePicker(final Context context, String startDate, String endDate,
                                    final DateRangeListener listener) {
        final Calendar start = parse(startDate, DATE);
        final Calendar end = parse(endDate, DATE);
        DatePickerDialog startDialog = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                start.set(year, month, dayOfMonth, 0, 0, 0);
                if (end.before(start)) {
                    end.setTime(start.getTime());
                }
                DatePickerDialog endDialog = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                        end.set(year, month, dayOfMonth);
                        listener.onDateRangeSelected(formatDate(start.getTime(), DATE),
                                formatDate(end.getTime(), DATE));
                    }
                }, end.get(Calendar.YEAR), end.get(Calendar.MONTH), end.get(Calendar.DAY_OF_MONTH));
                endDialog.getDatePicker().setMinDate(start.getTimeInMillis());
                endDialog.setTitle("结束日期");
                endDialog.show();
            }
        }, start.get(Calendar.YEAR), start.get(Calendar.MONTH), start.get(Calendar.DAY_OF_MONTH));
        startDialog.setTitle("开始日期");
        startDialog.show();
    }

    public void showRangePicker(Context context, String startDate, String endDate, DateRangeListener listener) {
        showDateRangePicker(context, startDate, endDate, listener);
    }

    private static Calendar parse(String text, String pattern) {
        Calendar calendar = Calendar.getInstance();
        if (text != null) {
            try {
                calendar.setTime(new SimpleDateFormat(pattern, Locale.CHINA).parse(text));
            } catch (ParseException e) {
                // Keeps the current moment.
            }
        }
        return calendar;
    }
}
