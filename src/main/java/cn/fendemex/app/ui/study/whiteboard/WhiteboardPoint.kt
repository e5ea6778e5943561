/*
 * Serializable 2D point with float coordinates for serialized whiteboard data.
 */
package cn.fendemex.app.ui.study.whiteboard

import kotlinx.serialization.Serializable

@Serializable data class WhiteboardPoint(val x:Float,val y:Float)
