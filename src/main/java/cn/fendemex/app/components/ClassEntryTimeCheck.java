/*
 * Decides whether a class may be entered at the current time. Given now in UTC milliseconds, it
 * computes whole minutes until the start and refuses entry that is earlier than the setting's
 * advance window or at or after the end time. Otherwise it calls onEnter with the captured action.
 * Refused cases show a translated notice through UserNotices and return without calling onEnter.
 */
package cn.fendemex.app.components;

import cn.fendemex.app.Localization;
import cn.fendemex.app.model.ActionMessage;
import cn.fendemex.app.model.StudyTimeSetting;
import cn.fendemex.app.util.UserNotices;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ClassEntryTimeCheck implements Function1 {
    public final StudyTimeSetting $setting;
    public final long $startTimeUtcMillis;
    public final ActionMessage $action;
    public final long $endTimeUtcMillis;
    public final Function1 $onEnter;

    public ClassEntryTimeCheck(long j, StudyTimeSetting studyTimeSetting, long j2, Function1 function1, ActionMessage actionMessage) {
        this.$startTimeUtcMillis = j;
        this.$setting = studyTimeSetting;
        this.$endTimeUtcMillis = j2;
        this.$onEnter = function1;
        this.$action = actionMessage;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        // Unboxing the Long throws NullPointerException on null input.
        long now = (Long) obj;
        // minutes left until the class starts
        long minutesUntilStart = (this.$startTimeUtcMillis - now) / 1000 / 60;
        StringBuilder builder = androidx.compose.runtime.snapshots.c_2.t(minutesUntilStart,
                "\u8bfe\u5802\u8fdb\u5165\u65f6\u95f4\u6821\u9a8c\u5b8c\u6210\uff0c\u8ddd\u79bb\u5f00\u59cb\u65f6\u95f4:",
                " \u5206\u949f\uff0c\u8bfe\u5802\u63d0\u524d\u8fdb\u5165\u7684\u65f6\u95f4:");
        StudyTimeSetting setting = this.$setting;
        // The diagnostic line is the returned builder with the advance-enter time appended,
        // printed to standard output.
        String message = builder.append(setting.getAdvanceEnterTime()).toString();
        System.out.println(message);
        // Refused only when the start is still ahead, the advance time is not negative and the
        // lead exceeds it strictly: 30 minutes ahead with an advance time of 15 is refused, but
        // with 30 it is allowed. A negative advance time turns this check off.
        if (minutesUntilStart > 0L && setting.getAdvanceEnterTime() >= 0 && minutesUntilStart > setting.getAdvanceEnterTime()) {
            System.out.println("[APP_CLICK] \u70b9\u51fb\u8fdb\u5165\u4f34\u5b66\u5ba4->\u65f6\u95f4\u672a\u5230\u4e0d\u80fd\u63d0\u524d\u8fdb\u5165");
            UserNotices.show(null, Localization.INSTANCE.translate("room.no_class_hint_early"));
            return Unit.INSTANCE;
        }
        // Checked only after the early rule; reaching the end time exactly already counts as
        // ended.
        if (now >= this.$endTimeUtcMillis) {
            UserNotices.show(null, Localization.INSTANCE.translate("room.no_class_hint_ended"));
            return Unit.INSTANCE;
        }
        this.$onEnter.invoke(this.$action);
        return Unit.INSTANCE;
    }
}
