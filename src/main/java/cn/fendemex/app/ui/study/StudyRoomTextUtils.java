/*
 * Turns free text into a compact search key that can be compared without regard to case or
 * spacing.
 */
package cn.fendemex.app.ui.study;

import java.util.Locale;

import kotlin.text.CharsKt;
import kotlin.text.StringsKt;

public final class StudyRoomTextUtils {
    // Lower-cases the text, strips all whitespace and keeps at most 512 characters.
    public static String normalizeSearchText(String str) {
        String result;
        String source;
        // Null is treated as empty text, so the result is an empty string rather than a failure.
        if (str == null) {
            source = "";
        } else {
            source = str;
        }
        // Locale.ROOT keeps lower-casing independent of the device language.
        String lowerCase = source.toLowerCase(Locale.ROOT);
        StringBuilder sb = new StringBuilder();
        int length = lowerCase.length();
        for (int i = 0; i < length; i++) {
            char charAt = lowerCase.charAt(i);
            if (!CharsKt.isWhitespace(charAt)) {
                sb.append(charAt);
            }
        }
        String compact = sb.toString();
        // The 512 cut is made after whitespace removal, so only kept characters count; e.g. "A b"
        // becomes "ab".
        result = StringsKt.take(compact, 512);
        return result;
    }
}
