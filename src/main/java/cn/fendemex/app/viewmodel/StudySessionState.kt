/*
 * Exposes the ui.study StudySessionState in the viewmodel package as an empty subclass.
 */
package cn.fendemex.app.viewmodel

class StudySessionState : cn.fendemex.app.ui.study.StudySessionState()
