/*
 * Pairs an owner id with a label; equality compares both.
 */
package cn.fendemex.app.screens.study.paper

data class CaptureTarget(val ownerId: String, val label: String)
