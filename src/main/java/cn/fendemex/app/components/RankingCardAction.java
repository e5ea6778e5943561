/*
 * Runs one of four actions chosen by mode, and the meaning of each field depends on the mode. Mode
 * 0 refreshes a ranking list through RankingCardLoader. Modes 1 and 2 store a picked value in
 * holder, pass it to the selection callback and hide the picker. Any other mode opens the camera
 * through UploadImageComponents.launchCamera.
 */
package cn.fendemex.app.components;

import android.content.Context;

import androidx.compose.runtime.MutableState;

import cn.fendemex.app.model.UserVerbose;
import cn.fendemex.app.viewmodel.PointsState;

import java.util.Set;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class RankingCardAction implements Function0 {
    public final Object extra;
    public final MutableState holder;
    public final int mode;
    public final Object onSelected;
    public final Object value;

    public RankingCardAction(Context context, androidx.activity.compose.ManagedActivityResultLauncher launcher, Function1 onSelected, MutableState holder) {
        this.mode = 3;
        this.value = context;
        this.extra = launcher;
        this.onSelected = onSelected;
        this.holder = holder;
    }

    /**
     * The only constructor that sets mode 0; onSelected holds a Set here, not a callback.
     */
    public RankingCardAction(PointsState pointsState, MutableState holder, MutableState extra, Set onSelected) {
        this.mode = 0;
        this.value = pointsState;
        this.holder = holder;
        this.extra = extra;
        this.onSelected = onSelected;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.mode) {
            case 0:
                PointsState viewModel = (PointsState) this.value;
                MutableState scrollState = (MutableState) this.extra;
                Set speakers = (Set) this.onSelected;
                RankingCardLoader.Companion.updateRankList(viewModel, this.holder, scrollState, speakers);
                return Unit.INSTANCE;
            case 1:
                UserVerbose user = (UserVerbose) this.value;
                Function1 onSelected = (Function1) this.onSelected;
                MutableState isPickerVisible = (MutableState) this.extra;
                // The selection is stored before the callback runs and the picker is hidden last,
                // so the callback already sees the new holder value.
                this.holder.setValue(user);
                onSelected.invoke(user);
                isPickerVisible.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            case 2:
                SubjectType subjectType = (SubjectType) this.value;
                Function1 onSelected2 = (Function1) this.onSelected;
                MutableState isVisible = (MutableState) this.extra;
                this.holder.setValue(subjectType);
                // Mode 2 keeps the whole SubjectType in holder but passes only its id to the
                // callback.
                onSelected2.invoke(subjectType.getId());
                isVisible.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            default:
                // Here holder and onSelected take the positions that pendingUri and
                // onCameraPermissionDenied have in CameraPermissionCallback's call to
                // launchCamera.
                UploadImageComponents.launchCamera((Function1) this.onSelected, this.holder, (Context) this.value, (androidx.activity.compose.ManagedActivityResultLauncher) this.extra);
                return Unit.INSTANCE;
        }
    }

    /**
     * Takes the mode from the caller; invoke expects 1 with a UserVerbose value or 2 with a
     * SubjectType value, and values other than 0, 1 and 2 go to the camera branch.
     */
    public RankingCardAction(Object value, Function1 onSelected, MutableState holder, MutableState extra, int mode) {
        this.mode = mode;
        this.value = value;
        this.onSelected = onSelected;
        this.holder = holder;
        this.extra = extra;
    }
}
