/*
 * Converts kotlinx-datetime values to and from java.time by unwrapping the wrapped java.time value
 * and zone id, resolving them through java.time, and converting the resulting instant between the
 * Java and Kotlin Instant types. The remaining methods are thin static wrappers over Android
 * Context and Icon calls for registering broadcast receivers, starting a foreground service and
 * building an adaptive icon. No state is shared, so the methods can be called in any order.
 */
package app.support;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.Icon;
import android.os.Handler;

import androidx.core.content.ContextCompat;

import java.time.DateTimeException;

import kotlin.time.Instant;
import kotlin.time.jdk8.InstantConversionsJDK8Kt;

import kotlinx.datetime.DateTimeArithmeticException;
import kotlinx.datetime.LocalDate;
import kotlinx.datetime.LocalDateTime;
import kotlinx.datetime.TimeZone;

public abstract class AndroidCompat {
    /**
     * The start of day is resolved by java.time's atStartOfDay, so when midnight falls in a zone
     * gap the result is the first valid local time after that gap.
     */
    public static final Instant startOfDayInstant(LocalDate date, TimeZone timeZone, ZoneOffsetPolicy firstOffsetPolicy) {
        java.time.Instant instant = date.getValue$kotlinx_datetime().atStartOfDay(timeZone.getZoneId$kotlinx_datetime()).toInstant();
        return InstantConversionsJDK8Kt.toKotlinInstant(instant);
    }

    /**
     * atZone resolves local times in a gap by shifting them forward by the gap length, and in an
     * overlap it takes the earlier offset.
     */
    public static final Instant toInstant2(LocalDateTime dateTime, TimeZone timeZone, ZoneOffsetPolicy firstOffsetPolicy) {
        java.time.Instant instant = dateTime.getValue$kotlinx_datetime().atZone(timeZone.getZoneId$kotlinx_datetime()).toInstant();
        return InstantConversionsJDK8Kt.toKotlinInstant(instant);
    }

    public static final LocalDateTime toLocalDateTime(Instant instant, TimeZone timeZone) {
        try {
            java.time.LocalDateTime dateTime = java.time.LocalDateTime.ofInstant(InstantConversionsJDK8Kt.toJavaInstant(instant), timeZone.getZoneId$kotlinx_datetime());
            return new LocalDateTime(dateTime);
        } catch (DateTimeException exception) {
            // java.time fails with DateTimeException when the instant lies outside the
            // LocalDateTime range, and the error is rethrown as the kotlinx arithmetic exception
            // type so callers only handle kotlinx errors.
            throw new DateTimeArithmeticException(exception);
        }
    }

    public static Intent registerReceiverRaw(Context context, BroadcastReceiver receiver, IntentFilter intentFilter, String broadcastPermission, Handler handler, int flags) {
        // Flags are passed through unchanged, unlike registerReceiverCompat, which masks them.
        return context.registerReceiver(receiver, intentFilter, broadcastPermission, handler, flags);
    }

    public static Intent registerReceiverCompat(Context context, BroadcastReceiver receiver, IntentFilter intentFilter, String broadcastPermission, Handler handler, int flags) {
        // flag 4 without an explicit permission falls back to the app's own receiver permission
        if ((flags & 4) != 0 && broadcastPermission == null) {
            return context.registerReceiver(receiver, intentFilter, ContextCompat.obtainAndCheckReceiverPermission(context), handler);
        }
        // Only bit 1 of flags reaches the five-argument overload. For example, flags 3 become 1,
        // and flags 6 with a non-null permission become 0.
        return context.registerReceiver(receiver, intentFilter, broadcastPermission, handler, flags & 1);
    }

    public static void startForeground(Context context, Intent intent) {
        context.startForegroundService(intent);
    }

    public static Icon createAdaptiveIcon(Bitmap bitmap) {
        return Icon.createWithAdaptiveBitmap(bitmap);
    }
}
