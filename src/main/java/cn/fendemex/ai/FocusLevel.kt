package cn.fendemex.ai

/**
 * 专注等级
 */
enum class FocusLevel {
    /**
     * Declared from most to least focused, so ordinal follows that order.
     */
    HIGH,       // 高度专注
    MEDIUM,     // 中度专注
    LOW,        // 注意力不集中
    VERY_LOW    // 完全分心
}
