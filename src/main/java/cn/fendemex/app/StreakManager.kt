/*
 * Tracks a daily check-in streak in the store field under four keys: the last check-in date as
 * zero-padded year-month-day text, the current count, the longest streak and the total days.
 * checkIn updates them at most once per local calendar day. getStreakStatus only reads and derives
 * today's view. mergeCheckIns builds the same statistics from remote timestamps, combines them
 * with the local view mostly by taking larger values, and writes the result back. Every "today"
 * comes from the device's current system time zone.
 */
package cn.fendemex.app

import com.google.android.gms.internal.mlkit_vision_common.b7_2
import kotlinx.datetime.Clock
import kotlinx.datetime.DateTimeUnit
import kotlinx.datetime.LocalDate
import kotlinx.datetime.TimeZone
import kotlinx.datetime.minus
import kotlinx.datetime.toLocalDateTime

/**
 * 连续签到天数管理器，数据保存在本地存储中
 */
class StreakManager {
    val store = b7_2.b()

    companion object {
        @JvmStatic
        fun currentDateString(): String {
            val now = Clock.System.now()
            val date = now.toLocalDateTime(TimeZone.currentSystemDefault()).date
            // Zero padding makes the text equal the stored string exactly. Month 3, day 5 becomes
            // "-03-05".
            return "${date.year}-${date.monthNumber.toString().padStart(2, '0')}-${date.dayOfMonth.toString().padStart(2, '0')}"
        }

        @JvmStatic
        fun isYesterday(dateStr: String): Boolean {
            // An empty string means there has never been a check-in.
            if (dateStr.isEmpty()) return false
            return try {
                val parts = dateStr.split("-")
                // This return exits isYesterday. Unpadded parts also parse, while non-numeric
                // parts or impossible dates throw and fall into the catch, giving false.
                if (parts.size != 3) return false
                val inputDate = LocalDate(parts[0].toInt(), parts[1].toInt(), parts[2].toInt())
                val today = Clock.System.now().toLocalDateTime(TimeZone.currentSystemDefault()).date
                val yesterday = today.minus(1, DateTimeUnit.DAY)
                inputDate == yesterday
            } catch (e: Exception) {
                false
            }
        }
    }

    /**
     * 今日签到：上次签到为昨天时连续天数加一，否则从 1 重新开始
     */
    fun checkIn() {
        val today = currentDateString()
        val lastCheckInDate = store.getString2("streak_last_check_in_date", "")
        // A repeat call on the same day changes nothing, so totals are not double-counted.
        if (lastCheckInDate != today) {
            val count = store.getInt2("streak_count")
            // A gap of two or more days, or an empty or unparseable last date, restarts the streak
            // at 1.
            val newStreak = if (isYesterday(lastCheckInDate)) {
                count + 1
            } else {
                1
            }
            store.putString2("streak_last_check_in_date", today)
            // putInt2 takes the value first and then the key, the reverse of putString2.
            store.putInt2(newStreak, "streak_count")
            store.putInt2(store.getInt2("streak_total_days") + 1, "streak_total_days")
            if (newStreak > store.getInt2("streak_longest")) {
                store.putInt2(newStreak, "streak_longest")
            }
        }
    }

    fun getStreakStatus(): StreakStats {
        val lastCheckInDate = store.getString2("streak_last_check_in_date", "")
        
        // The stored count only counts while the last date is today or yesterday. Older dates
        // report 0 but leave the stored count untouched.
        val currentStreak = if (lastCheckInDate.isNotEmpty()) {
            if (lastCheckInDate == currentDateString()) {
                store.getInt2("streak_count")
            } else if (isYesterday(lastCheckInDate)) {
                store.getInt2("streak_count")
            } else {
                0
            }
        } else {
            0
        }

        val longestStreak = store.getInt2("streak_longest")
        val totalDays = store.getInt2("streak_total_days")

        val isCheckedInToday = store.getString2("streak_last_check_in_date", "") == currentDateString()
        val latestCheckInDate = store.getString2("streak_last_check_in_date", "")
        // Pending means yesterday was checked in but today is not yet, so the streak survives
        // until today ends.
        val isPendingToday = latestCheckInDate.isNotEmpty() &&
                store.getString2("streak_last_check_in_date", "") != currentDateString() &&
                isYesterday(latestCheckInDate)

        return StreakStats(
            isCheckedInToday,
            currentStreak,
            isPendingToday,
            longestStreak,
            totalDays
        )
    }

    /**
     * 合并远程历史签到时间和本地记录，并写回本地存储
     */
    fun mergeCheckIns(checkinTimes: ArrayList<String>): StreakStats {
        val remoteDates = checkinTimes.mapNotNull { isoStr ->
            // parse the date part before 'T' or a space separator
            val datePart = isoStr.substringBefore('T').substringBefore(' ')
            val parts = datePart.split("-")
            if (parts.size == 3) {
                try { LocalDate(parts[0].toInt(), parts[1].toInt(), parts[2].toInt()) } catch (e: Exception) { null }
            } else {
                null
            }
        }.toSet()

        // 根据远程历史签到日期计算统计
        val remoteResult = if (remoteDates.isEmpty()) {
            StreakStats(false, 0, false, 0, 0)
        } else {
            val sortedDates = remoteDates.sorted()
            val today = Clock.System.now().toLocalDateTime(TimeZone.currentSystemDefault()).date
            val yesterday = today.minus(1, DateTimeUnit.DAY)

            // 计算当前连续天数
            var currentStreak = 0
            // The current streak only exists if it reaches today or yesterday. Otherwise the
            // anchor is null and the streak stays 0.
            val anchor = when {
                remoteDates.contains(today) -> today
                remoteDates.contains(yesterday) -> yesterday
                else -> null
            }

            // 计算最长连续
            var longest = 1
            var tempStreak = 1
            for (i in 1 until sortedDates.size) {
                val prev = sortedDates[i - 1]
                val curr = sortedDates[i]
                // Sorted dates d1, d2, d4 give tempStreak 1, 2, 1, so longest is 2.
                if (curr.minus(1, DateTimeUnit.DAY) == prev) {
                    tempStreak++
                } else {
                    tempStreak = 1
                }
                longest = maxOf(longest, tempStreak)
            }

            // 推算最新签到天数
            if (anchor != null) {
                currentStreak = 1
                // Walks backward one day at a time from the anchor. For example, with today,
                // yesterday and two days ago present, the streak is 3.
                var check = anchor.minus(1, DateTimeUnit.DAY)
                while (remoteDates.contains(check)) {
                    currentStreak++
                    check = check.minus(1, DateTimeUnit.DAY)
                }
            }

            StreakStats(
                remoteDates.contains(today),
                currentStreak,
                !remoteDates.contains(today) && remoteDates.contains(yesterday),
                longest,
                remoteDates.size
            )
        }

        // With no usable remote dates, the local view is returned and nothing is written.
        if (remoteResult.totalDays <= 0) {
            return getStreakStatus()
        }

        // 与本地记录合并，各项取较大值
        val localResult = getStreakStatus()

        val mergedCheckedInToday = remoteResult.isCheckedInToday || localResult.isCheckedInToday
        // If one side checked in only yesterday and the other checked in today, the pending side's
        // streak gains one. A remote pending streak of 3 with a local check-in today merges to 4.
        val mergedStreak = maxOf(
            if (remoteResult.isPendingToday && localResult.isCheckedInToday) remoteResult.currentStreak + 1 else remoteResult.currentStreak,
            if (localResult.isPendingToday && remoteResult.isCheckedInToday) localResult.currentStreak + 1 else localResult.currentStreak
        )
        val finalResult = StreakStats(
            mergedCheckedInToday,
            mergedStreak,
            !mergedCheckedInToday && (remoteResult.isPendingToday || localResult.isPendingToday),
            maxOf(remoteResult.longestStreak, localResult.longestStreak, mergedStreak),
            maxOf(remoteResult.totalDays, localResult.totalDays)
        )

        // 写回本地存储
        store.putInt2(finalResult.currentStreak, "streak_count")
        store.putInt2(finalResult.longestStreak, "streak_longest")
        store.putInt2(finalResult.totalDays, "streak_total_days")
        // The stored last date becomes today, or yesterday when pending. Otherwise the existing
        // local value is kept.
        val lastCheckInDate = if (finalResult.isCheckedInToday) {
            currentDateString()
        } else if (finalResult.isPendingToday) {
            val yesterday = Clock.System.now().toLocalDateTime(
                    TimeZone.currentSystemDefault()
                ).date.minus(1, DateTimeUnit.DAY)
            "${yesterday.year}-${yesterday.monthNumber.toString().padStart(2, '0')}-${yesterday.dayOfMonth.toString().padStart(2, '0')}"
        } else {
            store.getString2("streak_last_check_in_date", "")
        }
        if (lastCheckInDate.isNotEmpty()) {
            store.putString2("streak_last_check_in_date", lastCheckInDate)
        }

        return finalResult
    }
}
