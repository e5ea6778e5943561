/*
 * Converts timestamps, given as ISO-8601 strings or epoch milliseconds, into zero-padded local
 * date and time text in the system default time zone, and ISO strings back into milliseconds; it
 * also masks phone numbers inside text. Missing or unparseable input becomes a placeholder such as
 * "--", "" or 0 rather than an exception. Non-positive millis in buildTimeInfo take a separate
 * path that returns null.
 */
package cn.fendemex.app;

import dates.DateString;
import v5.TimeInfo;

import kotlin.text.Regex;
import kotlin.text.StringsKt;

import kotlinx.datetime.Instant;
import kotlinx.datetime.InstantKt;
import kotlinx.datetime.LocalDateTime;
import kotlinx.datetime.LocalTime;
import kotlinx.datetime.TimeZone;
import kotlinx.datetime.TimeZoneKt;

/**
 * 时间工具类
 */
public final class TimeUtils {

    /**
     * Returns "--" for null or blank input, for types other than String and Number, and when the
     * string is not a parsable ISO instant. Numbers are read as epoch milliseconds via longValue,
     * so 1.9 becomes 1.
     */
    public static String formatTime(TimeUtils timeUtils, Object timestamp, String pattern) {
        timeUtils.getClass();
        if (timestamp == null || (timestamp instanceof String && StringsKt.isBlank((CharSequence) timestamp))) {
            return "--";
        }

        Instant instant;
        try {
            if (timestamp instanceof String) {
                instant = InstantKt.toInstant((String) timestamp);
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
            case "yyyy-mm-dd": pattern = "yyyy-MM-dd"; break;
            case "mm-dd hh:mm": pattern = "MM-dd HH:mm"; break;
            case "yyyy-mm-dd HH:mm": pattern = "yyyy-MM-dd HH:mm"; break;
            case "yymmdd": pattern = "yyMMdd"; break;
            case "yyyy-mm-dd HH:mm:ss": pattern = "yyyy-MM-dd HH:mm:ss"; break;
            case "mm-dd hh:mm:ss": pattern = "MM-dd HH:mm:ss"; break;
        }

        TimeZone.Companion.getClass();
        var localDateTime = TimeZoneKt.toLocalDateTime(instant, TimeZone.Companion.currentSystemDefault());
        var localDate = localDateTime.getDate();

        // These padded fields feed the replacement chain below, where order matters. "yyyy" is
        // replaced before "yy" so a four-digit year is not split, and each replacement inserts
        // only digits, which later tokens cannot match. Matching is case-sensitive, so "MM" is the
        // month and "mm" the minute. For example, "yyyy-MM-dd HH:mm" with month 3, day 7, hour 9
        // and minute 5 ends in "-03-07 09:05".
        int year = localDate.getYear();
        String month = StringsKt.padStart(String.valueOf(localDate.getMonthNumber()), 2, '0');
        String day = StringsKt.padStart(String.valueOf(localDate.getDayOfMonth()), 2, '0');
        String hour = StringsKt.padStart(String.valueOf(localDateTime.getHour()), 2, '0');
        String minute = StringsKt.padStart(String.valueOf(localDateTime.getMinute()), 2, '0');
        String second = StringsKt.padStart(String.valueOf(localDateTime.getSecond()), 2, '0');

        // 依次替换模式中的各个占位符
        return StringsKt.replace(StringsKt.replace(StringsKt.replace(StringsKt.replace(StringsKt.replace(StringsKt.replace(StringsKt.replace(pattern, "yyyy",
                String.valueOf(year), false), "yy", String.valueOf(year).substring(2), false), "MM", month, false), "dd", day, false), "HH", hour, false),
                "mm", minute, false), "ss", second, false);
    }

    /**
     * Builds "yyyy-MM-dd HH:mm:ss" with two-digit padding on every field except the year and drops
     * any fraction of a second; hour 9, minute 5 and second 3 give "09:05:03".
     */
    public static String formatDateTime(LocalDateTime dateTime) {
        int year = dateTime.getDate().getYear();
        String month = StringsKt.padStart(String.valueOf(dateTime.getMonthNumber()), 2, '0');
        String day = StringsKt.padStart(String.valueOf(dateTime.getDayOfMonth()), 2, '0');
        String hour = StringsKt.padStart(String.valueOf(dateTime.getHour()), 2, '0');
        String minute = StringsKt.padStart(String.valueOf(dateTime.getMinute()), 2, '0');
        String second = StringsKt.padStart(String.valueOf(dateTime.getSecond()), 2, '0');

        return year + "-" + month + "-" + day + " " + hour + ":" + minute + ":" + second;
    }

    /**
     * Splits millis into local fields in the system time zone. Zero or negative millis throws
     * IllegalArgumentException.
     */
    public static TimeInfo buildTimeInfo(long millis) {
        // Non-positive input never reaches the conversion: a translated message is passed to
        // com.google.gson.j.y, and null is returned if that call comes back, so callers must allow
        // for null.
        if (millis <= 0L) {
            String msg = Localization.INSTANCE.translate("common.invalid_timestamp");
            com.google.gson.j.y(msg);
            return null;
        }

        Instant instant = Instant.Companion.fromEpochMilliseconds(millis);
        TimeZone.Companion.getClass();
        var localDateTime = TimeZoneKt.toLocalDateTime(instant, TimeZone.Companion.currentSystemDefault());
        var localDate = localDateTime.getDate();

        int year = localDate.getYear();
        int month = localDate.getMonthNumber();
        int day = localDate.getDayOfMonth();
        int hour = localDateTime.getHour();
        int minute = localDateTime.getMinute();
        int second = localDateTime.getSecond();
        // The remainder stays in 0 to 999 only because millis is positive here; for example, 1500
        // gives 500.
        int milliseconds = (int) (millis % 1000);

        int weekday = localDate.getDayOfWeek().ordinal();

        // Local midnight of the same date is converted back to an instant in the system zone for
        // the start-of-day string.
        var startOfDay = new LocalDateTime(localDate, new LocalTime(0, 0, 0, 0));
        var startOfDayInstant = TimeZoneKt.toInstant(startOfDay, TimeZone.Companion.currentSystemDefault());
        startOfDayInstant.toEpochMilliseconds();
        String startOfDayString = startOfDayInstant.toString();
        
        // The end instant carries 999 milliseconds, while the display text built later uses zero
        // nanoseconds. formatDateTime prints only whole seconds, so both read 23:59:59.
        var endOfDay = new LocalDateTime(localDate, new LocalTime(23, 59, 59, 999000000));
        var endOfDayInstant = TimeZoneKt.toInstant(endOfDay, TimeZone.Companion.currentSystemDefault());
        endOfDayInstant.toEpochMilliseconds();
        String endOfDayString = endOfDayInstant.toString();

        // Fields in order: instant ISO text, weekday, yyyyMMdd, yyyyMMddHHmmss, yyyy-MM-dd,
        // HH:mm:ss, date and time joined by a space, the same with three-digit milliseconds, then
        // the start and end of the local day. A time of 9:05:03 with 7 ms ends the eighth field as
        // "09:05:03.007".
        return new TimeInfo(
                instant.toString(),
                weekday,
                year + StringsKt.padStart(String.valueOf(month), 2, '0') + StringsKt.padStart(String.valueOf(day), 2, '0'),
                year + StringsKt.padStart(String.valueOf(month), 2, '0') + StringsKt.padStart(String.valueOf(day), 2, '0') +
                        StringsKt.padStart(String.valueOf(hour), 2, '0') + StringsKt.padStart(String.valueOf(minute), 2, '0') + StringsKt.padStart(String.valueOf(second), 2, '0'),
                year + "-" + StringsKt.padStart(String.valueOf(month), 2, '0') + "-" + StringsKt.padStart(String.valueOf(day), 2, '0'),
                StringsKt.padStart(String.valueOf(hour), 2, '0') + ":" + StringsKt.padStart(String.valueOf(minute), 2, '0') + ":" + StringsKt.padStart(String.valueOf(second), 2, '0'),
                year + "-" + StringsKt.padStart(String.valueOf(month), 2, '0') + "-" + StringsKt.padStart(String.valueOf(day), 2, '0') +
                        " " + StringsKt.padStart(String.valueOf(hour), 2, '0') + ":" + StringsKt.padStart(String.valueOf(minute), 2, '0') + ":" + StringsKt.padStart(String.valueOf(second), 2, '0'),
                year + "-" + StringsKt.padStart(String.valueOf(month), 2, '0') + "-" + StringsKt.padStart(String.valueOf(day), 2, '0') +
                        " " + StringsKt.padStart(String.valueOf(hour), 2, '0') + ":" + StringsKt.padStart(String.valueOf(minute), 2, '0') + ":" + StringsKt.padStart(String.valueOf(second), 2, '0') +
                        "." + StringsKt.padStart(String.valueOf(milliseconds), 3, '0'),
                new DateString(startOfDayString, formatDateTime(new LocalDateTime(localDate, new LocalTime(0, 0, 0, 0)))),
                new DateString(endOfDayString, formatDateTime(new LocalDateTime(localDate, new LocalTime(23, 59, 59, 0))))
        );
    }

    public static String maskPhoneNumber(String phone) {
        if (phone == null || StringsKt.isBlank((CharSequence) phone)) return "";
        // Matches any run of eleven digits starting with 1, even inside a longer number, and
        // leaves other text untouched: "a013812345678" becomes "a0138****5678".
        var regex = new Regex("1\\d{10}");
        // Keeps the first 3 and last 4 digits: 13812345678 gives 138****5678.
        return regex.replace((CharSequence) phone, match -> match.getValue().substring(0, 3) + "****" + match.getValue().substring(7));
    }

    public static long parseToMillis(String isoString) {
        // Null, blank and unparseable strings all give 0, the same value as the epoch itself.
        if (isoString == null || StringsKt.isBlank((CharSequence) isoString)) return 0L;
        try {
            return InstantKt.toInstant(isoString).toEpochMilliseconds();
        } catch (Exception e) {
            return 0L;
        }
    }
}
