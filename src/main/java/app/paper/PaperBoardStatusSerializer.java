package app.paper;

import cn.fendemex.app.ui.study.paper.PaperBoardStatus;

import kotlinx.serialization.KSerializer;

public final class PaperBoardStatusSerializer {
    /**
     * The enum's generated serializer (it encodes by constant name).
     */
    public final KSerializer serializer() {
        return PaperBoardStatus.Companion.serializer();
    }
}
