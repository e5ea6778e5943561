/*
 * Renders the home tab: a gradient top bar over a lazy list whose content comes from
 * HomeSectionLambda, an optional overlay, and a version update dialog. Once a user is present, a
 * launched effect loads cached data and system settings; loadSystemSettings reports update states
 * through a callback that stores them in local state. A stored ForceUpdateState or
 * NormalUpdateState then selects which VersionUpdateDialog appears. Download progress and
 * completion come back through the callbacks handed to onProcessPayment and flip the local flags
 * the dialog reads.
 */
package cn.fendemex.app.screens.home

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import cn.fendemex.app.AppColors
import cn.fendemex.app.Localization
import cn.fendemex.app.components.CommonWidgets
import cn.fendemex.app.model.ActionMessage
import cn.fendemex.app.utils.AppReleasePlatform
import cn.fendemex.app.viewmodel.AppState
import cn.fendemex.app.viewmodel.ClassState
import cn.fendemex.app.viewmodel.ClassroomState
import cn.fendemex.app.viewmodel.PointsState
import cn.fendemex.app.viewmodel.SystemState

/**
 * The home tab. Java callers pass every argument (modifier may be null). onNavigate takes the
 * home's route messages (entering a classroom, the ranking); onInstallOffline opens the app store
 * listing for the given fallback address; onProcessPayment downloads and installs the update
 * (progress, done, failed); onSetIgnoreVersionUpdate loads the member count of a class.
 */
@Composable
@JvmName("homeContent")
fun HomeContent(
    appState: AppState,
    systemState: SystemState,
    classroomState: ClassroomState, // 课堂状态
    classState: ClassState, pointsState: PointsState, onNavigate: (ActionMessage) -> Unit,
    showOverlay: Boolean,
    overlayContent: @Composable (() -> Unit) -> Unit,
    onOverlayDismiss: () -> Unit,
    currentPlatform: AppReleasePlatform,
    onTryLoadCachedData: () -> Unit,
    onInstallOffline: (String) -> Unit,
    onProcessPayment: (versionupdate.VersionInfo, (Float) -> Unit, () -> Unit, () -> Unit) -> Unit,
    onDismissForceUpdate: () -> Unit,
    onSetIgnoreVersionUpdate: suspend (Int) -> Int?,
    modifier: Modifier?
) {
    val scope = rememberCoroutineScope()
    // Seeded from showOverlay only on first composition, since remember has no key; afterwards
    // only the dismiss callback passed to overlayContent changes it.
    var showOverlayState by remember { mutableStateOf(showOverlay) }
    // Filled by the versionUpdateState callback below and read by the when at the end of the
    // layout, which picks the dialog.
    var updateStateHolder by remember { mutableStateOf<versionupdate.UpdateState?>(null) }
    var downloadProgress by remember { mutableStateOf(0f) }
    // Goes true on the first progress report and false on completion or failure; while true,
    // VersionUpdateDialog ignores dismiss requests.
    var isDownloading by remember { mutableStateOf(false) }
    // True from the download button press until the completion or failure callback runs.
    var isProcessingPayment by remember { mutableStateOf(false) }

    val currentUser = appState.currentUser


    // Keyed on the user object, so a new or changed user cancels any running pass and starts a
    // fresh one. The body re-checks appState.currentUser, so a logged-out state does nothing.
    LaunchedEffect(currentUser) {
        if (appState.currentUser != null) {
            try {
                // Runs before the settings load; the same function is passed again below as
                // onNoUpdateCleanup.
                onTryLoadCachedData()

                // Every reported state is stored, replacing any earlier one. The when only logs,
                // so the dialog choice happens at render time.
                loadSystemSettings(systemState, appState, currentPlatform, onNoUpdateCleanup = onTryLoadCachedData, versionUpdateState = { nextState ->
                    updateStateHolder = nextState
                    when (nextState) {
                        is versionupdate.ForceUpdateState -> {
                            val versionInfo = nextState.versionInfo
                            println("HomeContent: 收到强制更新状态 - 版本: ${versionInfo.version}")
                        }
                        is versionupdate.NormalUpdateState -> {
                            val versionInfo = nextState.versionInfo
                            println("HomeContent: 收到普通更新状态 - 版本: ${versionInfo.version}")
                            // An ignored normal update is still stored; the render branch below
                            // hides its dialog while the flag is set.
                            if (systemState.ignoreVersionUpdate) {
                                println("HomeContent: 用户已忽略该版本更新")
                            }
                        }
                        else -> {
                            println("HomeContent: 收到其他状态 - $nextState")
                        }
                    }
                })
            } catch (e: Exception) {
                // CancellationException is also an Exception, so a pass cancelled by a user change
                // lands here and is logged.
                println("HomeContent: LaunchedEffect 异常: ${e.message}")
            }
        }
    }

    // The list content lambda is rebuilt only when one of these seven keys differs from its
    // previous value, so the LazyColumn keeps the same content otherwise.
    val homeLazyListBlock = remember(appState, classroomState, classState, onNavigate, onSetIgnoreVersionUpdate, pointsState, scope) {
        HomeSectionLambda(appState, classroomState, classState, onNavigate, onSetIgnoreVersionUpdate, pointsState, scope)
    }

    // Java callers may pass null, which falls back to an empty Modifier.
    Box(
        modifier = (modifier ?: Modifier).fillMaxSize()
    ) {
        Box(
            modifier = Modifier.fillMaxSize()
        ) {
            // Drawn before the Column, so it sits beneath the top bar and the list, starting 48 dp
            // from the top.
            CommonWidgets.GradientOverlay(
                modifier = Modifier
                    .align(Alignment.TopStart)
                    .padding(top = 48.dp)
            )

            Column(
                modifier = Modifier.fillMaxSize(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {

                CommonWidgets.GradientTopBar(
                    title = Localization.translate("app_name_fendemex")
                )


                LazyColumn(
                    modifier = Modifier.fillMaxSize(),
                    content = homeLazyListBlock
                )
            }
        }


        // Placed after the content box inside the same Box, so the dimmed layer covers the top bar
        // and the list.
        if (showOverlayState) {
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(
                        color = AppColors.overlayBackground
                    )
            ) {
                // The lambda given to overlayContent hides the overlay locally first, then tells
                // the caller.
                overlayContent {
                    showOverlayState = false
                    onOverlayDismiss()
                }
            }
        }

        // Copying the delegated state into a val lets the branches smart-cast it to the concrete
        // update types.
        when (val currentUpdateState = updateStateHolder) {
            is versionupdate.ForceUpdateState -> {
                val versionInfo = currentUpdateState.versionInfo
                println("HomeContent: 显示强制更新弹窗, 版本号: ${versionInfo.version}")

                // No onDismiss is passed here, so the default no-op applies, and isForced already
                // blocks dismiss requests.
                VersionUpdateDialog(
                    info = versionInfo,
                    isForced = true,
                    isDownloading = isDownloading,
                    progress = downloadProgress,
                    onUpdateClick = remember(onInstallOffline, versionInfo) { { onInstallOffline(versionInfo.selectedMarket) } },
                    onIgnoreClick = remember(onProcessPayment, versionInfo) {
                        {
                            isProcessingPayment = true
                            // Arguments are, in order, the version, a progress sink, a completion
                            // callback and a failure callback. The lambdas write through
                            // remembered state holders, so the remembered click handler still
                            // updates the live dialog.
                            onProcessPayment(
                                versionInfo,
                                { value ->
                                    isDownloading = true
                                    // Each report, for example 0.42f, sets isDownloading and
                                    // replaces the shown progress.
                                    downloadProgress = value
                                },
                                {
                                    // downloadProgress keeps its last value, so a later download
                                    // shows it until the first new report arrives.
                                    isDownloading = false
                                    isProcessingPayment = false
                                },
                                {
                                    isDownloading = false
                                    isProcessingPayment = false
                                }
                            )
                        }
                    },
                    onSecondaryClick = remember(onDismissForceUpdate) { { onDismissForceUpdate() } }
                )
            }
            is versionupdate.NormalUpdateState -> {
                // The flag is read on every recomposition. While it is set, nothing renders but
                // updateStateHolder keeps the state, so the dialog returns if the flag clears.
                if (!systemState.ignoreVersionUpdate) {
                    val versionInfo = currentUpdateState.versionInfo
                    println("HomeContent: 显示普通更新弹窗, 版本号: ${versionInfo.version}")

                    // Only this non-forced dialog passes onDismiss. It calls
                    // systemState.ignoreVersion with the shown version, so a click outside or a
                    // back press records that version as ignored.
                    VersionUpdateDialog(
                        info = versionInfo,
                        isForced = false,
                        isDownloading = isDownloading,
                        progress = downloadProgress,
                        onUpdateClick = remember(onInstallOffline, versionInfo) { { onInstallOffline(versionInfo.selectedMarket) } },
                        onIgnoreClick = remember(onProcessPayment, versionInfo) {
                            {
                                isProcessingPayment = true
                                onProcessPayment(
                                    versionInfo,
                                    { value ->
                                        isDownloading = true
                                        downloadProgress = value
                                    },
                                    {
                                        isDownloading = false
                                        isProcessingPayment = false
                                    },
                                    {
                                        isDownloading = false
                                        isProcessingPayment = false
                                    }
                                )
                            }
                        },
                        onSecondaryClick = remember(onDismissForceUpdate) { { onDismissForceUpdate() } },
                        onDismiss = remember(systemState, currentUpdateState) {
                            { systemState.ignoreVersion(currentUpdateState.versionInfo) }
                        }
                    )
                }
            }
            else -> {}
        }
    }
}

/**
 * Draws one update dialog from the given version info and flags. The caller owns all state and
 * reacts through the four callbacks.
 */
@Composable
@JvmName("versionUpdateDialog")
fun VersionUpdateDialog(
    info: versionupdate.VersionInfo,
    isForced: Boolean,
    isDownloading: Boolean,
    progress: Float,
    onUpdateClick: () -> Unit,
    onIgnoreClick: () -> Unit,
    onSecondaryClick: () -> Unit,
    onDismiss: () -> Unit = remember { {} }
) {
    // Example: isForced false and isDownloading true gives a no-op; both false passes onDismiss
    // through. VersionUpdateActions and VersionUpdateBody return composable lambdas that are
    // invoked at once with ().
    AlertDialog(
        // 强制更新或下载中时不响应关闭请求
        onDismissRequest = if (isForced || isDownloading) remember { {} } else onDismiss,
        // While downloading only the progress shows; otherwise the store and download buttons.
        // The text button exits the app for a forced update and ignores a normal one.
        confirmButton = { VersionUpdateActions(
            isDownloading = isDownloading,
            onUpdateClick = onUpdateClick,
            onIgnoreClick = onIgnoreClick,
            isForced = isForced,
            onSecondaryClick = onSecondaryClick,
            onDismiss = onDismiss,
            progress = progress
        )() },
        title = {
            Text(
                text = Localization.translate(if (isForced) "common.important_update" else "common.version_update"),
                fontSize = 18.sp,
                fontWeight = FontWeight.Bold
            )
        },
        text = { VersionUpdateBody(
            updateInfo = info,
            isDownloading = isDownloading,
            progress = progress
        )() }
    )
}
