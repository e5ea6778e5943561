/*
 * A zero-argument callback that passes one feature choice, fixed at construction by mode, to
 * HomeworkContentUi.dispatchSimpleFeatureDefault along with all five callbacks it holds. Mode 0
 * selects Photo, 1 WrongAnswer and 2 Record. Any other value selects OneToMany, so a mode such as
 * 7 still dispatches OneToMany instead of failing.
 */
package cn.fendemex.app.screens.homework;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class HomeworkFeatureLaunchAction implements Function0 {
    public final Function0 onPhoto;
    public final Function0 onWrongAnswer;
    public final Function0 onRecord;
    public final Function0 onOneToMany;
    public final Function0 onDismiss;
    public final int mode;

    public HomeworkFeatureLaunchAction(Function0 onPhoto, Function0 onWrongAnswer, Function0 onRecord, Function0 onOneToMany, Function0 onDismiss, int mode) {
        this.mode = mode;
        this.onPhoto = onPhoto;
        this.onWrongAnswer = onWrongAnswer;
        this.onRecord = onRecord;
        this.onOneToMany = onOneToMany;
        this.onDismiss = onDismiss;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        int mode = this.mode;
        // Every branch passes the same five callbacks and only the HomeworkSimpleFeature changes,
        // so the dispatcher decides which callback runs and whether onDismiss is called.
        Function0 onDismiss = this.onDismiss;
        switch (mode) {
            case 0:
                HomeworkContentUi.dispatchSimpleFeatureDefault(HomeworkSimpleFeature.Photo, this.onPhoto, this.onWrongAnswer, this.onRecord, this.onOneToMany, onDismiss);
                return Unit.INSTANCE;
            case 1:
                HomeworkContentUi.dispatchSimpleFeatureDefault(HomeworkSimpleFeature.WrongAnswer, this.onPhoto, this.onWrongAnswer, this.onRecord, this.onOneToMany, onDismiss);
                return Unit.INSTANCE;
            case 2:
                HomeworkContentUi.dispatchSimpleFeatureDefault(HomeworkSimpleFeature.Record, this.onPhoto, this.onWrongAnswer, this.onRecord, this.onOneToMany, onDismiss);
                return Unit.INSTANCE;
            default:
                HomeworkContentUi.dispatchSimpleFeatureDefault(HomeworkSimpleFeature.OneToMany, this.onPhoto, this.onWrongAnswer, this.onRecord, this.onOneToMany, onDismiss);
                return Unit.INSTANCE;
        }
    }
}
