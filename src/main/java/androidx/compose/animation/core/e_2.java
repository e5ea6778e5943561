/*
 * One Function2 class stands in for many two-argument lambdas that each recompose a composable.
 * The id chooses the target, field c holds the object being rendered, and field b holds an int
 * passed along with every call. invoke takes a Composer and a boxed Integer. Ids 0 to 3 hand b and
 * the unboxed Integer to library helpers. Every other id ignores the Integer's value, derives
 * flags from b, calls an app composable and returns Unit.
 */
package androidx.compose.animation.core;

import androidx.compose.foundation.pager.PagerLazyLayoutItemProvider;
import androidx.compose.foundation.text.CoreTextFieldKt;
import androidx.compose.foundation.text.TextLinkScope;
import androidx.compose.foundation.text.selection.TextFieldSelectionManager;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.graphics.ImageBitmap;

import cn.fendemex.app.components.ClassUserListView;
import cn.fendemex.app.model.PointRule;
import cn.fendemex.app.model.PointVerbose;
import cn.fendemex.app.model.SmartPaperQuestionGroup;
import cn.fendemex.app.model.UserGroupVerbose;
import cn.fendemex.app.screens.classGroup.ClassGroupContent;
import cn.fendemex.app.screens.homework.OneToManyContentKt;
import cn.fendemex.app.screens.homework.SmartPaperResultContentKt;
import cn.fendemex.app.screens.user.AnalysisSwitchItem;
import cn.fendemex.app.screens.user.CustomerServiceCenterKt;
import cn.fendemex.app.screens.user.CustomerServiceItem;
import cn.fendemex.app.screens.user.SetItemDesign;
import cn.fendemex.app.screens.user.SettingContent;
import cn.fendemex.app.ui.points.PointsHistoryComposables;
import cn.fendemex.app.ui.points.PointsRulesComposables;
import cn.fendemex.app.viewmodel.ClassState;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class e_2 implements Function2 {
    // selects which of the merged lambdas this instance stands for
    public final int a;
    public final Object c;
    public final int b;

    /**
     * The id comes last in the argument list, after the captured object and the int.
     */
    public e_2(Object obj, int arg, int id) {
        this.a = id;
        this.c = obj;
        this.b = arg;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Ids 0 to 12 have their own case; 13 and any other value take the default branch to
        // PointRuleRow.
        switch (this.a) {
            case 0:
                // Cases 0 to 3 cast c to the type that owns or feeds each helper, and pass b and
                // the second argument through unchanged.
                InfiniteTransition infiniteTransition = (InfiniteTransition) this.c;
                return InfiniteTransition.a(infiniteTransition, this.b, (Composer) obj, ((Integer) obj2).intValue());
            case 1:
                PagerLazyLayoutItemProvider pagerLazyLayoutItemProvider = (PagerLazyLayoutItemProvider) this.c;
                return PagerLazyLayoutItemProvider.a(pagerLazyLayoutItemProvider, this.b, (Composer) obj, ((Integer) obj2).intValue());
            case 2:
                return CoreTextFieldKt.g((TextFieldSelectionManager) this.c, this.b, (Composer) obj, ((Integer) obj2).intValue());
            case 3:
                TextLinkScope textLinkScope = (TextLinkScope) this.c;
                return TextLinkScope.m(textLinkScope, this.b, (Composer) obj, ((Integer) obj2).intValue());
            case 4:
                // Cases 4 to 12 and the default share this shape: cast c, drop the Integer,
                // compute flags from b, call one composable with c, the Composer and the flags,
                // then return Unit.
                UserGroupVerbose userGroupVerbose = (UserGroupVerbose) this.c;
                ((Integer) obj2).intValue();
                Composer composer = (Composer) obj;
                // The lowest bit is set before updateChangedFlags: a b of 0 gives 1 and a b of 6
                // gives 7, while an odd b such as 3 stays 3.
                int iUpdateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.b | 1);
                ClassUserListView.MemberItem(userGroupVerbose, composer, iUpdateChangedFlags);
                return Unit.INSTANCE;
            case 5:
                // Case 5 needs c to be a ClassState; any other captured object throws
                // ClassCastException at this cast.
                ClassState classState = (ClassState) this.c;
                ((Integer) obj2).intValue();
                Composer composer2 = (Composer) obj;
                int iUpdateChangedFlags2 = RecomposeScopeImplKt.updateChangedFlags(this.b | 1);
                ClassGroupContent.ClassList(classState, composer2, iUpdateChangedFlags2);
                return Unit.INSTANCE;
            case 6:
                // Here c is an ImageBitmap, passed as-is to the preview composable.
                ImageBitmap imageBitmap = (ImageBitmap) this.c;
                ((Integer) obj2).intValue();
                Composer composer3 = (Composer) obj;
                int iUpdateChangedFlags3 = RecomposeScopeImplKt.updateChangedFlags(this.b | 1);
                OneToManyContentKt.QuestionImagePreview(imageBitmap, composer3, iUpdateChangedFlags3);
                return Unit.INSTANCE;
            case 7:
                // Cases 7 and 8 both render smart paper results: 7 from one question group, and 8
                // from a raw List whose element type is not checked here.
                SmartPaperQuestionGroup smartPaperQuestionGroup = (SmartPaperQuestionGroup) this.c;
                ((Integer) obj2).intValue();
                Composer composer4 = (Composer) obj;
                int iUpdateChangedFlags4 = RecomposeScopeImplKt.updateChangedFlags(this.b | 1);
                SmartPaperResultContentKt.showResultQuestionGroup(smartPaperQuestionGroup, composer4, iUpdateChangedFlags4);
                return Unit.INSTANCE;
            case 8:
                List list = (List) this.c;
                ((Integer) obj2).intValue();
                Composer composer5 = (Composer) obj;
                int iUpdateChangedFlags5 = RecomposeScopeImplKt.updateChangedFlags(this.b | 1);
                SmartPaperResultContentKt.showResultQuestionOptions(list, composer5, iUpdateChangedFlags5);
                return Unit.INSTANCE;
            case 9:
                // Cases 9 to 11 belong to user and settings screens; 10 and 11 both call
                // SettingContent, but with different item types.
                CustomerServiceItem customerServiceItem = (CustomerServiceItem) this.c;
                ((Integer) obj2).intValue();
                Composer composer6 = (Composer) obj;
                int iUpdateChangedFlags6 = RecomposeScopeImplKt.updateChangedFlags(this.b | 1);
                CustomerServiceCenterKt.CustomerServiceItemRow(customerServiceItem, composer6, iUpdateChangedFlags6);
                return Unit.INSTANCE;
            case 10:
                AnalysisSwitchItem analysisSwitchItem = (AnalysisSwitchItem) this.c;
                ((Integer) obj2).intValue();
                Composer composer7 = (Composer) obj;
                int iUpdateChangedFlags7 = RecomposeScopeImplKt.updateChangedFlags(this.b | 1);
                SettingContent.analysisSwitchRow(analysisSwitchItem, composer7, iUpdateChangedFlags7);
                return Unit.INSTANCE;
            case 11:
                SetItemDesign setItemDesign = (SetItemDesign) this.c;
                ((Integer) obj2).intValue();
                Composer composer8 = (Composer) obj;
                int iUpdateChangedFlags8 = RecomposeScopeImplKt.updateChangedFlags(this.b | 1);
                SettingContent.setItemDesignView(setItemDesign, composer8, iUpdateChangedFlags8);
                return Unit.INSTANCE;
            case 12:
                // Case 12 and the default both serve points screens, one drawing a history record
                // row and the other a rule row.
                PointVerbose pointVerbose = (PointVerbose) this.c;
                ((Integer) obj2).intValue();
                Composer composer9 = (Composer) obj;
                int iUpdateChangedFlags9 = RecomposeScopeImplKt.updateChangedFlags(this.b | 1);
                PointsHistoryComposables.PointRecordRow(pointVerbose, composer9, iUpdateChangedFlags9);
                return Unit.INSTANCE;
            default:
                PointRule pointRule = (PointRule) this.c;
                ((Integer) obj2).intValue();
                Composer composer10 = (Composer) obj;
                int iUpdateChangedFlags10 = RecomposeScopeImplKt.updateChangedFlags(this.b | 1);
                PointsRulesComposables.PointRuleRow(pointRule, composer10, iUpdateChangedFlags10);
                return Unit.INSTANCE;
        }
    }
}
