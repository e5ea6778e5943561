/*
 * Declares the fixed set of app route constants, one per screen or flow, with no data or behavior
 * attached.
 */
package cn.fendemex.app

/**
 * Each constant's name and ordinal follow declaration order, so reordering or renaming changes any
 * value stored or compared by ordinal or name.
 */
enum class AppRoute {
    LOGIN,
    AGENT_HOME,         // 代理人Home
    HOME,
    CLASS_HOME,
    RANKING_HOME,
    USER_HOME,          // 用户（我的Page）
    PERSONAL_INFO_SCREEN,
    CHANGE_NAME_SCREEN,
    STUDY_ROOM_STUDENT_LEARNING,
    ABOUT_SCREEN,
    SETTING_SCREEN,
    PRIVACY_POLICY_SCREEN,
    USER_AGREEMENT_SCREEN,
    CUSTOMER_SERVICE_CENTER_SCREEN,
    HOW_TO_USE_FENDEMEX_SCREEN,
    VIP_SCREEN,
    VIP_PAY_SCREEN,
    PHONE_LOGIN,
    PASSWORD_LOGIN,
    SET_PASSWORD,
    HOME_WORK,
    WORD_STUDY,
    ONE_TO_MANY,
    ONE_TO_MANY_RESULT,
    SMART_PAPER,
    SMART_PAPER_RESULT,
    WRONG_ANSWER,
    HOME_WORK_RECORD,      // 作业record列表Page
    HOME_WORK_PHOTO,       // 拍照Page
    GESTURE_TEST,          // 手势测试Page
    CORRECT_RESULT_SCREEN,
    WRONG_ANSWER_ANALYSIS,
    PERSONALIZATION_SCREEN,
    LANGUAGE_SCREEN,
    POINTS_HISTORY,
    POINTS_RULES,
}
