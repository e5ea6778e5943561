/*
 * Holds two captured values and a flags word, and re-issues one composable call each time
 * invoke(composer, changed) runs, with the stored kind choosing which composable. The constructors
 * only fill final fields, so repeated invocations repeat the same call with the same captured
 * objects; only the Composer and the changed int differ between calls. Some kinds hand b and the
 * incoming changed int straight to their target and return whatever it returns. The others ignore
 * the incoming int, set bit 0 of b, pass it through RecomposeScopeImplKt.updateChangedFlags, and
 * return Unit.INSTANCE.
 */
package androidx.compose.animation.core;

import android.graphics.Bitmap;

import androidx.compose.foundation.CanvasKt;
import androidx.compose.foundation.contextmenu.ContextMenuColors;
import androidx.compose.foundation.contextmenu.ContextMenuScope;
import androidx.compose.foundation.lazy.layout.LazyLayoutItemContentFactoryKt;
import androidx.compose.foundation.lazy.layout.LazyLayoutItemProvider;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.CompositionLocalContext;
import androidx.compose.runtime.CompositionLocalKt;
import androidx.compose.runtime.ProvidedValue;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambdaImpl;
import androidx.compose.runtime.internal.ComposableLambdaNImpl;
import androidx.compose.runtime.retain.LocalRetainedValuesStoreKt;
import androidx.compose.runtime.retain.RetainedValuesStore;
import androidx.compose.ui.Modifier;

import cn.fendemex.app.components.StudyRoomStatusComponentsKt;
import cn.fendemex.app.components.SubjectSelectorsKt;
import cn.fendemex.app.components.SubjectType;
import cn.fendemex.app.model.ClassVerbose;
import cn.fendemex.app.screens.courseware.CoursewareWebViewKt;
import cn.fendemex.app.screens.courseware.WebViewState;
import cn.fendemex.app.screens.document.DocumentScannerActivityKt;
import cn.fendemex.app.screens.homework.RoomContent;
import cn.fendemex.app.screens.rank.RankingScreenContentKt;
import cn.fendemex.app.ui.AppNavHostKt;
import cn.fendemex.app.ui.AppStateBundle;
import cn.fendemex.app.ui.SplashOverlayKt;
import cn.fendemex.app.ui.SplashState;
import cn.fendemex.app.ui.ToastDisplay;
import cn.fendemex.app.ui.study.StudyModel;
import cn.fendemex.app.ui.study.StudyRoomScreenContentKt;
import cn.fendemex.app.ui.study.StudySessionState;
import cn.fendemex.image.DocumentCorners;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * No field is ever written after construction, so one instance can be invoked any number of times
 * without changing which call it makes or with which objects.
 */
public final class o_2 implements Function2 {
    // first captured argument
    public final Object c;
    // second captured argument
    public final Object d;
    // changed flags passed on to the composable
    public final int b;
    // selects which composable invoke() calls
    public final int a;

    /**
     * Both constructors fill the same four fields. They differ only in where flags sits in the
     * parameter list: second here, third in the other. Once an instance is built, nothing records
     * which constructor made it.
     */
    public o_2(Object first, int flags, Object second, int kind) {
        this.a = kind;
        this.c = first;
        this.b = flags;
        this.d = second;
    }

    /**
     * Same field assignments as the constructor above, with flags taken after both captured
     * objects.
     */
    public o_2(Object first, Object second, int flags, int kind) {
        this.a = kind;
        this.c = first;
        this.d = second;
        this.b = flags;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        // Each case casts c and d to the types its target declares. If a kind is paired with
        // captures of the wrong type, the ClassCastException surfaces here at invoke time, not
        // when the object is constructed.
        switch (a) {
            case 18: {
                SplashState splashState = (SplashState) c;
                Function0 onFinished = (Function0) d;
                int i = b;
                ((Integer) changed).intValue();
                Composer composer3 = (Composer) composer;
                int $dirty = i;
                // Sets bit 0 of the stored flags before updateChangedFlags. The incoming changed
                // value was only cast and unboxed, and is then dropped. Example: b = 6 becomes 7,
                // while b = 7 stays 7.
                $dirty |= 1;
                SplashOverlayKt.SplashOverlay(splashState, onFinished, (Composer) composer3,
                        RecomposeScopeImplKt.updateChangedFlags($dirty));
                return Unit.INSTANCE;
            }
            case 10: {
                // Same flag step as kind 18; the session and Modifier go to studyProgressStatus in
                // capture order c, then d.
                StudySessionState session = (StudySessionState) c;
                Modifier modifier = (Modifier) d;
                ((Integer) changed).intValue();
                Composer composer3 = (Composer) composer;
                int $dirty = b;
                $dirty |= 1;
                StudyRoomStatusComponentsKt.studyProgressStatus(
                        session, modifier, (Composer) composer3, RecomposeScopeImplKt.updateChangedFlags($dirty));
                return Unit.INSTANCE;
            }
            case 14: {
                Bitmap previewBitmap = (Bitmap) c;
                DocumentCorners corners = (DocumentCorners) d;
                ((Integer) changed).intValue();
                Composer composer3 = (Composer) composer;
                int $dirty = b;
                $dirty |= 1;
                DocumentScannerActivityKt.DocumentPreview(
                        previewBitmap, corners, (Composer) composer3, RecomposeScopeImplKt.updateChangedFlags($dirty));
                return Unit.INSTANCE;
            }
            case 8: {
                Object[] predicates = (Object[]) c;
                ComposableLambdaNImpl composable = (ComposableLambdaNImpl) d;
                int i = b;
                // Pass-through kind: changed is unboxed and forwarded as the last argument instead
                // of being replaced.
                int i2 = ((Integer) changed).intValue();
                Composer composer3 = (Composer) composer;
                // b goes between the array and the lambda, and changed goes last. The callee's
                // return value is returned directly, so this case need not yield Unit.INSTANCE.
                return ComposableLambdaNImpl.a(predicates, i, (ComposableLambdaNImpl) composable, (Composer) composer3, i2);
            }
            case 11: {
                SubjectType current = (SubjectType) c;
                Function1 onSelect = (Function1) d;
                int i = b;
                ((Integer) changed).intValue();
                Composer composer3 = (Composer) composer;
                int $dirty = i;
                $dirty |= 1;
                SubjectSelectorsKt.SubjectDropdown(current, onSelect, (Composer) composer3,
                        RecomposeScopeImplKt.updateChangedFlags($dirty));
                return Unit.INSTANCE;
            }
            case 9: {
                RetainedValuesStore retainedValuesStore = (RetainedValuesStore) c;
                Function2 content = (Function2) d;
                int i = b;
                int i2 = ((Integer) changed).intValue();
                Composer composer3 = (Composer) composer;
                // b is placed after content here, whereas kind 8 puts it before its lambda. Each
                // callee's own parameter order must be kept when a case is edited.
                return LocalRetainedValuesStoreKt.a(retainedValuesStore, (Function2) content, i, (Composer) composer3, i2);
            }
            case 7: {
                ComposableLambdaImpl composable = (ComposableLambdaImpl) c;
                Object p2 = d;
                int i = b;
                int i2 = ((Integer) changed).intValue();
                Composer composer3 = (Composer) composer;
                // d is forwarded without a cast, so this case can raise no ClassCastException for
                // the second capture.
                return ComposableLambdaImpl.o(composable, p2, i, (Composer) composer3, i2);
            }
            case 0: {
                Transition instance = (Transition) c;
                Object p2 = d;
                int i = b;
                int i2 = ((Integer) changed).intValue();
                Composer composer3 = (Composer) composer;
                // c must be a Transition of this package; d stays an untyped Object and goes
                // before b.
                return Transition.a(instance, p2, i, (Composer) composer3, i2);
            }
            case 3: {
                LazyLayoutItemProvider itemProvider = (LazyLayoutItemProvider) c;
                Object index = d;
                int i = b;
                int i2 = ((Integer) changed).intValue();
                Composer composer3 = (Composer) composer;
                // The order here is provider, flags, then index, with b ahead of the captured
                // index. The index is not cast and may be any Object, including null.
                return LazyLayoutItemContentFactoryKt.b(itemProvider, i, (Object) index, (Composer) composer3, i2);
            }
            case 4: {
                // Kinds 4, 5 and 6 share one shape: a single provided value, an array of them, or
                // a context, followed by content, then b, the composer and the untouched changed
                // int.
                ProvidedValue value = (ProvidedValue) c;
                Function2 content = (Function2) d;
                int i = b;
                int i2 = ((Integer) changed).intValue();
                Composer composer3 = (Composer) composer;
                return CompositionLocalKt.a(value, (Function2) content, i, (Composer) composer3, i2);
            }
            case 5: {
                ProvidedValue[] values = (ProvidedValue[]) c;
                Function2 content = (Function2) d;
                int i = b;
                int i2 = ((Integer) changed).intValue();
                Composer composer3 = (Composer) composer;
                return CompositionLocalKt.d(values, (Function2) content, i, (Composer) composer3, i2);
            }
            case 6: {
                CompositionLocalContext context = (CompositionLocalContext) c;
                Function2 content = (Function2) d;
                int i = b;
                int i2 = ((Integer) changed).intValue();
                Composer composer3 = (Composer) composer;
                return CompositionLocalKt.c(context, (Function2) content, i, (Composer) composer3, i2);
            }
            case 15: {
                ClassVerbose item = (ClassVerbose) c;
                Function2 onClick = (Function2) d;
                int i = b;
                ((Integer) changed).intValue();
                Composer composer3 = (Composer) composer;
                int p32 = i;
                // The same bit-0 step as the other flag-setting kinds, held under a different
                // local name.
                p32 |= 1;
                RoomContent.ClassHeaderInfo(item, onClick, (Composer) composer3,
                        RecomposeScopeImplKt.updateChangedFlags(p32));
                return Unit.INSTANCE;
            }
            case 13: {
                WebViewState state = (WebViewState) c;
                Modifier modifier = (Modifier) d;
                int i = b;
                ((Integer) changed).intValue();
                Composer composer3 = (Composer) composer;
                int p32 = i;
                p32 |= 1;
                CoursewareWebViewKt.WebViewWithCommunication(state, modifier, (Composer) composer3,
                        RecomposeScopeImplKt.updateChangedFlags(p32));
                return Unit.INSTANCE;
            }
            case 2: {
                ContextMenuScope item = (ContextMenuScope) c;
                ContextMenuColors colors = (ContextMenuColors) d;
                int i = b;
                int i2 = ((Integer) changed).intValue();
                Composer composer3 = (Composer) composer;
                // The scope is passed as the first argument of a static call rather than used as a
                // receiver, so a null c is not rejected by this code.
                return ContextMenuScope.b(item, colors, i, (Composer) composer3, i2);
            }
            case 1: {
                Modifier modifier = (Modifier) c;
                Function1 callback = (Function1) d;
                int i = b;
                int p2 = ((Integer) changed).intValue();
                Composer composer3 = (Composer) composer;
                // The incoming changed is named p2 here, but it is forwarded unchanged after b, as
                // in the other pass-through kinds.
                return CanvasKt.c(modifier, callback, i, (Composer) composer3, p2);
            }
            case 17: {
                AppStateBundle bundle = (AppStateBundle) c;
                ToastDisplay toastDisplay = (ToastDisplay) d;
                int i = b;
                ((Integer) changed).intValue();
                Composer composer3 = (Composer) composer;
                int p32 = i;
                p32 |= 1;
                // The app state bundle and the toast display reach AppNavHost in capture order,
                // with the bit-0 flag step applied.
                AppNavHostKt.AppNavHost(bundle, toastDisplay, (Composer) composer3,
                        RecomposeScopeImplKt.updateChangedFlags(p32));
                return Unit.INSTANCE;
            }
            // Reached for kind 12, kind 16 and every kind that has no case above. The captures
            // stay untyped until the inner switch picks a target, and all three outcomes share the
            // bit-0 step.
            default: {
                Object act = c;
                Object mdl = d;
                int i = b;
                ((Integer) changed).intValue();
                Composer composer3 = (Composer) composer;
                int $dirty = i;
                $dirty |= 1;

                // Second dispatch on a: 12 and 16 pick their targets, and every other value,
                // including negative numbers or numbers above 18, calls studyRoomSharedHeader.
                switch (a) {
                    case 12:
                        // For kind 12, c must be an Integer or null, because casting null to
                        // Integer succeeds.
                        SubjectSelectorsKt.UserDropdown((Integer) act, (Function1) mdl,
                                (Composer) composer3, RecomposeScopeImplKt.updateChangedFlags($dirty));
                        return Unit.INSTANCE;
                    case 16:
                        RankingScreenContentKt.RankingList((List) act, (Modifier) mdl,
                                (Composer) composer3, RecomposeScopeImplKt.updateChangedFlags($dirty));
                        return Unit.INSTANCE;
                    default:
                        // Default target: c must be a StudyModel and d a Modifier, otherwise the
                        // casts throw at invoke time.
                        StudyRoomScreenContentKt.studyRoomSharedHeader((StudyModel) act, (Modifier) mdl,
                                (Composer) composer3, RecomposeScopeImplKt.updateChangedFlags($dirty));
                        return Unit.INSTANCE;
                }
            }
        }
    }
}
