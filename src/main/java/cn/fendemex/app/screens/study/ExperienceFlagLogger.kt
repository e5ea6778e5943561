package cn.fendemex.app.screens.study

import logging.AppLogger

/**
 * Only logs the flag; no state changes here whatever the value.
 */
private suspend fun logExperienceFlag(isExperienceClass: Boolean) { AppLogger.h("是否是体验课堂:$isExperienceClass ") }
