/*
 * Artifact kinds; RetentionPolicy gives each its own window.
 */
package cn.fendemex.studyobserver.storage

enum class ObserverFileKind { OBSERVATION_FRAME, GRADING_PAGE }
