/*
 * Lists study room subscription outcomes: subscribe, unsubscribe or defer.
 */
package cn.fendemex.app.ui.study

enum class StudyRoomSubscriptionDecision {
    SUBSCRIBE,
    UNSUBSCRIBE,
    DEFER
}
