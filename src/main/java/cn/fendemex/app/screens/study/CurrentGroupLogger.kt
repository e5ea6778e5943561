package cn.fendemex.app.screens.study

import cn.fendemex.app.model.GroupVerbose
import logging.AppLogger

/**
 * Logs only whether the id is positive, so zero or negative ids count as invalid.
 */
private suspend fun logCurrentGroup(curClassGroupVerbose: GroupVerbose) { AppLogger.a("当前小组信息有效: ${curClassGroupVerbose.id > 0}") }
