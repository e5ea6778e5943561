/*
 * Restart lambda that calls one of two composables again with the arguments captured at
 * construction, chosen by which constructor ran. Mode 0 calls
 * PlatformImageKt.PlatformNetworkImageWithStates and mode 1 calls ImageSection.showImageSection.
 * The fields are shared, so each one holds a different kind of value in each mode.
 */
package cn.fendemex.app.components;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.layout.ContentScale;

import cn.fendemex.app.screens.user.ImageSection;
import cn.fendemex.app.screens.user.PaymentLauncher;
import cn.fendemex.app.viewmodel.AppState;
import cn.fendemex.app.viewmodel.PackageState;
import cn.fendemex.app.viewmodel.PaymentState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ImageLoadingContent implements Function2 {
    public final Function2 content;
    public final Object loading;
    /**
     * In mode 0 this holds the error composable and content holds the loading composable, matching
     * the order in which PlatformNetworkImageWithStates passes them when it registers this lambda;
     * in mode 1 it holds the PaymentLauncher.
     */
    public final Object loadingContent;
    public final int mode;
    public final Object modifier;
    public final int otherFlags;
    public final Object placeholder;
    public final Object scale;
    public final String url;
    public final int flags;

    public ImageLoadingContent(String url, String placeholder, Modifier modifier, ContentScale contentScale, Alignment alignment, Function2 content, Function2 loadingContent, int flags, int otherFlags) {
        this.mode = 0;
        this.url = url;
        this.placeholder = placeholder;
        this.modifier = modifier;
        this.scale = contentScale;
        this.loading = alignment;
        this.content = content;
        this.loadingContent = loadingContent;
        this.flags = flags;
        this.otherFlags = otherFlags;
    }

    public ImageLoadingContent(AppState appState, PackageState packageState, PaymentState paymentState, String url, int flags, Function0 onAction, PaymentLauncher paymentLauncher, Function2 content, int otherFlags) {
        this.mode = 1;
        // Mode 1 reuses the mode 0 fields by position: placeholder holds AppState, modifier holds
        // PackageState, scale holds PaymentState, and loading holds the Function0 action.
        this.placeholder = appState;
        this.modifier = packageState;
        this.scale = paymentState;
        this.url = url;
        this.flags = flags;
        this.loading = onAction;
        this.loadingContent = paymentLauncher;
        this.content = content;
        this.otherFlags = otherFlags;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        switch (this.mode) {
            case 0:
                // Mode 0 sets bit 0 on flags, which is the changed word, and passes otherFlags
                // unchanged as the defaults mask.
                PlatformImageKt.PlatformNetworkImageWithStates(this.url, (String) this.placeholder, (Modifier) this.modifier, (ContentScale) this.scale, (Alignment) this.loading, this.content, (Function2) this.loadingContent, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(this.flags | 1), this.otherFlags);
                return Unit.INSTANCE;
            default:
                // Mode 1 passes flags unchanged as an ordinary int argument and applies the bit 0
                // update to otherFlags, which is the changed word for this call.
                ImageSection.showImageSection((AppState) this.placeholder, (PackageState) this.modifier, (PaymentState) this.scale, this.url, this.flags, (Function0) this.loading, (PaymentLauncher) this.loadingContent, this.content, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(this.otherFlags | 1));
                return Unit.INSTANCE;
        }
    }
}
