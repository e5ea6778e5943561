/*
 * Feeds one input value into a MutableState in a way chosen by mode, acting as a one-argument
 * callback. Depending on mode it stores the input, toggles a Boolean, rewrites one field of a
 * PersonalInfoData copy, or hands an Integer to updatePoints. Every path returns Unit, and any
 * throwable from the casts or calls leaves unchanged through the catch.
 */
package cn.fendemex.app.screens.user;

import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class StateUpdateCallback implements Function1 {
    public final int mode;
    public final MutableState state;

    /**
     * mode must match both the input type the caller sends and the type held by state, because
     * each branch casts both without checking.
     */
    public StateUpdateCallback(MutableState state, int mode) {
        this.mode = mode;
        this.state = state;
    }

    @Override
    public final Object invoke(Object input) {
        try {
            switch (this.mode) {
                case 0:
                    {
                        // Unboxing a null input throws NullPointerException before updatePoints is
                        // reached.
                        int intValue = (Integer) input;
                        LoadUserPointsKt.updatePoints(this.state, intValue);
                        return Unit.INSTANCE;
                    }
                case 1:
                    {
                        String text = (String) input;
                        text.getClass();
                        this.state.setValue(text);
                        return Unit.INSTANCE;
                    }
                case 2:
                    {
                        Boolean flag = (Boolean) input;
                        flag.booleanValue();
                        this.state.setValue(flag);
                        return Unit.INSTANCE;
                    }
                case 3:
                    {
                        ((Boolean) input).booleanValue();
                        // Modes 3, 5, 6 and 10 only null-check the Boolean they receive and then
                        // flip the stored value, so true becomes false whatever was passed.
                        MutableState state = this.state;
                        state.setValue(!(Boolean) state.getValue());
                        return Unit.INSTANCE;
                    }
                case 4:
                    {
                        String text = (String) input;
                        text.getClass();
                        MutableState state = this.state;
                        // Only the field in the seventh copy position, the one read by getIntro,
                        // takes the new text; the other seven fields are carried over from the
                        // current value.
                        PersonalInfoData data = (PersonalInfoData) state.getValue();
                        state.setValue(data.copy(data.getId(), data.getUsername(), data.getMobile(), data.getGender(), data.getStar(), data.getWechat(), text, data.getProvince()));
                        return Unit.INSTANCE;
                    }
                case 5:
                    {
                        ((Boolean) input).booleanValue();
                        MutableState state = this.state;
                        state.setValue(!(Boolean) state.getValue());
                        return Unit.INSTANCE;
                    }
                case 6:
                    {
                        ((Boolean) input).booleanValue();
                        MutableState state = this.state;
                        state.setValue(!(Boolean) state.getValue());
                        return Unit.INSTANCE;
                    }
                case 7:
                    {
                        String text = (String) input;
                        text.getClass();
                        this.state.setValue(text);
                        return Unit.INSTANCE;
                    }
                case 8:
                    {
                        String text = (String) input;
                        text.getClass();
                        MutableState state = this.state;
                        state.setValue(text);
                        // The print reads state back, so it shows the text that was just stored.
                        System.out.println((Object) ("onTextbookSelected:" + (String) state.getValue()));
                        return Unit.INSTANCE;
                    }
                case 9:
                    {
                        String text = (String) input;
                        StringBuilder builder = new StringBuilder();
                        // Keeps only letters and digits as Character defines them, so "ab-12 c"
                        // becomes "ab12c" and non-Latin letters stay. A null input fails here with
                        // NullPointerException.
                        for (char ch : text.toCharArray()) {
                            if (Character.isDigit(ch) || Character.isLetter(ch)) {
                                builder.append(ch);
                            }
                        }
                        String newid = builder.toString();
                        MutableState state = this.state;
                        PersonalInfoData data = (PersonalInfoData) state.getValue();
                        // The filtered text replaces the field in the sixth position, the one read
                        // by getWechat; the rest is copied from the current value.
                        state.setValue(data.copy(data.getId(), data.getUsername(), data.getMobile(), data.getGender(), data.getStar(), newid, data.getIntro(), data.getProvince()));
                        return Unit.INSTANCE;
                    }
                case 10:
                    {
                        ((Boolean) input).booleanValue();
                        MutableState state = this.state;
                        state.setValue(!(Boolean) state.getValue());
                        return Unit.INSTANCE;
                    }
                case 11:
                    {
                        ((String) input).getClass();
                        // The string is only null-checked; any value, even an empty one, sets the
                        // state to FALSE.
                        this.state.setValue(Boolean.FALSE);
                        return Unit.INSTANCE;
                    }
                case 12:
                    {
                        Boolean bool = (Boolean) input;
                        bool.getClass();
                        this.state.setValue(bool);
                        return Unit.INSTANCE;
                    }
                default:
                    {
                        // Modes 1 and 7, and any mode not listed including negatives, store the
                        // non-null string as given.
                        String text = (String) input;
                        text.getClass();
                        this.state.setValue(text);
                        return Unit.INSTANCE;
                    }
            }
        } catch (Throwable th) {
            // Rethrowing inside the helper keeps the original type, so a ClassCastException from a
            // mismatched mode reaches the caller as itself.
            throw rethrowUnchecked(th);
        }
    }

    // Rethrows any throwable unchanged, without wrapping checked exceptions.
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
