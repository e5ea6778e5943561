package cn.fendemex.app.viewmodel

/** 听课出勤上报间隔：60 秒。 */
const val LESSON_PRESENCE_INTERVAL_MILLIS: Long = 60_000L
