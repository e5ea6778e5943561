package cn.fendemex.app.screens.document

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent

/**
 * DocumentScannerActivity for scanning A4 papers.
 */
class DocumentScannerActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The activity passes itself down so the Compose content can act on it directly.
        setContent {
            DocumentScannerContent(
                activity = this@DocumentScannerActivity
            )
        }
    }
}
