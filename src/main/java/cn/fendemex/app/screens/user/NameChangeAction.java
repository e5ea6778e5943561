/*
 * Saves an edited user name on demand. The text in nameState is first screened by the
 * sensitive-word list, and a hit is reported through onError together with the matched word. A
 * clean, non-blank name is written to UserState, then sent to onNameSaved and to any callback
 * registered on UserState, and onDone is called last. isSaving guards the save and is set back to
 * false whenever the save block is entered.
 */
package cn.fendemex.app.screens.user;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;

import cn.fendemex.app.Localization;
import cn.fendemex.app.unvalidatedmodel.SensitiveWordsList;
import cn.fendemex.app.viewmodel.UserState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.text.StringsKt;

public final class NameChangeAction implements Function0 {
    public final Function1 onError;
    public final UserState userState;
    public final Function1 onNameSaved;
    public final Function0 onDone;
    public final MutableState nameState;
    public final MutableState isSaving;
    public final MutableState saved;

    public NameChangeAction(MutableState nameState, MutableState isSaving, MutableState saved, UserState userState, Function0 onDone, Function1 onError, Function1 onNameSaved) {
        this.onError = onError;
        this.userState = userState;
        this.onNameSaved = onNameSaved;
        this.onDone = onDone;
        this.nameState = nameState;
        this.isSaving = isSaving;
        this.saved = saved;
    }

    @Override
    public final Object invoke() {
        UserState userState = this.userState;
        Function1 onNameSaved = this.onNameSaved;
        Function0 onDone = this.onDone;
        MutableState isSaving = this.isSaving;
        MutableState saved = this.saved;
        SensitiveWordsList sensitiveWordsList = SensitiveWordsList.INSTANCE;
        State state = this.nameState;
        String str = null;
        String containsSensitiveWord = sensitiveWordsList.containsSensitiveWord((String) ((MutableState) state).getValue());
        // A null or blank result counts as no match; for example, a result of " " lets the save
        // continue.
        if (containsSensitiveWord != null && !StringsKt.isBlank(containsSensitiveWord)) {
            str = containsSensitiveWord;
        }
        if (str != null) {
            this.onError.invoke(Localization.INSTANCE.translate("common.name_sensitive_word_err") + ":" + str);
            System.out.println((Object) ("消息包含敏感词: " + containsSensitiveWord));
            return Unit.INSTANCE;
        }
        try {
            // Blank names, and calls made while isSaving is true, write nothing, though the
            // finally step still sets isSaving to false.
            if (!StringsKt.isBlank((String) ((MutableState) state).getValue()) && !((Boolean) isSaving.getValue()).booleanValue()) {
                isSaving.setValue(Boolean.TRUE);
                saved.setValue(Boolean.TRUE);
                userState.setCurrentUserName((String) ((MutableState) state).getValue());
                onNameSaved.invoke((String) ((MutableState) state).getValue());
                // Order matters here: UserState holds the new name before either callback or
                // onDone runs, so they read the saved value.
                Function1<String, Unit> currentNameChangeCallback = userState.getCurrentNameChangeCallback();
                if (currentNameChangeCallback != null) {
                    currentNameChangeCallback.invoke((String) ((MutableState) state).getValue());
                }
                onDone.invoke();
            }
        } catch (Exception e) {
            // An exception from the setter or from a callback stops the remaining steps, so onDone
            // is not called, and the exception is only printed.
            System.out.println((Object) ("修改姓名失败: " + e.getMessage()));
        } finally {
            isSaving.setValue(Boolean.FALSE);
        }
        return Unit.INSTANCE;
    }
}
