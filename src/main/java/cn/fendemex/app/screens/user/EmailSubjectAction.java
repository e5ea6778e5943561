/*
 * Supplies an email subject to a callback: when invoked, it translates one of two localized
 * subject keys, chosen by kind, and passes the text to onSubject, then returns Unit.
 */
package cn.fendemex.app.screens.user;

import cn.fendemex.app.Localization;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class EmailSubjectAction implements Function0 {
    public final int kind;
    public final Function1 onSubject;

    public EmailSubjectAction(Function1 onSubject, int kind) {
        this.kind = kind;
        this.onSubject = onSubject;
    }

    @Override
    public Object invoke() {
        // Kind 0 picks the suggestion subject, and every other kind, not just 1, falls to the
        // report subject.
        switch (kind) {
            case 0:
                {
                    String subject = Localization.INSTANCE.translate("customer_service.suggestion_email_subject");
                    onSubject.invoke(subject);
                    return Unit.INSTANCE;
                }
            default:
                {
                    String subject = Localization.INSTANCE.translate("customer_service.report_email_subject");
                    onSubject.invoke(subject);
                    return Unit.INSTANCE;
                }
        }
    }
}
