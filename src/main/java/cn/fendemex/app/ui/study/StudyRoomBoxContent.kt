/*
 * Renders the body of one study-room tab, dispatching on tabKey to the matching content lambda and
 * passing the given Dp as the height for the whiteboard and teacher video. The instance is itself
 * a composable BoxScope function, so it can be handed over wherever such a lambda is expected; its
 * BoxScope receiver goes unused. An unrecognized tabKey draws nothing.
 */
package cn.fendemex.app.ui.study

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

internal class StudyRoomBoxContent(
    private val tabKey: String,
    private val pagerState: PagerState?,
    private val groupUsers: List<StudyRoomGroupUser>,
    private val interactionState: StudyRoomInteractionState,
    private val teacherVideoContent: @Composable (StudyRoomMentorVideoPresentation) -> Unit,
    private val coursewareContent: @Composable (isPrimary: Boolean) -> Unit,
    private val chatContent: @Composable (canConfirmMute: Boolean) -> Unit,
    private val groupUserContent: @Composable (StudyRoomGroupUser?) -> Unit,
    private val paddingEnabled: MutableState<Boolean>,
    private val topPadding: MutableState<Dp>,
    private val whiteboardContent: @Composable (isPrimary: Boolean, height: Dp) -> Unit,
) : @Composable BoxScope.(Dp) -> Unit {
    @Composable
    override fun invoke(innerBS: BoxScope, it: Dp) {
                    // The padding values are read from MutableState during composition, so
                    // toggling paddingEnabled or changing topPadding recomposes this box.
                    if (tabKey == "class_whiteboard") {
                        // 白板区：启用时留出顶部内边距
                        Box(modifier = Modifier.fillMaxSize().padding(
                            top = if (paddingEnabled.value) topPadding.value else 0.dp,
                        ).testTag("study-whiteboard-content"), contentAlignment = Alignment.TopStart) {
                            // Every content lambda here receives true for its primary or confirm
                            // flag.
                            whiteboardContent(true, it)
                        }
                    } else if (tabKey == "class_courseware") {
                        coursewareContent(true)
                    } else if (tabKey == "class_teacher_video") {
                        teacherVideoContent(
                            StudyRoomMentorVideoPresentation(
                                height = it,
                                fillParent = true
                            )
                        )
                    } else if (tabKey == "class_chat") {
                        chatContent(true)
                    } else if (tabKey == "class_group_user" && pagerState != null && groupUsers.isNotEmpty()) {
                        // The pager appears only when there is a pager state and at least one
                        // user; otherwise the group tab falls through to EmptyGroup. Swiping is
                        // enabled only for a mentor with two or more users, and getOrNull hands
                        // null to groupUserContent if the pager has more pages than users.
                        HorizontalPager(
                            state = pagerState,
                            modifier = Modifier.fillMaxSize(),
                            userScrollEnabled = interactionState.mentor && groupUsers.size > 1,
                        ) { index ->
                            groupUserContent(groupUsers.getOrNull(index))
                        }
                    } else if (tabKey == "class_group_user") {
                        EmptyGroup()
                    }
    }
}
