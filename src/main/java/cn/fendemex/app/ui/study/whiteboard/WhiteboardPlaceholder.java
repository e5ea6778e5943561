/*
 * Declares an empty class with no fields, methods or behaviour.
 */
package cn.fendemex.app.ui.study.whiteboard;

public final class WhiteboardPlaceholder {
}
