/*
 * Checks and submits an image entry. invoke stops with an "image_required" message in errorState
 * when no image is set. Otherwise it builds one block carrying the OneToManyState, onDone and the
 * title, error, content, page and saving states, and passes it with the scope to k0_2.t. The image
 * itself is only checked here and is not passed into that block.
 */
package cn.fendemex.app.screens.homework;

import androidx.compose.runtime.MutableState;
import androidx.compose.ui.graphics.ImageBitmap;

import cn.fendemex.app.viewmodel.OneToManyState;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.k0_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class SubmitImageAction implements Function0 {
    public final ImageBitmap image;
    public final CoroutineScope scope;
    public final MutableState errorState;
    public final OneToManyState viewModelState;
    public final Function1 onDone;
    public final MutableState titleState;
    public final MutableState contentState;
    public final MutableState pageState;
    public final MutableState savingState;

    public SubmitImageAction(ImageBitmap imageBitmap, CoroutineScope coroutineScope, MutableState mutableState, OneToManyState oneToManyState, Function1 function1, MutableState mutableState2, MutableState mutableState3, MutableState mutableState4, MutableState mutableState5) {
        this.image = imageBitmap;
        this.scope = coroutineScope;
        this.errorState = mutableState;
        this.viewModelState = oneToManyState;
        this.onDone = function1;
        this.titleState = mutableState2;
        this.contentState = mutableState3;
        this.pageState = mutableState4;
        this.savingState = mutableState5;
    }

    @Override
    public final Object invoke() {
        MutableState mutableState = this.errorState;
        ImageBitmap imageBitmap = this.image;
        // A null image returns early, so no block is created and every other state keeps its
        // value.
        if (imageBitmap == null) {
            mutableState.setValue(OneToManyContentKt.getString("image_required"));
            return Unit.INSTANCE;
        }
        // The argument order follows the block's constructor, not field order: errorState goes
        // fourth, between titleState and contentState.
        OneToManyContentKt$OneToManyInputContent$2$1$1$2$1$3$1$1 oneToManyContentKt$OneToManyInputContent$2$1$1$2$1$3$1$1 = new OneToManyContentKt$OneToManyInputContent$2$1$1$2$1$3$1$1(this.viewModelState, this.onDone, this.titleState, mutableState, this.contentState, this.pageState, this.savingState, null);
        k0_2.t(this.scope, null, null, oneToManyContentKt$OneToManyInputContent$2$1$1$2$1$3$1$1, 3);
        return Unit.INSTANCE;
    }
}
