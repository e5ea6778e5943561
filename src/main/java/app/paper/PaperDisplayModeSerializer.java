package app.paper;

import cn.fendemex.app.ui.study.paper.PaperDisplayMode;

import kotlinx.serialization.KSerializer;

public final class PaperDisplayModeSerializer {
    /**
     * The delegate's value is cast unchecked; anything not a KSerializer throws ClassCastException
     * here.
     */
    public final KSerializer serializer() {
        return (KSerializer) PaperDisplayMode.$cachedSerializer$delegate.getValue();
    }
}
