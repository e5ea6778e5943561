/*
 * Supplies several unrelated no-argument values, chosen by mode: 0 builds a list serializer for
 * WorkItem, 1 and 2 each create a fresh Compose state holding false, 3 does nothing, 4 records a
 * streak check-in, and any other mode returns the current time.
 */
package cn.fendemex.app.screens.homework;

import androidx.compose.runtime.SnapshotStateKt;

import cn.fendemex.app.StreakManager;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.time.Clock;

import kotlinx.serialization.builtins.BuiltinSerializersKt;

public final class HomeworkActions implements Function0 {
   public final int mode;

   public HomeworkActions(int mode) {
      this.mode = mode;
   }

   @Override
   public final Object invoke() {
      Object result;
      switch(this.mode) {
      case 0:
         result = BuiltinSerializersKt.ListSerializer(WorkItem.Companion.serializer());
         break;
      case 1:
         result = SnapshotStateKt.mutableStateOf(Boolean.FALSE, SnapshotStateKt.structuralEqualityPolicy());
         break;
      case 2:
         result = SnapshotStateKt.mutableStateOf(Boolean.FALSE, SnapshotStateKt.structuralEqualityPolicy());
         break;
      case 3:
         result = Unit.INSTANCE;
         break;
      case 4:
         (new StreakManager()).checkIn();
         result = Unit.INSTANCE;
         break;
      default:
         // Milliseconds since the Unix epoch, boxed as a Long.
         result = Clock.System.INSTANCE.now().toEpochMilliseconds();
      }

      return result;
   }
}
