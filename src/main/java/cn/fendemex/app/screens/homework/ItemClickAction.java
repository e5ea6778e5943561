/*
 * A zero-argument click callback that gives target to onClick in a form chosen by kind. Kind 0
 * prints a console message and passes the WorkVerbose id as a String. Kind 1 passes the
 * SmartPaperTreeNode itself, and any other kind passes target unchanged.
 */
package cn.fendemex.app.screens.homework;

import cn.fendemex.app.model.SmartPaperTreeNode;
import cn.fendemex.app.model.WorkVerbose;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class ItemClickAction implements Function0 {
    public final Function1 onClick;
    public final Object target;
    public final int kind;

    public ItemClickAction(Function1 onClick, int kind, Object target) {
        this.kind = kind;
        this.onClick = onClick;
        this.target = target;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                System.out.println((Object) "点击了作业记录");
                // String.valueOf turns the id into text whatever its type, e.g. an id of 42 is
                // passed as "42".
                String id = String.valueOf(((WorkVerbose) this.target).getId());
                this.onClick.invoke(id);
                return Unit.INSTANCE;
            case 1:
                // The cast makes a wrong target type fail here with ClassCastException, before
                // onClick is reached.
                SmartPaperTreeNode node = (SmartPaperTreeNode) this.target;
                this.onClick.invoke(node);
                return Unit.INSTANCE;
            default:
                this.onClick.invoke(this.target);
                return Unit.INSTANCE;
        }
    }
}
