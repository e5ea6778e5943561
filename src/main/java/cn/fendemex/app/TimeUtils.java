package cn.fendemex.app;

import dates.DateString;
import app.support.TimeZoneProvider;
import datetime.TypeConverters;
import app.support.ZoneOffsetPolicy;
import v5.TimeInfo;

import kotlin.text.Regex;
import kotlin.text.StringsKt;
import kotlin.time.Instant;

import kotlinx.datetime.LocalDateTime;
import kotlinx.datetime.LocalTime;
import kotlinx.datetime.TimeZone;

/**
 * 时间工具类
 */
public final class TimeUtils {

    /**
     * Formats either a String ISO instant or a Number of epoch milliseconds in the system time
     * zone. Null, blank, unparseable or other-typed input gives "--". A null pattern throws at the
     * switch.
     */
    public static String formatTime2(TimeUtils timeUtils, Object timestamp, String pattern) {
        timeUtils.getClass();
        if (timestamp == null || (timestamp instanceof String && StringsKt.isBlank((CharSequence) timestamp))) {
            return "--";
        }

        Instant instant;
        try {
            if (timestamp instanceof String) {
                instant = Instant.Companion.parse((CharSequence) timestamp);
            } else if (timestamp instanceof Number) {
                instant = Instant.Companion.fromEpochMilliseconds(((Number) timestamp).longValue());
            } else {
                return "--";
            }
        } catch (Exception e) {
            return "--";
        }

        // 将模式中小写的月份与小时写法统一为 MM 与 HH
        switch (pattern) {
            // Only these exact patterns are rewritten. Any other pattern, including other
            // mixed-case variants, passes through unchanged.
            case "yyyy-mm-dd": pattern = "yyyy-MM-dd"; break;
            case "mm-dd hh:mm": pattern = "MM-dd HH:mm"; break;
            case "yyyy-mm-dd HH:mm": pattern = "yyyy-MM-dd HH:mm"; break;
            case "yymmdd": pattern = "yyMMdd"; break;
            case "yyyy-mm-dd HH:mm:ss": pattern = "yyyy-MM-dd HH:mm:ss"; break;
            case "mm-dd hh:mm:ss": pattern = "MM-dd HH:mm:ss"; break;
        }

        TimeZone.Companion.getClass();
        var localDateTime = TypeConverters.toLocalDateTime(instant, TimeZoneProvider.systemDefault());
        var localDate = localDateTime.getDate();

        // yyyy is handled before yy, which it contains. The two-digit year is the year text from
        // index 2 on, so 2024 gives 24. A one-digit year throws there.
        int year = localDate.getYear();
        String month = StringsKt.I(2, String.valueOf(localDate.getMonthNumber()));
        String day = StringsKt.I(2, String.valueOf(localDate.getDayOfMonth()));
        String hour = StringsKt.I(2, String.valueOf(localDateTime.getHour()));
        String minute = StringsKt.I(2, String.valueOf(localDateTime.getMinute()));
        String second = StringsKt.I(2, String.valueOf(localDateTime.getSecond()));

        // 依次替换模式中的各个占位符
        return StringsKt.S(StringsKt.S(StringsKt.S(StringsKt.S(StringsKt.S(StringsKt.S(StringsKt.S(pattern, "yyyy",
                String.valueOf(year)), "yy", String.valueOf(year).substring(2)), "MM", month), "dd", day), "HH", hour),
                "mm", minute), "ss", second);
    }

    /**
     * Uses a fixed yyyy-MM-dd HH:mm:ss layout with no fraction. The year is printed as a plain
     * int.
     */
    public static String formatDateTime(LocalDateTime dateTime) {
        int year = dateTime.getDate().getYear();
        String month = StringsKt.I(2, String.valueOf(dateTime.getMonthNumber()));
        String day = StringsKt.I(2, String.valueOf(dateTime.getDayOfMonth()));
        String hour = StringsKt.I(2, String.valueOf(dateTime.getHour()));
        String minute = StringsKt.I(2, String.valueOf(dateTime.getMinute()));
        String second = StringsKt.I(2, String.valueOf(dateTime.getSecond()));

        return year + "-" + month + "-" + day + " " + hour + ":" + minute + ":" + second;
    }

    /**
     * Splits millis into local fields in the system time zone. Zero or negative millis yields
     * null.
     */
    public static TimeInfo buildTimeInfo(long millis) {
        if (millis <= 0L) {
            String msg = Localization.INSTANCE.translate("common.invalid_timestamp");
            com.google.gson.j.y(msg);
            return null;
        }

        Instant instant = Instant.Companion.fromEpochMilliseconds(millis);
        TimeZone.Companion.getClass();
        var localDateTime = TypeConverters.toLocalDateTime(instant, TimeZoneProvider.systemDefault());
        var localDate = localDateTime.getDate();

        int year = localDate.getYear();
        int month = localDate.getMonthNumber();
        int day = localDate.getDayOfMonth();
        int hour = localDateTime.getHour();
        int minute = localDateTime.getMinute();
        int second = localDateTime.getSecond();
        // millis is positive here, so this stays within 0..999. For example, 1700000000123 gives
        // 123.
        int milliseconds = (int) (millis % 1000);

        // This is the DayOfWeek ordinal, so Monday is 0 and Sunday is 6.
        int weekday = localDate.getDayOfWeek().ordinal();

        var startOfDay = new LocalDateTime(localDate, new LocalTime(0, 0, 0, 0));
        var startOfDayInstant = TypeConverters.toInstant2(startOfDay, TimeZoneProvider.systemDefault(), ZoneOffsetPolicy.DEFAULT);
        startOfDayInstant.toEpochMilliseconds();
        String startOfDayString = startOfDayInstant.toString();
        
        // The end-of-day instant carries 999 milliseconds. Its formatted text below stops at
        // 23:59:59, since formatDateTime prints no fraction.
        var endOfDay = new LocalDateTime(localDate, new LocalTime(23, 59, 59, 999000000));
        var endOfDayInstant = TypeConverters.toInstant2(endOfDay, TimeZoneProvider.systemDefault(), ZoneOffsetPolicy.DEFAULT);
        endOfDayInstant.toEpochMilliseconds();
        String endOfDayString = endOfDayInstant.toString();

        return new TimeInfo(
                instant.toString(),
                weekday,
                year + StringsKt.I(2, String.valueOf(month)) + StringsKt.I(2, String.valueOf(day)),
                year + StringsKt.I(2, String.valueOf(month)) + StringsKt.I(2, String.valueOf(day)) +
                        StringsKt.I(2, String.valueOf(hour)) + StringsKt.I(2, String.valueOf(minute)) + StringsKt.I(2, String.valueOf(second)),
                year + "-" + StringsKt.I(2, String.valueOf(month)) + "-" + StringsKt.I(2, String.valueOf(day)),
                StringsKt.I(2, String.valueOf(hour)) + ":" + StringsKt.I(2, String.valueOf(minute)) + ":" + StringsKt.I(2, String.valueOf(second)),
                year + "-" + StringsKt.I(2, String.valueOf(month)) + "-" + StringsKt.I(2, String.valueOf(day)) +
                        " " + StringsKt.I(2, String.valueOf(hour)) + ":" + StringsKt.I(2, String.valueOf(minute)) + ":" + StringsKt.I(2, String.valueOf(second)),
                year + "-" + StringsKt.I(2, String.valueOf(month)) + "-" + StringsKt.I(2, String.valueOf(day)) +
                        " " + StringsKt.I(2, String.valueOf(hour)) + ":" + StringsKt.I(2, String.valueOf(minute)) + ":" + StringsKt.I(2, String.valueOf(second)) +
                        "." + StringsKt.I(3, String.valueOf(milliseconds)),
                new DateString(startOfDayString, formatDateTime(new LocalDateTime(localDate, new LocalTime(0, 0, 0, 0)))),
                new DateString(endOfDayString, formatDateTime(new LocalDateTime(localDate, new LocalTime(23, 59, 59, 0))))
        );
    }

    /**
     * Null or blank input gives "". The pattern is unanchored, so any 1 followed by ten digits
     * matches, even inside a longer digit run.
     */
    public static String maskPhoneNumber(String phone) {
        if (phone == null || StringsKt.isBlank((CharSequence) phone)) return "";
        var regex = new Regex("1\\d{10}");
        return regex.replace((CharSequence) phone, new LazyFactory(7));
    }

    /**
     * Returns 0 for null, blank or unparseable input, which cannot be told apart from the epoch
     * instant itself.
     */
    public static long parseToMillis(String isoString) {
        if (isoString == null || StringsKt.isBlank((CharSequence) isoString)) return 0L;
        try {
            return Instant.Companion.parse(isoString).toEpochMilliseconds();
        } catch (Exception e) {
            return 0L;
        }
    }
}
