package app.paper;

import cn.fendemex.app.ui.study.paper.PaperBoardStatus;

import kotlinx.serialization.KSerializer;

public final class PaperBoardStatusSerializer {
    /**
     * The delegate's value is cast unchecked; anything not a KSerializer throws ClassCastException
     * here.
     */
    public final KSerializer serializer() {
        return (KSerializer) PaperBoardStatus.$cachedSerializer$delegate.getValue();
    }
}
