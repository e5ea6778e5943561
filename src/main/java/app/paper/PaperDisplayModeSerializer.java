package app.paper;

import cn.fendemex.app.ui.study.paper.PaperDisplayMode;

import kotlinx.serialization.KSerializer;

public final class PaperDisplayModeSerializer {
    /**
     * The enum's generated serializer (it encodes by constant name).
     */
    public final KSerializer serializer() {
        return PaperDisplayMode.Companion.serializer();
    }
}
