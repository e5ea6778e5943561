/*
 * A single two-argument function whose tag a picks one of three kinds of work. Tags 0 to 27 pass a
 * SaverScope and a value to a saver for a text or style type. Tag 28 computes a retry delay from a
 * retry context and a count. Every other tag runs a composable body that shows placeholder text.
 */
package androidx.compose.ui.text;

import androidx.compose.material3.TextKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.saveable.SaverScope;
import androidx.compose.ui.geometry.Offset;
import androidx.compose.ui.graphics.Shadow;
import androidx.compose.ui.text.font.FontStyle;
import androidx.compose.ui.text.font.FontSynthesis;
import androidx.compose.ui.text.input.TextFieldValue;
import androidx.compose.ui.text.intl.Locale;
import androidx.compose.ui.text.intl.LocaleList;
import androidx.compose.ui.text.style.Hyphens;
import androidx.compose.ui.text.style.LineBreak;
import androidx.compose.ui.text.style.LineHeightStyle;
import androidx.compose.ui.text.style.TextAlign;
import androidx.compose.ui.text.style.TextDirection;
import androidx.compose.ui.text.style.TextMotion;
import androidx.compose.ui.unit.TextUnit;
import androidx.compose.ui.unit.TextUnitKt;
import androidx.compose.ui.unit.TextUnitType;

import cn.fendemex.app.AppColors;
import cn.fendemex.app.Localization;
import cn.fendemex.app.network.core.NetworkClient;

import io.ktor.client.plugins.HttpRetryDelayContext;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class d_2 implements Function2 {
    public final int a;

    public d_2(int i) {
        this.a = i;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        // Each tag expects fixed argument types. Building an instance with the wrong tag for the
        // values it will receive leads to ClassCastException at call time.
        switch (this.a) {
            case 0:
                return SaversKt.v((SaverScope) obj, (Shadow) obj2);
            case 1:
                return SaversKt.C((SaverScope) obj, (TextAlign) obj2);
            case 2:
                return SaversKt.h0((SaverScope) obj, (TextDirection) obj2);
            case 3:
                return SaversKt.c((SaverScope) obj, (Hyphens) obj2);
            case 4:
                return SaversKt.m((SaverScope) obj, (FontStyle) obj2);
            case 5:
                return SaversKt.i((SaverScope) obj, (FontSynthesis) obj2);
            case 6:
                return SaversKt.N((SaverScope) obj, (TextUnit) obj2);
            case 7:
                return SaversKt.t((SaverScope) obj, (LinkAnnotation.Clickable) obj2);
            case 8:
                return SaversKt.u((SaverScope) obj, (TextUnitType) obj2);
            case 9:
                return SaversKt.K((SaverScope) obj, (Offset) obj2);
            case 10:
                return SaversKt.Q((SaverScope) obj, (AnnotatedString.Range) obj2);
            case 11:
                return SaversKt.M((SaverScope) obj, (LocaleList) obj2);
            case 12:
                return SaversKt.a0((SaverScope) obj, (Locale) obj2);
            case 13:
                return SaversKt.l((SaverScope) obj, (LineHeightStyle) obj2);
            case 14:
                return SaversKt.O((SaverScope) obj, (LineHeightStyle.Alignment) obj2);
            case 15:
                return SaversKt.R((SaverScope) obj, (LineHeightStyle.Trim) obj2);
            case 16:
                return SaversKt.V((SaverScope) obj, (LineHeightStyle.Mode) obj2);
            case 17:
                return SaversKt.r((SaverScope) obj, (VerbatimTtsAnnotation) obj2);
            case 18:
                return SaversKt.e0((SaverScope) obj, (ParagraphStyle) obj2);
            case 19:
                return SaversKt.H((SaverScope) obj, (UrlAnnotation) obj2);
            case 20:
                return SaversKt.j((SaverScope) obj, (SpanStyle) obj2);
            case 21:
                return SaversKt.s((SaverScope) obj, (TextLinkStyles) obj2);
            case 22:
                // Tags 22 to 26 use the Android-specific savers, and tag 27 uses the saver on
                // TextFieldValue itself.
                return Savers_androidKt.d((SaverScope) obj, (PlatformParagraphStyle) obj2);
            case 23:
                return Savers_androidKt.i((SaverScope) obj, (EmojiSupportMatch) obj2);
            case 24:
                return Savers_androidKt.g((SaverScope) obj, (LineBreak) obj2);
            case 25:
                return Savers_androidKt.e((SaverScope) obj, (TextMotion) obj2);
            case 26:
                return Savers_androidKt.c((SaverScope) obj, (TextMotion.Linearity) obj2);
            case 27:
                return TextFieldValue.a((SaverScope) obj, (TextFieldValue) obj2);
            case 28:
                // The second argument arrives boxed as a Number. It is unboxed to int before it is
                // passed with the retry context, and the result is returned as the delay.
                return NetworkClient.retryDelayMillis((HttpRetryDelayContext) obj, ((Number) obj2).intValue());
            default:
                // In this branch the first argument is the Composer and the second is an int of
                // flags.
                Composer composer = (Composer) obj;
                int intValue = ((Number) obj2).intValue();
                // The first test is false only when the low two bits equal 2, as for values 2 or
                // 6; for 1 or 3 it is true. The low bit is passed separately. When shouldExecute
                // declines, the body is skipped.
                if (composer.shouldExecute((intValue & 3) != 2, intValue & 1)) {
                    // Trace start and end sit behind the same check, so they stay paired when
                    // tracing is on.
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(811928521, intValue, -1, "cn.fendemex.app.screens.agent.ComposableSingletons$AgentChatContentKt.lambda$811928521.<anonymous> (AgentChatContent.kt:175)");
                    }
                    // The key is translated again each time the body runs, so the placeholder
                    // follows the current language.
                    String translate = Localization.INSTANCE.translate("agent.input_placeholder");
                    // Draws the translated text at 14 sp in the placeholder color. The other
                    // arguments are defaults or pass-through values, given as they stand.
                    TextKt.Text_Nvy7gAk(translate, null, AppColors.placeholderText, null, TextUnitKt.getSp(14), null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 24576, 0, 262122);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    // Skipping keeps the output from the last run, so nothing is redrawn when the
                    // body is not executed.
                    composer.skipToGroupEnd();
                }
                // Function2 must return an object, so this branch returns Unit after its side
                // effects.
                return Unit.INSTANCE;
        }
    }
}
