package cn.fendemex.app.screens.courseware;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class CoursewareStateCallback implements Function2 {
    public final int kind;
    public final Function2 callback;

    public CoursewareStateCallback(Function2 function2, int i) {
        this.kind = i;
        this.callback = function2;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        String message = (String) p1;
        String data = (String) p2;
        // Kind 0 forwards to the rememberWebViewState lambda. Any other kind calls callback
        // directly, and a null message throws first.
        switch (this.kind) {
            case 0:
                // As bindWebMessageHandler: a null payload reaches the callback as "".
                this.callback.invoke(message, data == null ? "" : data);
                return Unit.INSTANCE;
            default:
                message.getClass();
                // A missing payload is passed on as an empty string
                String payload = data == null ? "" : data;
                this.callback.invoke(message, payload);
                return Unit.INSTANCE;
        }
    }
}
