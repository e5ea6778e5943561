package cn.fendemex.app.screens.user

import android.net.Uri
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import cn.fendemex.app.screens.homework.QuestionCardLambda
import cn.fendemex.app.viewmodel.AppState
import cn.fendemex.app.viewmodel.ClassState
import cn.fendemex.app.viewmodel.ClassroomState
import cn.fendemex.app.viewmodel.UserState
import kotlin.jvm.functions.Function1

/** 用户页列表内容：按 gradeCode 追加条目 */
internal class LazyListContent(
    private val gradeCode: Int?,
    private val userState: UserState,
    private val appState: AppState,
    private val onProfileClick: () -> Unit,
    private val onAvatarClick: (Uri) -> Unit,
    private val onHomeworkClick: () -> Unit,
    private val homeworkCount: Int,
    private val onClassClick: () -> Unit,
    private val onLeaveClass: () -> Unit,
    private val onLogout: () -> Unit,
    private val classState: ClassState,
    private val content: @Composable (ClassState, String?) -> Unit,
    private val classroomState: ClassroomState,
    private val onSettingsClick: () -> Unit,
    private val onHelpClick: () -> Unit,
    private val onAboutClick: () -> Unit,
    private val onFeedbackClick: () -> Unit,
    private val onPrivacyClick: () -> Unit,
    private val onDeleteAccount: () -> Unit,
    private val onEditProfile: () -> Unit,
    private val onChangePassword: () -> Unit,
) : Function1<LazyListScope, Unit> {
        /**
         * Item order is fixed: profile header first, then grade-specific rows, then the shared
         * block last.
         */
        override fun invoke(scope: LazyListScope) {
            scope.item(
                content = androidx.compose.foundation.lazy.layout.i_2(
                    3, userState, appState, onProfileClick, onAvatarClick
                )
            )
            // A null gradeCode matches neither 8 nor 7, so null and any other code get only the
            // header and the shared block. Code 8 adds the homework card and the class row, in
            // that order.
            if (gradeCode != null && gradeCode == 8) {
                scope.item(
                    content = QuestionCardLambda(
                        onHomeworkClick,
                        homeworkCount
                    )
                )
                scope.item(content = ScreenContentLambda2(2, onClassClick, onLeaveClass))
            }
            // The two checks are exclusive, so code 7 never also gets the homework or class rows.
            if (gradeCode != null && gradeCode == 7) {
                scope.item(content = UserScreenLambda2(userState, 3))
            }
            // This block is appended for every gradeCode, including null, and receives gradeCode
            // itself, so any grade-dependent rows inside it are decided there.
            scope.item(
                content = InviteFriendsItem(
                    gradeCode = gradeCode,
                    onLogout = onLogout,
                    appState = appState,
                    classState = classState,
                    content = content,
                    classroomState = classroomState,
                    onSettingsClick = onSettingsClick,
                    onHelpClick = onHelpClick,
                    onAboutClick = onAboutClick,
                    onFeedbackClick = onFeedbackClick,
                    onPrivacyClick = onPrivacyClick,
                    onDeleteAccount = onDeleteAccount,
                    onEditProfile = onEditProfile,
                    onChangePassword = onChangePassword,
                )
            )
        }
    }
