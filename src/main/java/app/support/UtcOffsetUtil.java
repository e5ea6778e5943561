/*
 * Builds kotlinx UtcOffset values through java.time ZoneOffset, either from optional hour, minute
 * and second parts or by parsing text with a caller-supplied formatter. The three lazy formatters
 * come from LazyFactory kinds 0 to 2 and are built on first access. Invalid components are
 * reported and give null, while parse failures are rethrown as DateTimeFormatException.
 */
package app.support;

import java.time.DateTimeException;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;

import kotlin.Lazy;
import kotlin.LazyKt;

import kotlinx.datetime.DateTimeFormatException;
import kotlinx.datetime.UtcOffset;

import logging.Logger2;

public abstract class UtcOffsetUtil {
    public static final Lazy offsetFormatter = LazyKt.lazy(new LazyFactory(0));
    public static final Lazy offsetHourFormatter = LazyKt.lazy(new LazyFactory(1));
    public static final Lazy offsetZoneFormatter = LazyKt.lazy(new LazyFactory(2));

    /**
     * Missing minutes and seconds count as 0. Without hours, minutes are split into hours and
     * remainder, so 90 gives +01:30 and -90 gives -01:30. With every part null, the result is a
     * zero offset. Mixed signs such as 5 hours and -30 minutes are rejected by ZoneOffset.
     */
    public static final UtcOffset ofComponents(Integer hours, Integer minutes, Integer seconds) {
        try {
            ZoneOffset zoneOffset = null;
            if (hours != null) {
                int iIntValue = hours.intValue();
                if (minutes == null) {
                    minutes = 0;
                }
                int iIntValue2 = minutes.intValue();
                if (seconds == null) {
                    seconds = 0;
                }
                zoneOffset = ZoneOffset.ofHoursMinutesSeconds(iIntValue, iIntValue2, seconds.intValue());
            } else if (minutes != null) {
                if (seconds == null) {
                    seconds = 0;
                }
                zoneOffset = ZoneOffset.ofHoursMinutesSeconds(minutes.intValue() / 60, minutes.intValue() % 60, seconds.intValue());
            } else {
                if (seconds == null) {
                    seconds = 0;
                }
                zoneOffset = ZoneOffset.ofTotalSeconds(seconds.intValue());
            }
            return new UtcOffset(zoneOffset);
        } catch (DateTimeException e) {
            // The invalid-offset error is reported through Logger2, and null is returned instead
            // of throwing.
            Logger2.report(e);
            return null;
        }
    }

    public static final UtcOffset parseOffset(String text, DateTimeFormatter formatter) {
        try {
            // ZoneOffsetQuery extracts the offset from the parsed result, so text that parses but
            // carries no offset also ends in DateTimeException.
            ZoneOffset offset = (ZoneOffset) formatter.parse(text, new ZoneOffsetQuery());
            return new UtcOffset(offset);
        } catch (DateTimeException exception) {
            throw new DateTimeFormatException(exception);
        }
    }
}
