/*
 * Formats durations and timestamps for display and compares timestamps by calendar day and week.
 * Most public methods take epoch seconds and multiply by 1000 before using Calendar or Date in the
 * device's default zone. formatDuration, formatPlayTime and formatElapsedTime take milliseconds
 * instead. formatRelativeDay builds on isSameCalendarDay and isSameWeek, while formatDateAgo and
 * formatTimeAgo fall back to the per-thread yyyy-MM-dd formatter. getStoredTime keeps a first-seen
 * timestamp in PrefsManager.
 */
package com.tortemex.discovery.toolbox;

import android.content.res.Resources;

import com.tortemex.discovery.R;
import com.tortemex.discovery.application.FMApplication;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 操作时间的工具类
 */
public class TimeUtils {

    /**
     * Holds one SimpleDateFormat per thread, so this static holder can serve any thread without
     * two threads sharing a formatter instance.
     */
    private static final ThreadLocal<SimpleDateFormat> dayFormatHolder = new DayFormatThreadLocal();

    public static CharSequence formatDuration(final long durationInMilliseconds) {
        final Resources res = FMApplication.getInstance().getResources();
        // Minutes field is not applicable if duration <1min.
        if (durationInMilliseconds < 60000) {
            // Rounds to the nearest second: 1,499 ms gives 1 and 1,500 gives 2. Values from 59,500
            // to 59,999 ms show as 60 seconds.
            final long seconds = (durationInMilliseconds + 500) / 1000;
            return res.getString(R.string.playback_duration_seconds, String.valueOf(seconds));
        }
        // Rounds to the nearest minute: 89,999 ms gives 1 and 90,000 gives 2.
        final long minutes = (durationInMilliseconds + 30000) / 60000;
        return res.getString(R.string.playback_duration_minutes, String.valueOf(minutes));
    }

    public static String getCurrentTimeString() {
        // A new formatter is built on each call, so no thread-local is needed here. The plus sign
        // is a literal separator between date and time.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd+HH:mm:ss", Locale.getDefault());
        return sdf.format(new Date());
    }

    public static String formatPlayTime(int currentTime) {
        // Truncates rather than rounds, and minutes are not capped at 59: 125,900 ms gives 02:05
        // and 3,600,000 gives 60:00.
        int totalSec = currentTime / 1000;
        int min = totalSec / 60;
        int sec = totalSec % 60;
        return String.format(Locale.getDefault(), "%02d:%02d", min, sec);
    }

    /**
     * 判断两个时间是否在同一周（周日针对是否在同一个自然周内处理）
     *
     * @param time1 s
     * @param time2 s
     * @return 如果在同一周, 返回true, 否则返回false
     */
    public static boolean isSameWeek(long time1, long time2) {
        Calendar c1 = Calendar.getInstance();
        c1.setTimeInMillis(time1 * 1000);
        Calendar c2 = Calendar.getInstance();
        c2.setTimeInMillis(time2 * 1000);

        // Times in different calendar years never count as the same week, even when a single week
        // spans the year boundary.
        if (c1.get(Calendar.YEAR) != c2.get(Calendar.YEAR)) {
            return false;
        }
        // Times eight or more days apart can never share a natural week.
        if (Math.abs(time1 - time2) >= 8L * 24 * 60 * 60) {
            return false;
        }
        int week1 = c1.get(Calendar.WEEK_OF_YEAR);
        int week2 = c2.get(Calendar.WEEK_OF_YEAR);
        int day1 = c1.get(Calendar.DAY_OF_WEEK);
        int day2 = c2.get(Calendar.DAY_OF_WEEK);
        if (week1 == week2 && day1 == day2) {
            return true;
        }
        // With no Sunday involved, the week number alone decides.
        if (day1 != Calendar.SUNDAY && day2 != Calendar.SUNDAY) {
            return week1 == week2;
        }
        // From here at least one time is a Sunday. A Sunday counts with the week numbered one
        // lower, so a Sunday and a different weekday with the same week number are in different
        // weeks.
        if (week1 == week2) {
            return false;
        }
        // Example: a Saturday in week 10 and the next day, a Sunday in week 11, return true. Two
        // Sundays a week apart return false.
        if ((week1 - week2) == 1) {
            if (day1 == Calendar.SUNDAY) {
                return day2 != Calendar.SUNDAY;
            } else {
                return false;
            }
        } else if ((week2 - week1) == 1) {
            if (day2 == Calendar.SUNDAY) {
                return day1 != Calendar.SUNDAY;
            } else {
                return false;
            }
        }
        return false;
    }

    // 按天格式比较两个时间是否为同一天
    private static boolean matchesDayFormat(final long utcLong, final Calendar now) {
        // Compares the yyyy-MM-dd text of now and of the given seconds, so the result is true
        // exactly when both fall on the same local date.
        return dayFormatHolder.get().format(now.getTime()).equals(dayFormatHolder.get().format(1000L * utcLong));
    }

    public static long getStoredTime() {
        // The first call records the current epoch seconds; later calls return that stored value.
        if (!PrefsManager.getInstance().contains("time_key")) {
            PrefsManager.getInstance().putLong("time_key", System.currentTimeMillis() / 1000);
        }

        return PrefsManager.getInstance().getLong("time_key");
    }

    /**
     * 将秒转化为友好的时间
     *
     * @param utcLongInSec s
     */
    public static String formatRelativeDay(long utcLongInSec) {
        long utcLong = utcLongInSec * 1000L;  // 精确到毫秒的时间
        final Calendar then = Calendar.getInstance();
        then.setTimeInMillis(utcLong);
        final Calendar now = Calendar.getInstance();
        final String day;
        // The same local date gives the today label. Otherwise a different year gives the earlier
        // label without further checks.
        if (isSameCalendarDay((utcLong / 1000L), (now.getTimeInMillis() / 1000L))) {
            day = "今天";
        } else {
            if (then.get(Calendar.YEAR) != now.get(Calendar.YEAR)) {
                day = "更早";
            } else {
                final int d1 = then.get(Calendar.DAY_OF_YEAR);
                final int d2 = now.get(Calendar.DAY_OF_YEAR);
                // Day-of-year difference within the same year, where 1 means yesterday. A time
                // later in the year than now gives a negative diff and goes on to the week check.
                final int diff = d2 - d1;

                if (diff == 0) {
                    day = "今天";
                } else if (diff == 1) {
                    day = "昨天";
                }
                // 同一周内，则显示星期几
                else {
                    long currentTimeInSec = System.currentTimeMillis() / 1000L;
                    // A weekday name is shown only when the time is in the same week as now by
                    // isSameWeek's rule; otherwise the earlier label is used.
                    if (isSameWeek(currentTimeInSec, (utcLong / 1000L))) {
                        Calendar calendar = Calendar.getInstance();
                        calendar.setTimeInMillis(utcLong);

                        String dayString = "星期";

                        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, and each case
                        // appends that day's character to the weekday prefix.
                        switch (calendar.get(Calendar.DAY_OF_WEEK)) {
                            case 1:
                                dayString += "日";
                                break;
                            case 2:
                                dayString += "一";
                                break;
                            case 3:
                                dayString += "二";
                                break;
                            case 4:
                                dayString += "三";
                                break;
                            case 5:
                                dayString += "四";
                                break;
                            case 6:
                                dayString += "五";
                                break;
                            case 7:
                                dayString += "六";
                                break;
                        }

                        day = dayString;

                    } else {
                        day = "更早";
                    }
                }
            }
        }
        return day;
    }


    /**
     * 判断两个时间 是否在同一天
     */
    public static boolean isSameCalendarDay(long utcLong1, long utcLong2) {
        // Both seconds values are read in the default zone and compared by year, month and day, so
        // 23:59 and 00:01 on the next day differ.
        Calendar c1 = Calendar.getInstance();
        c1.setTimeInMillis(utcLong1 * 1000);

        Calendar c2 = Calendar.getInstance();
        c2.setTimeInMillis(utcLong2 * 1000);

        return c1.get(Calendar.YEAR) == c2.get(Calendar.YEAR) && c1.get(Calendar.MONTH) == c2.get(Calendar.MONTH) && c1.get(Calendar.DAY_OF_MONTH) == c2.get(Calendar.DAY_OF_MONTH);
    }

    public static String formatElapsedTime(long milliseconds) {
        // Uses the same truncating mm:ss layout as formatPlayTime, but takes a long, so durations
        // beyond the int range work.
        long totalSec = (milliseconds / 1000);
        long totalMin = totalSec / 60;    // 得到分钟
        long sec = totalSec % 60;

        return String.format(Locale.getDefault(), "%02d:%02d", totalMin, sec);
    }

    /**
     * 判断utcLong2是否在utcLong1的前一天
     *
     * @param utcLong1 秒
     * @param utcLong2 秒
     */
    public static boolean isPreviousDay(long utcLong1, long utcLong2) {
        if (utcLong2 >= utcLong1) {
            return false;
        }
        Calendar c1 = Calendar.getInstance();
        c1.setTimeInMillis(utcLong2 * 1000);

        Calendar c2 = Calendar.getInstance();
        c2.setTimeInMillis(utcLong1 * 1000);

        // Requires the same year, so 31 December followed by 1 January returns false even though
        // the days are consecutive.
        return c2.get(Calendar.YEAR) == c1.get(Calendar.YEAR) && c2.get(Calendar.DAY_OF_YEAR) - c1.get(Calendar.DAY_OF_YEAR) == 1;
    }

    /**
     * 返回距离现在的时间
     *
     * @param utcLong 秒
     */
    public static String formatDateAgo(long utcLong) {
        final Date date = new Date(1000L * utcLong);
        final Calendar now = Calendar.getInstance();
        if (matchesDayFormat(utcLong, now)) {
            // Counts whole hours elapsed, truncated: 59 minutes gives 0 and falls to the minutes
            // branch, and 3 h 10 min gives 3 hours. Under one minute shows as 1 minute.
            final int diff = (int) ((now.getTimeInMillis() - date.getTime()) / (60 * 60 * 1000));
            if (diff == 0) {
                long minutes = (now.getTimeInMillis() - date.getTime()) / (60 * 1000);
                if (minutes <= 0) {
                    minutes = 1;
                }
                return minutes + "分钟前";
            } else {
                return diff + "小时前";
            }
        }
        // Day counts since the epoch in local time (the zone's offset added), so diffDays follows
        // local midnights.
        final long diff = ((date.getTime() + now.getTimeZone().getOffset(date.getTime())) / (1000 * 60 * 60 * 24));
        final long now0105 = ((now.getTimeInMillis() + now.getTimeZone().getOffset(now.getTimeInMillis())) / (1000 * 60 * 60 * 24));
        // Example: an event at 23:00 yesterday with now at 01:00 is two hours back but one local
        // midnight back, so diffDays is 1 and the yesterday label is returned.
        final int diffDays = (int) (now0105 - diff);
        // The same local day, which matchesDayFormat has normally answered already.
        if (diffDays == 0) {
            final int diff1 = (int) ((now.getTimeInMillis() - date.getTime()) / (60 * 60 * 1000));
            if (diff1 == 0) {
                long minutes = (now.getTimeInMillis() - date.getTime()) / (60 * 1000);
                if (minutes <= 0) {
                    minutes = 1;
                }
                return minutes + "分钟前";
            } else {
                return diff1 + "小时前";
            }
        } else if (diffDays == 1) {
            return "昨天";
        } else if (diffDays >= 2 && diffDays <= 10) {
            return diffDays + "天前";
        } else {
            return dayFormatHolder.get().format(new Date(utcLong * 1000));
        }
    }

    public static String formatTimeAgo(long utcLong) {
        utcLong *= 1000; //转毫秒
        final long cur = System.currentTimeMillis();
        if (cur == utcLong) {//就是现在
            return "刚刚";
        } else if (cur < utcLong) {
            // A future time shows its date instead of a relative label.
            return dayFormatHolder.get().format(utcLong);
        } else {
            final long diff = cur - utcLong;
            if (diff < 1000) {//1秒以内
                return "刚刚";
            } else if (diff < 1000 * 60) { //1分钟以内
                return (diff / 1000) + "秒前";
            } else if (diff < 1000 * 60 * 60) { //1小时以内
                return (diff / (1000 * 60)) + "分钟前";
            } else if (diff < 1000 * 60 * 60 * 24) { //1天以内
                return (diff / (1000 * 60 * 60)) + "小时前";
            } else if (diff < 1000L * 60 * 60 * 24 * 30) { //30天以内
                return (diff / (1000 * 60 * 60 * 24)) + "天前";
            } else if (diff < 1000L * 60 * 60 * 24 * 365) { //1年以内
                return (diff / (1000L * 60 * 60 * 24 * 30)) + "个月前";
            } else {
                return dayFormatHolder.get().format(utcLong);
            }
        }
    }
}
