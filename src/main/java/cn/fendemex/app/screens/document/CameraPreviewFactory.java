/*
 * Builds the camera PreviewView from the Context it is given, sets FIT_CENTER scaling, stores the
 * view in previewState and returns it.
 */
package cn.fendemex.app.screens.document;

import android.content.Context;

import androidx.camera.view.PreviewView;
import androidx.compose.runtime.MutableState;

import kotlin.jvm.functions.Function1;

public final class CameraPreviewFactory implements Function1 {

    public final MutableState previewState;

    public CameraPreviewFactory(MutableState state) {
        this.previewState = state;
    }

    @Override
    public final Object invoke(Object obj) {
        Context hf_context = (Context) obj;
        PreviewView configItem = new PreviewView(hf_context);
        configItem.setScaleType(PreviewView.ScaleType.FIT_CENTER);
        // Each invocation replaces the stored view, so the state points at the most recently
        // created preview.
        this.previewState.setValue(configItem);
        return configItem;
    }
}
