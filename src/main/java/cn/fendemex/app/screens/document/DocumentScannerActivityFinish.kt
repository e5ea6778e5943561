/*
 * Wraps finishing the given scanner activity as a no-argument function.
 */
package cn.fendemex.app.screens.document

internal class DocumentScannerActivityFinish(private val activity: DocumentScannerActivity) : () -> Unit {
    override fun invoke() {
        activity.finish()
    }
}
