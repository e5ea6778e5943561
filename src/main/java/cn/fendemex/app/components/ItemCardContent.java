/*
 * Restart lambda for ClassroomCardKt.classroomCard. It captures every argument of one call, and
 * when Compose invokes it again with a Composer it repeats the call with those same values. The
 * second lambda argument is ignored.
 */
package cn.fendemex.app.components;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Color;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ItemCardContent implements Function2 {
    public final String $className;
    public final String $teacherName;
    public final String $schedule;
    public final String $scheduleDetail;
    public final String $statusText;
    public final String $imageUrl;
    public final String $description;
    public final List $tags;
    /**
     * Both capacities are boxed Integer values and are passed on exactly as captured, including
     * null.
     */
    public final Integer $softLimitCapacity;
    public final Integer $totalCapacity;
    public final Function0 $onClick;
    public final Modifier $modifier;
    public final long $animationDurationMillis;
    public final boolean $isOnFire;
    public final String $classCode;
    public final Color $statusColor;
    /**
     * First changed word of the captured call; invoke sets bit 0 on it through updateChangedFlags
     * before passing it on.
     */
    public final int $$changed;
    /**
     * Second changed word; invoke passes it through updateChangedFlags without adding bit 0, which
     * is set only on the first word.
     */
    public final int $$changed1;

    /**
     * Only stores its arguments; their meaning comes from their position in the classroomCard call
     * made in invoke.
     */
    public ItemCardContent(String className, String teacherName, String schedule, String scheduleDetail, String statusText, String imageUrl, String description, List tags, Integer softLimitCapacity, Integer totalCapacity, Function0 onClick, Modifier modifier, long animationDurationMillis, boolean isOnFire, String classCode, Color statusColor, int changed, int changed1) {
        this.$className = className;
        this.$teacherName = teacherName;
        this.$schedule = schedule;
        this.$scheduleDetail = scheduleDetail;
        this.$statusText = statusText;
        this.$imageUrl = imageUrl;
        this.$description = description;
        this.$tags = tags;
        this.$softLimitCapacity = softLimitCapacity;
        this.$totalCapacity = totalCapacity;
        this.$onClick = onClick;
        this.$modifier = modifier;
        this.$animationDurationMillis = animationDurationMillis;
        this.$isOnFire = isOnFire;
        this.$classCode = classCode;
        this.$statusColor = statusColor;
        this.$$changed = changed;
        this.$$changed1 = changed1;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
        int updateChangedFlags1 = RecomposeScopeImplKt.updateChangedFlags(this.$$changed1);
        // Every argument is replayed from the fields in the order it was captured, followed by the
        // composer and the two rebuilt changed words.
        ClassroomCardKt.classroomCard(this.$className, this.$teacherName, this.$schedule, this.$scheduleDetail, this.$statusText, this.$imageUrl, this.$description, this.$tags, this.$softLimitCapacity, this.$totalCapacity, this.$onClick, this.$modifier, this.$animationDurationMillis, this.$isOnFire, this.$classCode, this.$statusColor, composer, updateChangedFlags, updateChangedFlags1);
        return Unit.INSTANCE;
    }
}
