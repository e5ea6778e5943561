/*
 * Builds two lookup tables indexed by enum ordinal: face check results map to the numbers 1 to 3,
 * and redaction verification results map to 1 and 2.
 */
package cn.fendemex.studyobserver.privacy;

public abstract class PrivacyResultMapping {
    public static final int[] $EnumSwitchMapping$0;
    public static final int[] $EnumSwitchMapping$1;

    static {
        int[] faceMapping = new int[FaceCheckResult.values().length];
        // Each entry sits in its own try, so a constant missing at run time throws
        // NoSuchFieldError, which is skipped, leaving that slot at 0 while the rest still fill in.
        try {
            faceMapping[FaceCheckResult.DETECTED.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            faceMapping[FaceCheckResult.UNCERTAIN.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            faceMapping[FaceCheckResult.CLEAR.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $EnumSwitchMapping$0 = faceMapping;
        int[] redactionMapping = new int[RedactionVerificationResult.values().length];
        try {
            redactionMapping[RedactionVerificationResult.PASSED.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            redactionMapping[RedactionVerificationResult.UNCERTAIN.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $EnumSwitchMapping$1 = redactionMapping;
    }
}
