package cn.fendemex.app.ui

import androidx.lifecycle.ViewModelProvider
import cn.fendemex.app.viewmodel.AgentChatState
import cn.fendemex.app.viewmodel.AgentChatStateViewModel
import cn.fendemex.app.viewmodel.AppState
import cn.fendemex.app.viewmodel.AppStateViewModel
import cn.fendemex.app.viewmodel.ClassState
import cn.fendemex.app.viewmodel.ClassStateViewModel
import cn.fendemex.app.viewmodel.ClassroomState
import cn.fendemex.app.viewmodel.ClassroomStateViewModel
import cn.fendemex.app.viewmodel.GroupState
import cn.fendemex.app.viewmodel.GroupStateViewModel
import cn.fendemex.app.viewmodel.HomeworkState
import cn.fendemex.app.viewmodel.HomeworkStateViewModel
import cn.fendemex.app.viewmodel.OneToManyState
import cn.fendemex.app.viewmodel.OneToManyStateViewModel
import cn.fendemex.app.viewmodel.PointsState
import cn.fendemex.app.viewmodel.PointsStateViewModel
import cn.fendemex.app.viewmodel.RtcState
import cn.fendemex.app.viewmodel.RtcStateViewModel
import cn.fendemex.app.viewmodel.SmartPaperState
import cn.fendemex.app.viewmodel.SmartPaperStateViewModel
import cn.fendemex.app.viewmodel.SystemState
import cn.fendemex.app.viewmodel.SystemStateViewModel
import cn.fendemex.app.viewmodel.UserState
import cn.fendemex.app.viewmodel.UserStateViewModel
import cn.fendemex.app.viewmodel.WrongQuestionState
import cn.fendemex.app.viewmodel.WrongQuestionStateViewModel

/**
 * The app-wide state holders handed to the navigation host and the screens. Each one lives in an
 * activity-scoped ViewModel, so the bundle survives configuration changes when rebuilt by [from].
 */
class AppStateBundle(
    @JvmField val appState: AppState,
    @JvmField val userState: UserState,
    @JvmField val systemState: SystemState,
    @JvmField val pointsState: PointsState,
    @JvmField val classroomState: ClassroomState,
    @JvmField val classState: ClassState,
    @JvmField val groupState: GroupState,
    @JvmField val homeworkState: HomeworkState,
    @JvmField val oneToManyState: OneToManyState,
    @JvmField val smartPaperState: SmartPaperState,
    @JvmField val wrongQuestionState: WrongQuestionState,
    @JvmField val agentChatState: AgentChatState,
    @JvmField val rtcState: RtcState,
) {
    /** Preloads the tab icons and registers the states for code outside the composition. */
    suspend fun start() {
        AppStateRegistration(this)()
    }

    companion object {
        /** Compose stability bits of this class, read by Java composables: 0 = stable. */
        @JvmField
        val stability: Int = 0

        /** Builds the bundle from the view-models of [provider], e.g. `ViewModelProvider(activity)`. */
        @JvmStatic
        fun from(provider: ViewModelProvider): AppStateBundle = AppStateBundle(
            appState = provider[AppStateViewModel::class.java].appState,
            userState = provider[UserStateViewModel::class.java].userState,
            systemState = provider[SystemStateViewModel::class.java].systemState,
            pointsState = provider[PointsStateViewModel::class.java].pointsState,
            classroomState = provider[ClassroomStateViewModel::class.java].classroomState,
            classState = provider[ClassStateViewModel::class.java].classState,
            groupState = provider[GroupStateViewModel::class.java].groupState,
            homeworkState = provider[HomeworkStateViewModel::class.java].homeworkState,
            oneToManyState = provider[OneToManyStateViewModel::class.java].oneToManyState,
            smartPaperState = provider[SmartPaperStateViewModel::class.java].smartPaperState,
            wrongQuestionState = provider[WrongQuestionStateViewModel::class.java].wrongQuestionState,
            agentChatState = provider[AgentChatStateViewModel::class.java].agentChatState,
            rtcState = provider[RtcStateViewModel::class.java].rtcState,
        )
    }
}
