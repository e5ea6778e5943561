package cn.fendemex.studyobserver.camera

import androidx.camera.core.Preview
import androidx.camera.view.PreviewView

/**
 * The preview the observer shows; its surface provider has to be read on the main thread.
 */
class ObserverPreviewView(
    private val previewView: PreviewView,
) {
    val surfaceProvider: Preview.SurfaceProvider
        get() = previewView.surfaceProvider
}
