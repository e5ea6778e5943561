/*
 * Two static Compose int states, both starting at 0, shared by every reader for as long as the
 * class stays loaded.
 */
package cn.fendemex.app.components;

import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.SnapshotIntStateKt;

public abstract class SharedIntStates {

    public static final MutableIntState first = SnapshotIntStateKt.mutableIntStateOf(0);

  public static final MutableIntState second = SnapshotIntStateKt.mutableIntStateOf(0);
}
