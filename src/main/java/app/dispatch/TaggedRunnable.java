/*
 * Dispatches a single Runnable to one of nine behaviours chosen by the integer kind, each casting
 * the shared target to the type that behaviour expects. Kind 1 drives a ConstraintTrackingWorker:
 * it resolves the delegate worker, checks constraints once and settles the worker's future. It
 * also registers a kind 2 instance that cancels the constraint job once that future completes. The
 * other kinds reset or complete state on small holder objects, and any kind outside 0 to 7 takes
 * the default callback.
 */
package app.dispatch;

import android.util.Log;

import androidx.camera.camera2.internal.l_2;
import androidx.camera.core.b0_2;
import androidx.camera.core.y0;
import androidx.work.impl.model.p_2;
import androidx.work.impl.model.t_2;
import androidx.work.impl.workers.ConstraintTrackingWorker;
import androidx.work.j;
import androidx.work.n_2;
import androidx.work.o_2;

import com.google.android.gms.internal.mlkit_vision_common.v_2;
import com.google.android.material.sidesheet.SideSheetBehavior;
import com.google.common.util.concurrent.e0_2;

import drag.StateHolder;

import io.livekit.android.renderer.TextureViewRenderer;

import java.util.Objects;
import java.util.concurrent.CountDownLatch;

import listeners.ClassUserListContent;

import logging.LogTags;

import kotlinx.coroutines.a0_2;
import kotlinx.coroutines.q1_2;

// Runs one of several small tasks on its target, selected by kind.
public final class TaggedRunnable implements Runnable {
   /**
    * Selects the branch in run; values 0 to 7 have their own case and every other value, negative
    * ones included, takes the default path.
    */
   public final int kind;
   /**
    * Cast in run to the type the chosen kind expects, so a mismatched pair fails with
    * ClassCastException only when run is called.
    */
   public final Object target;

   /**
    * Takes the target before the kind; the kind 1 branch builds its kind 2 listener through this
    * constructor.
    */
   public TaggedRunnable(Object target, int kind) {
      this.kind = kind;
      this.target = target;
   }

   @Override
   public final void run() {
      switch (this.kind) {
         case 0:
            androidx.work.impl.model.i_2 holder = (androidx.work.impl.model.i_2)this.target;
            ((executor.ExecutorHost)holder.d).post(new b0_2(holder, 10));
            break;
         case 1:
            ConstraintTrackingWorker worker = (ConstraintTrackingWorker)this.target;
            // The whole delegation is skipped when the future's a_4 value is an instance of a, and
            // the future is then left untouched.
            if (!(worker.d.a_4 instanceof androidx.work.impl.utils.futures.a)) {
               Object classNameValue = worker.getInputData().a.get("androidx.work.impl.workers.ConstraintTrackingWorker.ARGUMENT_CLASS_NAME");
               String className;
               // Any value under the class-name key that is not a String is treated like a missing
               // one.
               if (classNameValue instanceof String) {
                  className = (String)classNameValue;
               } else {
                  className = null;
               }

               o_2 logger = o_2.d();
               logger.getClass();
               // Null and empty names both complete the future with j, so no delegate is created.
               if (className == null || className.length() == 0) {
                  logger.b(LogTags.TAG, "No worker to delegate to.");
                  androidx.work.impl.utils.futures.i_2 future = worker.d;
                  future.getClass();
                  future.h(new j());
               } else {
                  // The worker factory builds the delegate from the class name and worker.a_4. It
                  // is kept in worker.e for the later start and for the exception path.
                  worker.e = worker.getWorkerFactory().a(worker.getApplicationContext(), className, worker.a_4);
                  if (worker.e == null) {
                     logger.a(LogTags.TAG, "No worker to delegate to.");
                     androidx.work.impl.utils.futures.i_2 future = worker.d;
                     future.getClass();
                     future.h(new j());
                  } else {
                     androidx.work.impl.o_2 workManager = androidx.work.impl.o_2.c(worker.getApplicationContext());
                     t_2 workSpecDao = workManager.c.B();
                     String workId = worker.getId().toString();
                     workId.getClass();
                     // The work spec is looked up by this worker's own id. If none is stored, the
                     // future is completed with j without logging.
                     p_2 workSpec = workSpecDao.i(workId);
                     if (workSpec == null) {
                        androidx.work.impl.utils.futures.i_2 future = worker.d;
                        future.getClass();
                        String tag = LogTags.TAG;
                        future.h(new j());
                     } else {
                        androidx.work.impl.constraints.f_2 tracker = new androidx.work.impl.constraints.f_2(Objects.requireNonNull(workManager.j_2));
                        a0_2 dispatcher = ((scheduling.TaskExecutor)workManager.d).dispatcher;
                        dispatcher.getClass();
                        q1_2 job = androidx.work.impl.constraints.h_2.a(tracker, workSpec, dispatcher, worker);
                        // Registering a kind 2 runnable on the worker's future cancels the
                        // constraint job whenever that future completes, whatever the outcome.
                        worker.d.addListener(new TaggedRunnable(job, 2), new androidx.camera.core.impl.utils.executor.a(2));
                        // The delegate starts only when constraints already hold at this check;
                        // otherwise the worker requests a retry.
                        if (tracker.a(workSpec)) {
                           logger.a(LogTags.TAG, "Constraints met for delegate ".concat(className));

                           try {
                              n_2 delegate = worker.e;
                              delegate.getClass();
                              e0_2 startFuture = delegate.startWork();
                              startFuture.getClass();
                              // This listener runs on the background executor once the delegate's
                              // start future completes.
                              startFuture.addListener(new ClassUserListContent(6, worker, startFuture), worker.getBackgroundExecutor());
                           } catch (Throwable error) {
                              String tag = LogTags.TAG;
                              String message = l_2.D("Delegated worker ", className, " threw exception in startWork.");
                              // Debug output with the stack trace is written only when the
                              // logger's level a is 3 or lower.
                              if (logger.a <= 3) {
                                 Log.d(tag, message, error);
                              }

                              // Flag c is read while holding worker.b. When c is set, the result
                              // is k_2, matching the retry log; otherwise it is j.
                              synchronized (worker.b) {
                                 if (worker.c) {
                                    logger.a(tag, "Constraints were unmet, Retrying.");
                                    androidx.work.impl.utils.futures.i_2 future = worker.d;
                                    future.getClass();
                                    future.h(new androidx.work.k_2());
                                 } else {
                                    androidx.work.impl.utils.futures.i_2 future = worker.d;
                                    future.getClass();
                                    future.h(new j());
                                 }
                              }
                           }
                        } else {
                           String tag = LogTags.TAG;
                           StringBuilder message = new StringBuilder("Constraints not met for delegate ");
                           message.append(className);
                           message.append(". Requesting retry.");
                           logger.a(tag, message.toString());
                           androidx.work.impl.utils.futures.i_2 future = worker.d;
                           future.getClass();
                           // Unmet constraints end in k_2, the same result as the retry branch
                           // after a start exception.
                           future.h(new androidx.work.k_2());
                        }
                     }
                  }
               }
            }
            break;
         case 2:
            ((q1_2)this.target).cancel(null);
            break;
         case 3:
            TextureViewRenderer.b((CountDownLatch)this.target);
            break;
         case 4:
            capture.CallbackHolder callbackHolder = (capture.CallbackHolder)this.target;
            // The completer is cleared after being completed with null, so a second run of this
            // kind does nothing.
            if (callbackHolder.completer != null) {
               callbackHolder.completer.a(null);
               callbackHolder.completer = null;
            }
            break;
         case 5:
            streams.StreamHolder streamHolder = (streams.StreamHolder)((androidx.camera.core.impl.e_2)((y0)this.target).b).b;
            // A null stream holder leaves nothing to do.
            if (streamHolder != null) {
               streams.StreamState state = streamHolder.state;
               v_2.a();
               // The requested flag is set only while the state is not yet completed. v_2.a() runs
               // before the check whenever a holder exists.
               if (!state.completed && !state.requested) {
                  state.requested = true;
               }
            }
            break;
         case 6:
            replay.ReplayBufferHolder replayHolder = (replay.ReplayBufferHolder)this.target;
            // The buffer is cleared before the log line, so the message is written only after the
            // buffer is empty.
            replayHolder.buffer.clear();
            replayHolder.owner.logger.log("Replay buffer cleared");
            break;
         case 7:
            sheet.ToggleHolder toggle = (sheet.ToggleHolder)this.target;
            // posted is cleared before settling is checked, so the flag is false even when
            // settleTo is called again below.
            toggle.posted = false;
            SideSheetBehavior behavior = (SideSheetBehavior)toggle.behavior;
            StateHolder dragHelper = behavior.i;
            // While the drag helper still reports settling, settleTo is called again with the same
            // target state. Once settling stops, s is applied only if behavior.h equals 2.
            if (dragHelper != null && dragHelper.continueSettling()) {
               toggle.settleTo(toggle.targetState);
            } else if (behavior.h == 2) {
               behavior.s(toggle.targetState);
            }
            break;
         // Here the target must be a callbacks.CallbackHolder, and its callback is invoked with no
         // arguments.
         default:
            ((callbacks.CallbackHolder)this.target).callback.invoke();
      }

   }
}
