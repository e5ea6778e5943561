package cn.fendemex.app

import dates.DateString

/**
 * Date range of the classroom queries: the local day that contains the given time, from its first
 * to its last second.
 */
class DateRangeHelper {
    fun rangeOf(millis: Long): Pair<DateString, DateString> {
        val info = TimeUtils.buildTimeInfo(millis)
        return info.start to info.end
    }
}
