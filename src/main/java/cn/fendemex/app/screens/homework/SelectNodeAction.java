/*
 * Toggles a tree node in the multi-selection held in selectedIds and rebuilds the names list in
 * filteredList with ListHelpers.selectedNodeNames. It then calls ListHelpers.cancelRequest on the
 * SmartPaperState. Kind 0 and every other kind run the same steps, and the new set is stored
 * before the names are derived from it.
 */
package cn.fendemex.app.screens.homework;

import androidx.compose.runtime.MutableState;

import cn.fendemex.app.model.SmartPaperTreeNode;
import cn.fendemex.app.viewmodel.SmartPaperState;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import kotlin.Unit;
import kotlin.collections.SetsKt;
import kotlin.jvm.functions.Function1;

public final class SelectNodeAction implements Function1 {
    // Selects which of the grouped callbacks this instance runs
    public final int kind;
    public final List nodes;
    public final MutableState selectedIds;
    public final MutableState filteredList;
    public final SmartPaperState smartPaperState;

    public SelectNodeAction(List list, MutableState mutableState, MutableState mutableState2, SmartPaperState smartPaperState, int i) {
        this.kind = i;
        this.nodes = list;
        this.selectedIds = mutableState;
        this.filteredList = mutableState2;
        this.smartPaperState = smartPaperState;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                SmartPaperTreeNode smartPaperTreeNode = (SmartPaperTreeNode) obj;
                // getClass() dereferences the node, so a null argument throws a
                // NullPointerException before any state changes.
                smartPaperTreeNode.getClass();
                MutableState mutableState = this.selectedIds;
                Set selected = (Set) mutableState.getValue();
                int nodeId = smartPaperTreeNode.getId();
                Integer boxedId = nodeId;
                // Toggle the node's id in the selection
                Set updated;
                // Example: with {1, 2} selected, a node with id 2 gives {1} and a node with id 3
                // gives {1, 2, 3}. plus and minus build a new set, so the old value is left
                // untouched and setValue receives a distinct instance.
                if (selected.contains(nodeId)) {
                    updated = SetsKt.minus(selected, boxedId);
                } else {
                    updated = SetsKt.plus(selected, boxedId);
                }
                mutableState.setValue(updated);
                // Names are taken from the updated set, not the one read before the toggle, so the
                // list matches what was just stored.
                ArrayList arrayListSelectedNodeNames = ListHelpers.selectedNodeNames(this.nodes, updated);
                this.filteredList.setValue(arrayListSelectedNodeNames);
                ListHelpers.cancelRequest(this.smartPaperState);
                return Unit.INSTANCE;
            default:
                SmartPaperTreeNode smartPaperTreeNode2 = (SmartPaperTreeNode) obj;
                // Same null check and toggle as kind 0.
                smartPaperTreeNode2.getClass();
                MutableState mutableState2 = this.selectedIds;
                Set selected2 = (Set) mutableState2.getValue();
                int nodeId2 = smartPaperTreeNode2.getId();
                Integer boxedId2 = nodeId2;
                Set updated2;
                if (selected2.contains(nodeId2)) {
                    updated2 = SetsKt.minus(selected2, boxedId2);
                } else {
                    updated2 = SetsKt.plus(selected2, boxedId2);
                }
                mutableState2.setValue(updated2);
                ArrayList arrayListSelectedNodeNames2 = ListHelpers.selectedNodeNames(this.nodes, updated2);
                this.filteredList.setValue(arrayListSelectedNodeNames2);
                ListHelpers.cancelRequest(this.smartPaperState);
                return Unit.INSTANCE;
        }
    }
}
