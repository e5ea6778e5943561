/*
 * Handles the image picker's result URI. A null URI returns without touching any state. Otherwise
 * the scanner switches to image mode at once, and a LoadImageJob given the URI, the context and
 * the shared states is launched in the supplied coroutine scope.
 */
package cn.fendemex.app.screens.document;

import android.content.Context;
import android.net.Uri;

import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;

public final class ImagePickerResultHandler implements Function1 {
    public final MutableState errorState;
    public final MutableState pendingUri;
    public final MutableState loadingState;
    public final MutableState scannerMode;
    public final CoroutineScope scope;
    public final MutableState cropState;
    public final MutableState resultState;
    public final Context context;

    /**
     * Arguments come in as scope, scannerMode, pendingUri, resultState, context, errorState,
     * loadingState, cropState. LoadImageJob takes the states in another order, so both orders have
     * to be kept in step.
     */
    public ImagePickerResultHandler(CoroutineScope coroutineScope, MutableState mutableState, MutableState mutableState2, MutableState mutableState3, Context context, MutableState mutableState4, MutableState mutableState5, MutableState mutableState6) {
        this.scope = coroutineScope;
        this.scannerMode = mutableState;
        this.pendingUri = mutableState2;
        this.resultState = mutableState3;
        this.context = context;
        this.errorState = mutableState4;
        this.loadingState = mutableState5;
        this.cropState = mutableState6;
    }

    @Override
    public final Object invoke(Object p1) {
        Uri uri = (Uri) p1;
        if (uri == null) {
            return Unit.INSTANCE;
        }
        // The mode is set before the job starts, and the job may still be running after this
        // method returns.
        this.scannerMode.setValue(ScannerMode.IMAGE);
        LoadImageJob job = new LoadImageJob(this.pendingUri, this.resultState, this.context, uri, this.errorState, this.loadingState, this.cropState);
        // EmptyCoroutineContext adds nothing, so the job uses the scope's own context, and
        // cancelling the scope cancels it.
        BuildersKt.launch(this.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (s, c) -> job.execute(c));
        return Unit.INSTANCE;
    }
}
