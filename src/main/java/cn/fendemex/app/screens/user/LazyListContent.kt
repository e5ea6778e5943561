/*
 * Fills the user screen's LazyListScope by appending items in order. It is a Function1 so it can
 * be handed over directly as list content. A profile header always comes first. For gradeCode 8, a
 * points card and a class row follow; for gradeCode 7, a star item follows instead. Finally, one
 * InviteFriendsItem block is appended for every gradeCode. The constructor only stores callbacks,
 * counts and state objects, which are forwarded unchanged to the item builders.
 */
package cn.fendemex.app.screens.user

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import cn.fendemex.app.AppColors
import cn.fendemex.app.model.ClassVerbose
import cn.fendemex.app.viewmodel.AppState
import cn.fendemex.app.viewmodel.ClassState
import cn.fendemex.app.viewmodel.ClassroomState
import cn.fendemex.app.viewmodel.UserState

/** 用户页列表内容：按 gradeCode 追加条目 */
internal class LazyListContent(
    private val gradeCode: Int?,
    private val userState: UserState,
    private val appState: AppState,
    private val onProfileClick: () -> Unit,
    private val onAvatarClick: () -> Unit,
    private val onHomeworkClick: () -> Unit,
    private val homeworkCount: Int,
    private val onClassClick: () -> Unit,
    private val onLeaveClass: () -> Unit,
    private val onLogout: () -> Unit,
    private val classState: ClassState,
    private val content: suspend (ClassVerbose) -> Unit,
    private val classroomState: ClassroomState,
    private val onSettingsClick: () -> Unit,
    private val onHelpClick: () -> Unit,
    private val onAboutClick: () -> Unit,
    private val onFeedbackClick: () -> Unit,
    private val onPrivacyClick: () -> Unit,
    private val onDeleteAccount: () -> Unit,
    private val onEditProfile: () -> Unit,
    private val onChangePassword: () -> Unit,
    private val onShareClick: () -> Unit,
) : Function1<LazyListScope, Unit> {
        /**
         * The order of the scope.item calls is the on-screen order of the rows. Moving a call
         * moves its row.
         */
        override fun invoke(scope: LazyListScope) {
            scope.item {
                ProfileHeader(userState, appState, onProfileClick, onAvatarClick, onShareClick)
            }
            // The null check is implied by the comparison with 8. A null gradeCode skips this
            // block and the 7 block, leaving only the header and the final block.
            if (gradeCode != null && gradeCode == 8) {
                // The points card (QuestionCardLambda kind 1, which stays out of the build):
                // rounded, translucent, clickable with no press feedback, then a 16 dp gap.
                scope.item {
                    // The card shows homeworkCount through PointsRankingEntry. Taps go through
                    // ClickLogAction, built from onHomeworkClick and 8, rather than calling
                    // onHomeworkClick directly.
                    Column(
                        Modifier.fillMaxWidth().padding(horizontal = 16.dp).clip(RoundedCornerShape(12.dp))
                            .background(AppColors.cardBackground.copy(alpha = 0.72f))
                            .clickable(remember { MutableInteractionSource() }, null, onClick = ClickLogAction(onHomeworkClick, 8) as () -> Unit)
                    ) { PointsRankingEntry(homeworkCount) }
                    // The spacer sits inside the same item as the card, so the gap scrolls and is
                    // laid out as part of that one list entry.
                    Spacer(Modifier.height(16.dp))
                }
                // The class row is a separate item, built by ScreenContentLambda2 kind 2 with the
                // class and leave callbacks and invoked with null.
                scope.item { ScreenContentLambda2(2, onClassClick, onLeaveClass)(null) }
            }
            // Grades 7 and 8 exclude each other, so at most one of these two grade blocks appears.
            // Every other grade gets neither.
            if (gradeCode != null && gradeCode == 7) {
                // starItemContent builds the item's composable content from userState alone.
                scope.item(content = starItemContent(userState))
            }
            // This block is appended for every gradeCode, including null, and receives gradeCode
            // itself, so any grade-dependent rows inside it are decided there.
            // Positional: role, customer-service row, states, room content, the seven feature
            // entries, then the invite button.
            scope.item(
                content = InviteFriendsItem(
                    gradeCode,
                    onLogout,
                    appState,
                    classState,
                    content,
                    classroomState,
                    onSettingsClick,
                    onHelpClick,
                    onAboutClick,
                    onFeedbackClick,
                    onPrivacyClick,
                    onDeleteAccount,
                    onEditProfile,
                    onChangePassword,
                ) as @Composable LazyItemScope.() -> Unit
            )
        }
    }
