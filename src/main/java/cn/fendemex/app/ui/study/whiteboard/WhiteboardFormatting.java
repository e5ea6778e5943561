package cn.fendemex.app.ui.study.whiteboard;

import kotlin.Unit;
import kotlin.text.StringsKt;
import kotlinx.serialization.json.Json;
import kotlinx.serialization.json.JsonKt;

public abstract class WhiteboardFormatting {

    // As the paper codecs: fields newer peers add are skipped, and every field goes out, defaults
    // included.
    public static final Json cachedValue = JsonKt.Json(Json.Default, builder -> {
        builder.setIgnoreUnknownKeys(true);
        builder.setEncodeDefaults(true);
        return Unit.INSTANCE;
    });

    public static final String formatCoordinate(float v) {
        // The value is scaled by 10000 and truncated toward zero. For example, 1.23456 becomes
        // 12345, which is split into 1 and 2345.
        int ts = (int) (v * 10000);
        return (ts / 10000) + "." + StringsKt.padStart(String.valueOf(ts % 10000), 4, '0');
    }
}
