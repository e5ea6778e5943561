/*
 * Click handler for document capture whose behaviour depends on which constructor built it:
 * variant 0 launches a detection job, and variant 1 launches a rectification job using the corners
 * from the current detection result. Both read the shared bitmap state, refuse recycled bitmaps,
 * take an ARGB_8888 copy and hand that copy plus the relevant MutableState holders to a job
 * launched on coroutineScope. A missing bitmap, result or corners makes the click do nothing.
 */
package cn.fendemex.app.screens.document;

import android.graphics.Bitmap;

import androidx.compose.foundation.layout.RowScope;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;

import cn.fendemex.image.A4DocumentDetector;
import cn.fendemex.image.DocumentCorners;
import cn.fendemex.image.DocumentDetectionResult;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import kotlin.coroutines.EmptyCoroutineContext;

public final class DocumentCaptureAction implements Function0 {

    public RowScope scope;

    /**
     * Set to 0 or 1 by the constructor, and any value other than 0 takes the rectify path.
     */
    public final int variant;
    public final MutableState bitmapState;

    public final MutableState resultState;

    public final MutableState messageState;

    public final A4DocumentDetector detector;

    public final MutableState processedState;

    public final MutableState cornersState;

    /**
     * Scope that owns the launched jobs, so they are cancelled along with it.
     */
    public final CoroutineScope coroutineScope;

    /**
     * Builds variant 0. The two constructors differ only in the order of the detector and
     * processed-bitmap parameters, and that order is what selects the variant.
     */
    public DocumentCaptureAction(RowScope instance, CoroutineScope scope, MutableState current_bitmap, MutableState detection_result, MutableState error_message, A4DocumentDetector detector, MutableState proc_bmp, MutableState corners) {
        this.variant = 0;
        this.coroutineScope = scope;
        this.bitmapState = current_bitmap;
        this.resultState = detection_result;
        this.messageState = error_message;
        this.detector = detector;
        this.processedState = proc_bmp;
        this.cornersState = corners;
    }

    /**
     * Builds variant 1, with proc_bmp placed before detector.
     */
    public DocumentCaptureAction(RowScope instance, CoroutineScope scope, MutableState current_bitmap, MutableState detection_result, MutableState error_message, MutableState proc_bmp, A4DocumentDetector detector, MutableState corners) {
        this.variant = 1;
        this.coroutineScope = scope;
        this.bitmapState = current_bitmap;
        this.resultState = detection_result;
        this.messageState = error_message;
        this.processedState = proc_bmp;
        this.detector = detector;
        this.cornersState = corners;
    }

    @Override
    public final Object invoke() {
        int variant = this.variant;
        State bitmapState = this.bitmapState;
        CoroutineScope coroutineScope = this.coroutineScope;
        Unit unit;
        switch (variant) {
            case 0:
                // Variant 0 reports its errors through resultState
                final Bitmap value = (Bitmap) bitmapState.getValue();
                // With no bitmap selected, nothing is launched and no message is set.
                if (value != null) {
                    A4DocumentDetector detector = this.detector;
                    MutableState resultState = this.resultState;
                    // A recycled bitmap cannot be copied, so this check comes first, and its error
                    // string goes into resultState rather than messageState.
                    if (value.isRecycled()) {
                        resultState.setValue("图片已失效，请重新选择");
                        unit = Unit.INSTANCE;
                        break;
                    } else {
                        Bitmap copy2;
                        // Any throwable from copy, such as running out of memory on a large image,
                        // becomes null, so it falls into the copy-failed message instead of
                        // escaping the click.
                        try {
                            copy2 = value.copy(Bitmap.Config.ARGB_8888, false);
                        } catch (Throwable th) {
                            copy2 = null;
                        }
                        if (copy2 != null) {
                            DetectDocumentJob job = new DetectDocumentJob(copy2, this.messageState, detector, this.processedState, this.cornersState, resultState);
                            // The job receives the immutable copy, not the bitmap held in
                            // bitmapState, so recycling the state bitmap later leaves the running
                            // detection's pixels intact.
                            BuildersKt.launch(coroutineScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (s, c) -> job.execute(c));
                            unit = Unit.INSTANCE;
                            break;
                        } else {
                            resultState.setValue("图片复制失败，请重试");
                            unit = Unit.INSTANCE;
                            break;
                        }
                    }
                } else {
                    unit = Unit.INSTANCE;
                    break;
                }
            // The rectify path needs a bitmap, a DocumentDetectionResult in resultState and
            // non-null corners on it. Any missing piece ends the click silently.
            default:
                final Bitmap value2 = (Bitmap) bitmapState.getValue();
                if (value2 != null) {
                    final DocumentDetectionResult value3 = (DocumentDetectionResult) this.resultState.getValue();
                    if (value3 != null) {
                        final DocumentCorners corners = value3.getCorners();
                        if (corners != null) {
                            A4DocumentDetector detector2 = this.detector;
                            MutableState messageState = this.messageState;
                            // On this path errors go to messageState, unlike variant 0.
                            if (value2.isRecycled()) {
                                messageState.setValue("图片已失效，请重新选择");
                                unit = Unit.INSTANCE;
                                break;
                            } else {
                                Bitmap copy4;
                                try {
                                    copy4 = value2.copy(Bitmap.Config.ARGB_8888, false);
                                } catch (Throwable th2) {
                                    copy4 = null;
                                }
                                if (copy4 != null) {
                                    // The corners are read once at click time and passed into the
                                    // job, so later changes to resultState do not alter this run.
                                    RectifyDocumentJob job = new RectifyDocumentJob(copy4, this.processedState, detector2, corners, this.cornersState, messageState);
                                    BuildersKt.launch(coroutineScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (s, c) -> job.execute(c));
                                    unit = Unit.INSTANCE;
                                    break;
                                } else {
                                    messageState.setValue("图片复制失败，请重试");
                                    unit = Unit.INSTANCE;
                                    break;
                                }
                            }
                        } else {
                            unit = Unit.INSTANCE;
                            break;
                        }
                    } else {
                        unit = Unit.INSTANCE;
                        break;
                    }
                } else {
                    unit = Unit.INSTANCE;
                    break;
                }
            }
        return unit;
    }
}
