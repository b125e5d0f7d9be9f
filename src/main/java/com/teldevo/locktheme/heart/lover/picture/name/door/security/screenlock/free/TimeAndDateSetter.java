/*
 * Writes the current time as zero-padded 24-hour "HH:MM" and the date as "Weekday, D Month" into
 * two text views. It uses fixed English day and month names, not names from the locale.
 * StartActivity calls it once to fill the views before the first time-tick broadcast.
 */
package com.teldevo.locktheme.heart.lover.picture.name.door.security.screenlock.free;

import android.widget.TextView;

import java.util.Calendar;
import java.util.Locale;

public class TimeAndDateSetter {

    private TextView tvTime;
    private TextView tvDate;
    private String[] days;
    private String[] months;

    public TimeAndDateSetter(TextView tvTime, TextView tvDate) {
        days = new String[]{"Sunday", "Monday", "Tuesday", "Wednesday", "Thursday", "Friday", "Saturday"};
        months = new String[]{"January", "February", "March", "April", "May", "June", "July", "August", "September", "October", "November", "December"};
        this.tvTime = tvTime;
        this.tvDate = tvDate;
    }

    public void setTimeAndDate() {
        // If either view is null, nothing is written.
        if (tvTime != null && tvDate != null) {
            Calendar c = Calendar.getInstance(Locale.getDefault());
            int hours = c.get(Calendar.HOUR_OF_DAY);
            int minutes = c.get(Calendar.MINUTE);
            // DAY_OF_WEEK runs from 1 (Sunday) to 7, so subtracting 1 gives an index into days.
            String day = days[c.get(Calendar.DAY_OF_WEEK) - 1];
            int date = c.get(Calendar.DATE);
            // Calendar.MONTH is zero-based
            String month = months[c.get(Calendar.MONTH)];
            String time = "";
            // HOUR_OF_DAY runs 0 to 23, so 9:05 becomes "09:05" and 21:30 stays "21:30".
            if (hours < 10) {
                time += "0";
            }
            time += hours + ":";
            if (minutes < 10) {
                time += "0";
            }
            time += minutes;
            // For example, "Tuesday, 4 March". The day of the month is not padded.
            String fullDate = day + ", " + date + " " + month;
            tvTime.setText(time);
            tvDate.setText(fullDate);
        }
    }
}
