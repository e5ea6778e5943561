/*
 * Callback that takes a newly produced bitmap, publishes it to bitmapState, and clears any earlier
 * error from both errorState and the view model.
 */
package cn.fendemex.app.screens.homework;

import android.graphics.Bitmap;

import androidx.compose.runtime.MutableState;

import cn.fendemex.app.viewmodel.OneToManyState;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class BitmapResultHandler implements Function2<Object, Object, Unit> {
    public final OneToManyState viewModel;
    public final MutableState bitmapState;
    public final MutableState errorState;

    public BitmapResultHandler(OneToManyState viewModel, MutableState bitmapState, MutableState errorState) {
        this.viewModel = viewModel;
        this.bitmapState = bitmapState;
        this.errorState = errorState;
    }

    @Override
    public final Unit invoke(Object bitmapArg, Object textArg) {
        Bitmap bitmap = (Bitmap) bitmapArg;
        String text = (String) textArg;
        // A null bitmap throws here, before any state is touched.
        bitmap.getClass();
        bitmapState.setValue(bitmap);
        errorState.setValue(null);
        // The view model is cleared after the local states are set, so one call resets the local
        // error as well as the view model's error and result.
        OneToManyState viewModel = this.viewModel;
        viewModel.clearError();
        viewModel.clearResult();
        return Unit.INSTANCE;
    }
}
