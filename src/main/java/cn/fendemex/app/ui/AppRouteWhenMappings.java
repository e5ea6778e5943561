package cn.fendemex.app.ui;

import cn.fendemex.app.AppRoute;

/**
 * Maps an AppRoute ordinal to a branch number for a switch. Routes not listed keep 0, which
 * matches no case and reaches the default branch.
 */
public abstract class AppRouteWhenMappings {
    public static final int[] $EnumSwitchMapping$0;

    static {
        // Sized by the runtime constant count, so every ordinal indexes in range even if AppRoute
        // gains constants. New constants read 0.
        int[] mapping = new int[AppRoute.values().length];
        try {
            // Each entry is guarded on its own. If a constant is missing at runtime,
            // NoSuchFieldError leaves its slot at 0. Without the guard, class initialization would
            // fail, and with it every switch that reads this table.
            mapping[AppRoute.PRIVACY_POLICY_SCREEN.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[AppRoute.USER_AGREEMENT_SCREEN.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[AppRoute.PHONE_LOGIN.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[AppRoute.PASSWORD_LOGIN.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[AppRoute.HOME.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[AppRoute.AGENT_HOME.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[AppRoute.USER_HOME.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[AppRoute.CLASS_HOME.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[AppRoute.RANKING_HOME.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[AppRoute.HOME_WORK.ordinal()] = 10;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[AppRoute.WORD_STUDY.ordinal()] = 11;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[AppRoute.ONE_TO_MANY.ordinal()] = 12;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[AppRoute.ONE_TO_MANY_RESULT.ordinal()] = 13;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[AppRoute.SMART_PAPER.ordinal()] = 14;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[AppRoute.SMART_PAPER_RESULT.ordinal()] = 15;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[AppRoute.WRONG_ANSWER.ordinal()] = 16;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[AppRoute.HOME_WORK_RECORD.ordinal()] = 17;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[AppRoute.CORRECT_RESULT_SCREEN.ordinal()] = 18;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[AppRoute.WRONG_ANSWER_ANALYSIS.ordinal()] = 19;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[AppRoute.HOME_WORK_PHOTO.ordinal()] = 20;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[AppRoute.GESTURE_TEST.ordinal()] = 21;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[AppRoute.STUDY_ROOM_STUDENT_LEARNING.ordinal()] = 22;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[AppRoute.ABOUT_SCREEN.ordinal()] = 23;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[AppRoute.SETTING_SCREEN.ordinal()] = 24;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[AppRoute.VIP_SCREEN.ordinal()] = 25;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[AppRoute.VIP_PAY_SCREEN.ordinal()] = 26;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[AppRoute.PERSONAL_INFO_SCREEN.ordinal()] = 27;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[AppRoute.PERSONALIZATION_SCREEN.ordinal()] = 28;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[AppRoute.LANGUAGE_SCREEN.ordinal()] = 29;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[AppRoute.CHANGE_NAME_SCREEN.ordinal()] = 30;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[AppRoute.SET_PASSWORD.ordinal()] = 31;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[AppRoute.HOW_TO_USE_FENDEMEX_SCREEN.ordinal()] = 32;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[AppRoute.CUSTOMER_SERVICE_CENTER_SCREEN.ordinal()] = 33;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[AppRoute.POINTS_HISTORY.ordinal()] = 34;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[AppRoute.POINTS_RULES.ordinal()] = 35;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[AppRoute.LOGIN.ordinal()] = 36;
        } catch (NoSuchFieldError e) {}
        // Values run from 1 to 36 in branch order, for example HOME's slot holds 5. Changing a
        // value means changing the matching case in the switch that reads this array.
        $EnumSwitchMapping$0 = mapping;
    }
}
