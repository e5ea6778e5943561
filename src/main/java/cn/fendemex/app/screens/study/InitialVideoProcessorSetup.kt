package cn.fendemex.app.screens.study

import androidx.compose.runtime.MutableState
import cn.fendemex.app.SettingsState
import cn.fendemex.app.model.StudySessionKind
import cn.fendemex.app.rtccommon.OrientationCorrectingVideoProcessor
import cn.fendemex.app.viewmodel.AppState
import livekit.org.webrtc.VideoProcessor
import logging.AppLogger

// Mentors use their own processor; students outside experience classes get the coordinator's processor, and readiness is always signalled at the end.
private suspend fun setupInitialVideoProcessor(appState: AppState, mentorVideoProcessor: OrientationCorrectingVideoProcessor, isExperienceClass: Boolean, studyFeatureCoordinator: StudyFeatureCoordinator, initialVideoProcessor: MutableState<VideoProcessor?>, initialVideoProcessorReady: MutableState<Boolean>, studySessionKind: StudySessionKind) { if (appState.isMentor) { initialVideoProcessor.value = mentorVideoProcessor; initialVideoProcessorReady.value = true; return }; initialVideoProcessorReady.value = false; initialVideoProcessor.value = null; try { if (!isExperienceClass && appState.isStudent) { if (SettingsState.secondFlag.value) studyFeatureCoordinator.startObservation(studySessionKind); initialVideoProcessor.value = studyFeatureCoordinator.openFrameToken() } } catch (processorErr: Exception) { AppLogger.e("学习观察处理器初始化失败，RTC将使用默认视频轨道", throwable = processorErr) } finally { initialVideoProcessorReady.value = true } }
