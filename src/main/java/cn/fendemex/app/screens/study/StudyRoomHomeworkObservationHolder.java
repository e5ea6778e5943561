/*
 * Holds one StudyRoomHomeworkObservationRuntime in a final field set at construction, with no
 * behaviour of its own.
 */
package cn.fendemex.app.screens.study;

import cn.fendemex.app.ui.study.StudyRoomHomeworkObservationRuntime;

public final class StudyRoomHomeworkObservationHolder {
    public final StudyRoomHomeworkObservationRuntime runtime;

    public StudyRoomHomeworkObservationHolder(StudyRoomHomeworkObservationRuntime runtime) {
        this.runtime = runtime;
    }
}
