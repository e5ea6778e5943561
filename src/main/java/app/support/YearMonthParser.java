/*
 * Parses year-month text into a kotlinx YearMonth and exposes the YearMonthSerializer singleton.
 * Depending on the format held by the lazy w0.b, the text either passes through s6_2.b and
 * java.time.YearMonth.parse or is handed to the format's own c method. Failures on the java.time
 * path are rethrown as DateTimeFormatException.
 */
package app.support;

import com.google.android.gms.internal.mlkit_vision_common.s6_2;

import java.time.format.DateTimeParseException;

import kotlin.Lazy;

import kotlinx.datetime.DateTimeFormatException;
import kotlinx.datetime.YearMonth;
import kotlinx.datetime.format.w0;
import kotlinx.serialization.KSerializer;

import serializers.YearMonthSerializer;

public final class YearMonthParser {
    public static YearMonth parseYearMonth(YearMonthParser yearMonthParser, String str) {
        Lazy lazyFormat = w0.b;
        kotlinx.datetime.format.a format = (kotlinx.datetime.format.a) lazyFormat.getValue();
        // the lazily created default format is parsed through java.time
        if (format == (kotlinx.datetime.format.a) lazyFormat.getValue()) {
            try {
                String text = str.toString();
                // The text is passed through s6_2.b with the argument 3 before java.time parses
                // it. If java.time rejects the result, its DateTimeParseException is wrapped
                // below.
                java.time.YearMonth month = java.time.YearMonth.parse(s6_2.b(3, text.toString()));
                return new YearMonth(month);
            } catch (DateTimeParseException e) {
                throw new DateTimeFormatException(e);
            }
        }
        // This branch returns the format's own result cast to YearMonth, without the exception
        // wrapping used in the java.time branch.
        return (YearMonth) format.c(str);
    }

    public final KSerializer serializer() {
        return YearMonthSerializer.INSTANCE;
    }
}
