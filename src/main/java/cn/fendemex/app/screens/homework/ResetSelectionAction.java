/*
 * A zero-argument callback with two unrelated behaviours chosen by kind, which share six untyped
 * fields. Kind 0 clears the current selection. If the range-mode state holds RangeMode.Chapter it
 * empties the chapter set and list, otherwise the unit set and list, and then it calls
 * SmartPaperCreateContentKt.cancelRequest on the paper state either way. Any other kind treats the
 * six fields as callbacks and passes them with HomeworkSimpleFeature.WordStudy to
 * HomeworkContentUi.dispatchSimpleFeature.
 */
package cn.fendemex.app.screens.homework;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;

import cn.fendemex.app.viewmodel.SmartPaperState;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.collections.SetsKt;
import kotlin.jvm.functions.Function0;

public final class ResetSelectionAction implements Function0 {
    public final Object rangeMode;
    public final Object chapterSet;
    public final Object chapterList;
    public final Object unitSet;
    public final Object unitList;
    public final Object smartPaperState;
    public final int kind;

    /**
     * Callers must supply values that match kind: MutableStates and a SmartPaperState for 0, and
     * Function0 callbacks otherwise. Otherwise the casts in invoke throw ClassCastException when
     * the callback fires.
     */
    public ResetSelectionAction(Object rangeMode, Object chapterSet, Object chapterList, Object unitSet, Object unitList, Object smartPaperState, int kind) {
        this.kind = kind;
        this.rangeMode = rangeMode;
        this.chapterSet = chapterSet;
        this.chapterList = chapterList;
        this.unitSet = unitSet;
        this.unitList = unitList;
        this.smartPaperState = smartPaperState;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                State rangeModeState = (MutableState) this.rangeMode;
                MutableState chapterSetState = (MutableState) this.chapterSet;
                MutableState chapterListState = (MutableState) this.chapterList;
                MutableState unitSetState = (MutableState) this.unitSet;
                MutableState unitListState = (MutableState) this.unitList;
                SmartPaperState paperState = (SmartPaperState) this.smartPaperState;
                // Only the side that matches the current mode is emptied, and the other mode's set
                // and list are left as they were.
                if (((RangeMode) rangeModeState.getValue()) == RangeMode.Chapter) {
                    // The set and the list are both replaced, so neither keeps entries the other
                    // has dropped.
                    chapterSetState.setValue(SetsKt.emptySet());
                    chapterListState.setValue(CollectionsKt.emptyList());
                } else {
                    unitSetState.setValue(SetsKt.emptySet());
                    unitListState.setValue(CollectionsKt.emptyList());
                }
                // Runs after the selection is emptied, whichever mode was active.
                SmartPaperCreateContentKt.cancelRequest(paperState);
                return Unit.INSTANCE;
            default:
                // In this mode each field holds a Function0, and they are forwarded in constructor
                // order.
                Function0 rangeModeCallback = (Function0) this.rangeMode;
                Function0 chapterSetCallback = (Function0) this.chapterSet;
                Function0 chapterListCallback = (Function0) this.chapterList;
                Function0 unitSetCallback = (Function0) this.unitSet;
                Function0 unitListCallback = (Function0) this.unitList;
                Function0 stateCallback = (Function0) this.smartPaperState;
                HomeworkContentUi.dispatchSimpleFeature(HomeworkSimpleFeature.WordStudy, rangeModeCallback, chapterSetCallback, chapterListCallback, unitSetCallback, unitListCallback, stateCallback);
                return Unit.INSTANCE;
        }
    }
}
