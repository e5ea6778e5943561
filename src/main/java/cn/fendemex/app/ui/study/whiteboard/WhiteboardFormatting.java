package cn.fendemex.app.ui.study.whiteboard;

import com.google.android.gms.internal.mlkit_vision_face.f1_2;

import kotlin.text.StringsKt;

public abstract class WhiteboardFormatting {

    public static final common.Diagnostics cachedValue = f1_2.a(new cn.fendemex.app.screens.login.TaggedDispatchFunction(5));

    public static final String formatCoordinate(float v) {
        // The value is scaled by 10000 and truncated toward zero. For example, 1.23456 becomes
        // 12345, which is split into 1 and 2345.
        int ts = (int) (v * 10000);
        return (ts / 10000) + "." + StringsKt.I(4, String.valueOf(ts % 10000));
    }
}
