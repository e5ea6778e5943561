package cn.fendemex.app.screens.document;

import androidx.activity.compose.ManagedActivityResultLauncher;
import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class DocumentModeAction implements Function0 {
    public final Object target;
    public final int kind;

    public DocumentModeAction(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final Object invoke() {
        // Kind 0 needs target to be a MutableState and sets IMAGE mode. Any other kind casts
        // target to ManagedActivityResultLauncher, so a mismatched kind and target throws ClassCastException.
        switch (this.kind) {
            case 0:
                ((MutableState) this.target).setValue(ScannerMode.IMAGE);
                return Unit.INSTANCE;
            default:
                ((ManagedActivityResultLauncher) this.target).launch("image/*", null);
                return Unit.INSTANCE;
        }
    }
}
