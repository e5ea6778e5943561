package v5

import dates.DateString

/**
 * The local fields of one instant (TimeUtils.buildTimeInfo): [weekIndex] is 0 for Monday to 6
 * for Sunday; [start] and [end] are the first and last second of its day.
 */
data class TimeInfo(
    /** ISO-8601 UTC text of the instant. */
    val iso: String,
    val weekIndex: Int,
    /** "yyyyMMdd". */
    val compactDate: String,
    /** "yyyyMMddHHmmss". */
    val compactDateTime: String,
    /** "yyyy-MM-dd". */
    val dateText: String,
    /** "HH:mm:ss". */
    val timeText: String,
    /** "yyyy-MM-dd HH:mm:ss". */
    val dateTimeText: String,
    /** "yyyy-MM-dd HH:mm:ss.SSS". */
    val dateTimeMillisText: String,
    val start: DateString,
    val end: DateString,
)
