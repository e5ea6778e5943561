/*
 * Drawing modes: ERASER erases under the pointer, and PEN draws strokes.
 */
package cn.fendemex.app.ui.study.whiteboard

enum class WhiteboardTool { PEN, ERASER }
