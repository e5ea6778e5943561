/*
 * Lists the app features that analytics tracks, each paired with the snake_case string held in its
 * value field.
 */
package cn.fendemex.app.analytics

/**
 * 功能类型
 */
enum class AnalyticsFeature(val value: String) {
    HOMEWORK_PHOTO("homework_photo"),
    HOMEWORK_RECORD("homework_record"),
    WRONG_ANSWER("wrong_answer"),
    ONE_TO_MANY("one_to_many"),
    SMART_PAPER("smart_paper"),
    WORD_STUDY("word_study"),
    STUDY_ROOM("study_room"),
    AI_AGENT("ai_agent"),
    RANKING("ranking"),
    VIP("vip"),
}
