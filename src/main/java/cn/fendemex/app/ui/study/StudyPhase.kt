/*
 * Four study session phases; their ordinals follow declaration order, starting from PREPARE.
 */
package cn.fendemex.app.ui.study

enum class StudyPhase { PREPARE, COURSEWARE, CHAT, ENDED }
