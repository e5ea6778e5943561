/*
 * Builds two lookup tables indexed by enum ordinal, mapping constants of WebLoginMode and
 * OneKeyLoginErrorAction to case numbers starting at 1 for switch statements. Any ordinal not
 * listed keeps the value 0.
 */
package cn.fendemex.app.screens.login;

/**
 * Login Mode Switch Map
 */
public abstract class LoginModeSwitchMap {

    public static final int[] $EnumSwitchMapping$0;

    public static final int[] $EnumSwitchMapping$1;

    static {
        // Sized from values(), so a new constant gets a slot that stays 0 until it is mapped here.
        int[] webModes = new int[WebLoginMode.values().length];
        try {
            webModes[WebLoginMode.PASSWORD.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            webModes[WebLoginMode.PHONE_CODE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $EnumSwitchMapping$0 = webModes;
        int[] errorActions = new int[OneKeyLoginErrorAction.values().length];
        try {
            errorActions[OneKeyLoginErrorAction.SWITCH_TO_PHONE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            errorActions[OneKeyLoginErrorAction.IGNORE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            errorActions[OneKeyLoginErrorAction.SHOW_MESSAGE.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $EnumSwitchMapping$1 = errorActions;
    }
}
