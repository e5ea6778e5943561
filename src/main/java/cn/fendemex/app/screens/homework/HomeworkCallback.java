/*
 * Bundles five small callbacks in one Function1, chosen by variant; each reads its two captured
 * objects from first and second with casts that must match that variant. Variant 0 reacts to a
 * picked subject id, 1 builds a HomeworkView and stores it in a state, 2 fills a lazy list with
 * sorted homework records, 3 forwards a reported content height to the UI thread, and any other
 * value registers a height bridge on a WebView and returns an object built from that WebView.
 */
package cn.fendemex.app.screens.homework;

import android.content.Context;
import android.view.View;
import android.webkit.WebView;

import androidx.compose.foundation.lazy.LazyListScope;
import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import cn.fendemex.app.screens.agent.IndexedListLambda;

import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function4;

import kotlinx.coroutines.CoroutineScope;

import widget.HomeworkView;

public final class HomeworkCallback implements Function1 {

    public final int variant;
    public final Object first;
    public final Object second;

    public HomeworkCallback(int variant, Object first, Object second) {
        this.variant = variant;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object invoke(Object p1) {
        switch (variant) {
            case 0:
                {
                    // Subject selected: report it and hand it to the callback in a coroutine
                    CoroutineScope scope = (CoroutineScope) this.first;
                    Function2 onSubjectSelected = (Function2) this.second;
                    // p1 must be a boxed Integer here; a null would fail on unboxing.
                    int subjectId = (Integer) p1;
                    String message = androidx.camera.camera2.internal.l_2.d(subjectId, "选择了科目ID: ");
                    System.out.println((Object) message);
                    kotlinx.coroutines.k0_2.t(scope, null, null,
                            new HomeworkRecordContentKt$HomeworkRecordContent$DefaultLayout$1$1$1$1(onSubjectSelected,
                                    subjectId, null),
                            3);
                    return Unit.INSTANCE;
                }
            case 1:
                {
                    Context context = (Context) this.first;
                    MutableState viewState = (MutableState) this.second;
                    // A new HomeworkView is built on every call, and the state is set before
                    // returning so viewState holds the same instance the caller receives.
                    HomeworkView view = new HomeworkView(context);
                    viewState.setValue(view);
                    return view;
                }
            case 2:
                {
                    List records = (List) this.first;
                    Function1 onRecordClick = (Function1) this.second;
                    LazyListScope scope = (LazyListScope) p1;
                    // sortedWith returns a new sorted list and leaves records in its original
                    // order.
                    List sortedRecords = CollectionsKt.sortedWith((Iterable) records, new androidx.room.util.c_2(8));
                    String message = "作业记录总数: " + sortedRecords.size();
                    System.out.println((Object) message);
                    // The content-type function and the item lambda both get the same
                    // sortedRecords, so index i given by items() names the same record in each;
                    // handing the unsorted list to either would mismatch them. With a null key,
                    // items are keyed by position.
                    scope.items(sortedRecords.size(), null, new IndexedListLambda(sortedRecords, 3),
                            (Function4) ComposableLambdaKt.composableLambdaInstance(802480018, true,
                            new HomeworkRecordItemLambda(sortedRecords, 1, onRecordClick)));
                    return Unit.INSTANCE;
                }
            case 3:
                {
                    View webView = (WebView) this.first;
                    MutableIntState heightState = (MutableIntState) this.second;
                    int height = (Integer) p1;
                    // View.post queues the runnable on the UI thread, so heightState is written
                    // there whatever thread delivered the height.
                    webView.post(new androidx.camera.camera2.internal.o_2(heightState, height));
                    return Unit.INSTANCE;
                }
            default:
                {
                    // The bridge is visible to pages loaded after this call; a page already
                    // showing reaches it only after a reload.
                    WebView webView = (WebView) this.first;
                    WebHeightBridge bridge = (WebHeightBridge) this.second;
                    // Page scripts must call the bridge by the name FendemexContentHeight;
                    // renaming it here cuts them off.
                    webView.addJavascriptInterface(bridge, "FendemexContentHeight");
                    return new androidx.activity.compose.c_2(webView, 7);
                }
        }
    }
}
