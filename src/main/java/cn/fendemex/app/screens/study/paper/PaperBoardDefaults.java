/*
 * Declares a final class with no fields, methods or state of its own.
 */
package cn.fendemex.app.screens.study.paper;

public final class PaperBoardDefaults {
}
