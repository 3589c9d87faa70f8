/*
 * Formats and parses epoch-millisecond times with shared static SimpleDateFormat patterns, using
 * the default locale and time zone, and builds relative-time texts. Most public methods each wrap
 * a single pattern; the weekday ones also replace 周 with 星期 in the formatted text. dayToNow and
 * getRemainTime measure a time against the current clock. getDay and getWeek sort a time into day
 * ranges or week ranges that start at midnight today or this week's Monday.
 */
package com.prilaza.store.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class DateUtils {
    /**
     * The public formats are the same instances these methods use, so callers can also format with
     * them directly.
     */
    public static SimpleDateFormat TimeFormat = new SimpleDateFormat("HH:mm");
    private static SimpleDateFormat DateFormat = new SimpleDateFormat("yyyy-MM-dd");
    private static SimpleDateFormat DateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private static SimpleDateFormat DateTime2Format = new SimpleDateFormat("yyyy年MM月dd号 HH:mm:ss");
    private static SimpleDateFormat DateTime3Format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    /**
     * The two literals join into the single pattern MMMdd日.
     */
    public static SimpleDateFormat MonthDayFormat = new SimpleDateFormat("MMM" + "dd日");
    private static SimpleDateFormat MonthTimeFormat = new SimpleDateFormat("MM-dd HH:mm");
    public static SimpleDateFormat DayFormat = new SimpleDateFormat("dd");
    public static SimpleDateFormat MonthFormat = new SimpleDateFormat("MM月");
    private static SimpleDateFormat DateTimeFormatIMG = new SimpleDateFormat("yyyy-MM-dd_HH:mm:ss");
    public static SimpleDateFormat WeekFormat = new SimpleDateFormat("EEE");
    public static SimpleDateFormat NextWeekFormat = new SimpleDateFormat("下EEE");
    public static SimpleDateFormat LastWeekFormat = new SimpleDateFormat("上EEE");
    public static SimpleDateFormat DayWithWeekFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm E");
    public static SimpleDateFormat DayWithWeekFormatDot = new SimpleDateFormat("MM.dd E HH:mm:ss");

    public static String dateFromTime(long time) {
        return DateFormat.format(time);
    }

    public static String dateTimeFromTimeIMG(long time) {
        return DateTimeFormatIMG.format(time);
    }

    public static String dateTimeFromTime(long time) {
        return DateTimeFormat.format(time);
    }

    public static String dateTime2FromTime(long time) {
        return DateTime2Format.format(time);
    }

    public static String dateTime3FromTime(long time) {
        return DateTime3Format.format(time);
    }

    public static String monthTimeFromTime(long time) {
        return MonthTimeFormat.format(time);
    }

    public static String dayWithWeekFromTime(long time) {
        // If the locale prints weekdays as, say, 周一, the output carries 星期一 instead.
        return DayWithWeekFormat.format(time).replace("周", "星期");
    }

    public static String weekFromTime(long time) {
        return WeekFormat.format(time).replace("周", "星期");
    }

    public static String dayOfMonthFromTime(long time) {
        return DayFormat.format(time);
    }

    public static String monthFromTime(long time) {
        return MonthFormat.format(time);
    }

    public static String dayOfWeekDateDotTime(long time) {
        return DayWithWeekFormatDot.format(time).replace("周", "星期");
    }

    /**
     * Expects yyyy-MM-dd text and returns local midnight of that day; a start that cannot be
     * parsed throws ParseException.
     */
    public static long longFromDay(String day) throws ParseException {
        return DateFormat.parse(day).getTime();
    }

    public static long longFromDateTime(String datetime) throws ParseException {
        return DateTimeFormat.parse(datetime).getTime();
    }

    /**
     * Gives the same output as dateFromTime.
     */
    public static String dayCount(long time) {
        return DateFormat.format(time);
    }

    /**
     * Returns a label for today (or an empty string when showToday is false), tomorrow, the day
     * after, yesterday or the day before; any time outside those ranges gives null.
     */
    private static String getDay(long time, boolean showToday) {
        Calendar calendarToday = Calendar.getInstance();// 今天
        // Keeps today's date and sets hour, minute and second to zero, which gives the start of
        // today.
        calendarToday.set(calendarToday.get(Calendar.YEAR), calendarToday.get(Calendar.MONTH), calendarToday.get(Calendar.DATE), 0, 0, 0);

        long todayBegin = calendarToday.getTimeInMillis();
        // 24 * 1000 * 60 * 60 is 86,400,000, which fits in an int before it is added to the long.
        long tomorrowBegin = todayBegin + 24 * 1000 * 60 * 60;
        long afterTomorrowBegin = tomorrowBegin + 24 * 1000 * 60 * 60;
        long aftAfterTomorrowBegin = afterTomorrowBegin + 24 * 1000 * 60 * 60;
        long yesterdayBegin = todayBegin - 24 * 1000 * 60 * 60;
        long beforeYesterdayBegin = yesterdayBegin - 24 * 1000 * 60 * 60;
        // For example, a time 30 hours after todayBegin is not below tomorrowBegin (24 h) but is
        // below afterTomorrowBegin (48 h), so it gets the tomorrow label.
        if (time >= todayBegin) {
            if (tomorrowBegin > time) {
                return showToday ? "今天" : "";
            } else if (afterTomorrowBegin > time) {
                return "明天";
            } else if (aftAfterTomorrowBegin > time) {
                return "后天";
            }
        } else {
            if (time > yesterdayBegin) {
                return "昨天";
            } else if (time > beforeYesterdayBegin) {
                return "前天";
            }
        }
        return null;
    }

    /**
     * Moves the calendar to Monday of its current week and clears the time fields, then labels the
     * time by week.
     */
    private static String getWeek(long time) {
        Calendar todayMonday = Calendar.getInstance();// 今天
        todayMonday.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
        todayMonday.set(Calendar.HOUR, 0);
        todayMonday.set(Calendar.MINUTE, 0);
        todayMonday.set(Calendar.SECOND, 0);

        long monday = todayMonday.getTimeInMillis();
        // 7 * 24 * 1000 * 60 * 60 is 604,800,000, which still fits in an int.
        long nextMonday = monday + 7 * 24 * 1000 * 60 * 60;
        long afterNextMonday = nextMonday + 7 * 24 * 1000 * 60 * 60;

        long lastMonday = monday - 7 * 24 * 1000 * 60 * 60;

        // A time in this week gives a plain weekday, next week uses NextWeekFormat and last week
        // uses LastWeekFormat; anything else gives null.
        if (time >= monday) {
            if (nextMonday > time) {
                return WeekFormat.format(time);
            } else if (afterNextMonday > time) {

                return NextWeekFormat.format(time);
            }
        } else {

            if (time > lastMonday) {
                return LastWeekFormat.format(time);
            }
        }
        return null;
    }

    public static String dayToNow(long time) {
        Calendar now = Calendar.getInstance();
        long nowTime = now.getTimeInMillis();
        long count = nowTime - time;
        String name = "";
        // Integer division yields whole minutes. For example, 90 minutes ago gives 90, which is 60
        // or more, so it becomes 1 and the result is 1小时前.
        count = count / (1000 * 60); //分钟
        if (count < 60) {
            if (count == 0) {
                name = "刚刚";
            } else {
                name = count + "分钟前";
            }
        } else {//分钟大于60
            count = count / 60;//小时
            if (count < 24) {
                name = count + "小时前";
            } else { //小时大于24
                // Months are counted as 30 days and years as 12 such months. For example, 400 days
                // gives 13 months, which is 12 or more, so the result is 1 year.
                count = count / 24;  //天
                if (count < 30) {
                    name = count + "天前";
                } else { //天大于30
                    count = count / 30;
                    if (count < 12) {
                        name = count + "个月前";
                    } else {
                        count = count / 12;
                        name = count + "年前";
                    }
                }
            }

        }
        return name;
    }

    /**
     * Compares against today's yyyy-MM-dd text, so a date string in any other format returns
     * false.
     */
    public static boolean isToday(String date) {
        Calendar calendarToday = Calendar.getInstance();
        String todayDate = DateFormat.format(calendarToday.getTimeInMillis());
        return todayDate.equals(date);
    }

    /**
     * createTime is in seconds, since it is compared with currentTimeMillis / 1000, and the window
     * is 90 minutes (5400 s). For example, 100 s after creation leaves 5300 s, which prints as
     * 剩余时间: 88分20秒. Once the window has passed, the result is an empty string.
     */
    public static String getRemainTime(long createTime) {
        StringBuilder stringBuilder = new StringBuilder();
        long currentTime= System.currentTimeMillis()/1000;
        long remainTime = 90 * 60 - (currentTime - createTime);
        if (remainTime > 0) {
            // The cast applies before the division by 60, so the minute count is whole minutes.
            int minute = (int) remainTime / 60;
            int second = (int) remainTime - minute * 60;
            // Minutes and seconds below 10 get a leading zero, so both always print as two digits.
            if (minute < 10) {
                stringBuilder.append("剩余时间: 0" + minute + "分");
            } else {
                stringBuilder.append("剩余时间: " + minute + "分");
            }
            if (second < 10) {
                stringBuilder.append("0" + second + "秒");
            } else {
                stringBuilder.append(second + "秒");
            }
        }
        return stringBuilder.toString();
    }
}
