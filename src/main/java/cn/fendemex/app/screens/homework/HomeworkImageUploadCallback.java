/*
 * Connects an image picker's bitmap-and-name callback to an asynchronous upload. The constructor
 * captures the submission state, coroutine scope, bitmap state, app state, classroom, result
 * callback and context. Each invocation updates the shared UI state synchronously, then starts a
 * coroutine that passes the bitmap and those captured values to uploadHomeworkPhoto.
 */
package cn.fendemex.app.screens.homework;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.compose.runtime.MutableState;

import cn.fendemex.app.model.ClassroomItem;
import cn.fendemex.app.viewmodel.AppState;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;

import logging.AppLogger;

/**
 * Runs when an image has been picked. It shows the bitmap, clears the previous error and result,
 * then launches uploadHomeworkPhoto in the scope.
 */
public final class HomeworkImageUploadCallback implements Function2<Object, Object, Unit> {
   public final HomeworkPhotoSubmission submission;
   public final CoroutineScope scope;
   public final MutableState selectedBitmap;
   public final AppState appState;
   public final ClassroomItem classroom;
   public final Function1 onResult;
   public final Context context;

   public HomeworkImageUploadCallback(HomeworkPhotoSubmission submission, CoroutineScope scope, MutableState selectedBitmap, AppState appState, ClassroomItem classroom, Function1 onResult, Context context) {
      this.submission = submission;
      this.scope = scope;
      this.selectedBitmap = selectedBitmap;
      this.appState = appState;
      this.classroom = classroom;
      this.onResult = onResult;
      this.context = context;
   }

   @Override
   public final Unit invoke(Object bitmapArg, Object nameArg) {
      // Both casts throw ClassCastException if the picker delivers other types.
      Bitmap bitmap = (Bitmap)bitmapArg;
      String imageName = (String)nameArg;
      // Throws NullPointerException for a null bitmap before any state is changed.
      bitmap.getClass();
      AppLogger.logger.log("\u56fe\u7247\u9009\u62e9\u6210\u529f: bitmap with width=" + bitmap.getWidth() + ", height="
            + bitmap.getHeight());
      this.selectedBitmap.setValue(bitmap);
      HomeworkPhotoSubmission submission = this.submission;
      // Clearing the old error and result before the launch keeps a previous attempt's outcome
      // from showing while the new upload runs.
      submission.getErrorMessage().setValue(null);
      submission.getResult().setValue(null);
      // The coroutine's own scope argument is ignored; only the continuation is forwarded.
      Function2<CoroutineScope, Continuation<? super Unit>, Object> upload = (scope, continuation) -> UploadHomeworkPhotoKt.uploadHomeworkPhoto(submission,
            this.appState, this.classroom, this.onResult, bitmap, this.context, continuation);
      // launch returns at once, so this callback finishes without waiting for the upload.
      BuildersKt.launch(this.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, upload);
      return Unit.INSTANCE;
   }
}
