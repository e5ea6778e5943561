/*
 * Immutable value holding check-in streak figures, with equals, hashCode and toString covering all
 * five fields.
 */
package cn.fendemex.app;

public final class StreakStats {
    public final int currentStreak;
    public final int longestStreak;
    public final int totalDays;
    public final boolean isCheckedInToday;
    public final boolean isPendingToday;

    /**
     * Parameter order differs from field order and mixes booleans with ints: (isCheckedInToday,
     * currentStreak, isPendingToday, longestStreak, totalDays). Positional calls must follow it.
     */
    public StreakStats(boolean isCheckedInToday, int currentStreak, boolean isPendingToday,
                       int longestStreak, int totalDays) {
        this.currentStreak = currentStreak;
        this.longestStreak = longestStreak;
        this.totalDays = totalDays;
        this.isCheckedInToday = isCheckedInToday;
        this.isPendingToday = isPendingToday;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) return true;
        // Any other type, including null, compares unequal.
        if (!(obj instanceof StreakStats)) return false;
        StreakStats other = (StreakStats) obj;
        if (this.currentStreak != other.currentStreak) return false;
        if (this.longestStreak != other.longestStreak) return false;
        if (this.totalDays != other.totalDays) return false;
        if (this.isCheckedInToday != other.isCheckedInToday) return false;
        return this.isPendingToday == other.isPendingToday;
    }

    @Override
    public final int hashCode() {
        // Combines the same fields equals compares, multiplying by 31 at each step. With all ints
        // 0 and both flags false, Boolean.hashCode(false) is 1237 and the result is 1237 * 31 +
        // 1237 = 39584.
        int result = this.currentStreak;
        result = result * 31 + this.longestStreak;
        result = result * 31 + this.totalDays;
        result = result * 31 + Boolean.hashCode(this.isCheckedInToday);
        result = result * 31 + Boolean.hashCode(this.isPendingToday);
        return result;
    }

    @Override
    public final String toString() {
        return "StreakStats(currentStreak=" + this.currentStreak + ", longestStreak=" + this.longestStreak + ", totalDays=" + this.totalDays + ", isCheckedInToday=" + this.isCheckedInToday + ", isPendingToday=" + this.isPendingToday + ")";
    }
}
