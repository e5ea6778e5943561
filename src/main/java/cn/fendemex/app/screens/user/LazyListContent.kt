package cn.fendemex.app.screens.user

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import cn.fendemex.app.model.ClassVerbose
import cn.fendemex.app.screens.homework.QuestionCardLambda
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
         * Item order is fixed: profile header first, then grade-specific rows, then the shared
         * block last.
         */
        override fun invoke(scope: LazyListScope) {
            scope.item {
                ProfileHeader(userState, appState, onProfileClick, onAvatarClick, onShareClick)
            }
            // A null gradeCode matches neither 8 nor 7, so null and any other code get only the
            // header and the shared block. Code 8 adds the homework card and the class row, in
            // that order.
            if (gradeCode != null && gradeCode == 8) {
                scope.item(
                    content = QuestionCardLambda(
                        onHomeworkClick,
                        homeworkCount
                    ) as @Composable LazyItemScope.() -> Unit
                )
                scope.item { ScreenContentLambda2(2, onClassClick, onLeaveClass)(null) }
            }
            // The two checks are exclusive, so code 7 never also gets the homework or class rows.
            if (gradeCode != null && gradeCode == 7) {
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
