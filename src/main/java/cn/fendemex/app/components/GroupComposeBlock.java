/*
 * Calls a group member item composable again with a saved group and modifier when its scope
 * recomposes, using variant to pick between the classroom card form and the class group screen
 * form.
 */
package cn.fendemex.app.components;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import cn.fendemex.app.model.UserGroupVerbose;
import cn.fendemex.app.screens.classGroup.ClassGroupContent;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class GroupComposeBlock implements Function2 {
    public final int variant;
    public final UserGroupVerbose $group;
    public final Modifier $modifier;
    /**
     * Changed mask of the first call; OR-ing 1 sets its lowest bit, so a saved 4 is passed on as
     * 5, and updateChangedFlags adjusts it before the call.
     */
    public final int $$changed;

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        switch (this.variant) {
            case 0:
                ClassroomCardKt.memberItem(this.$group, this.$modifier, composer, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1));
                break;
            // Every variant other than 0 uses ClassGroupContent.MemberItem.
            default:
                ClassGroupContent.MemberItem(this.$group, this.$modifier, composer, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1));
                break;
        }
        return Unit.INSTANCE;
    }

    public GroupComposeBlock(UserGroupVerbose group, Modifier modifier, int i, int variant) {
        this.variant = variant;
        this.$group = group;
        this.$modifier = modifier;
        this.$$changed = i;
    }
}
