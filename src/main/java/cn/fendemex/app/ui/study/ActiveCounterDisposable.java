/*
 * Decrements the shared integer state SharedIntStates.first by one whenever Compose disposes the
 * effect that returned this object.
 */
package cn.fendemex.app.ui.study;

import androidx.compose.runtime.DisposableEffectResult;
import androidx.compose.runtime.MutableIntState;

import cn.fendemex.app.components.SharedIntStates;

public final class ActiveCounterDisposable implements DisposableEffectResult {
    @Override
    public final void dispose() {
        MutableIntState counter = SharedIntStates.first;
        counter.setIntValue(counter.getIntValue() - 1);
    }
}
