/*
 * Click action for a list of choices: invoking it writes a value into the selection state.
 * Depending on the constructor used, that value is either the index itself, with any AppState
 * error cleared, or the service plan id of the VipPayPackage at that index.
 */
package cn.fendemex.app.screens.user;

import androidx.compose.runtime.MutableState;

import cn.fendemex.app.viewmodel.AppState;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class SelectIndexAction implements Function0 {
    public final int kind;
    public final int index;
    public final MutableState selection;
    public final Object source;

    /**
     * Index variant (kind 0), with AppState as the source.
     */
    public SelectIndexAction(int index, MutableState selection, AppState source) {
        kind = 0;
        this.index = index;
        this.selection = selection;
        this.source = source;
    }

    @Override
    public Object invoke() {
        switch (kind) {
            case 0:
                {
                    AppState appState = (AppState) this.source;
                    // The index is boxed so the state holds an Integer, the same type that kind 1
                    // stores.
                    Integer value = index;
                    selection.setValue(value);
                    if (appState.getErrorMessage() != null) {
                        appState.clearError();
                    }
                    return Unit.INSTANCE;
                }
            default:
                {
                    // For kind 1, the selection is the service plan id of the plan at index, not
                    // the index. index must lie inside the list, or get throws.
                    Integer tier = ((VipPayPackage) ((List) this.source).get(index)).getServicePlanId();
                    selection.setValue(tier);
                    return Unit.INSTANCE;
                }
        }
    }

    /**
     * Plan variant (kind 1), whose source must hold VipPayPackage items.
     */
    public SelectIndexAction(int index, MutableState selection, List source) {
        kind = 1;
        this.source = source;
        this.index = index;
        this.selection = selection;
    }
}
