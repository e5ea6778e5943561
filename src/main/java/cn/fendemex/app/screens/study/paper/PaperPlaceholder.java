/*
 * An empty final class with no fields, methods or behavior.
 */
package cn.fendemex.app.screens.study.paper;

public final class PaperPlaceholder {
}
