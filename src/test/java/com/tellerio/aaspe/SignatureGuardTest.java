/*
 * Robolectric tests of SignatureGuard.enforceSignature, read through the main looper's queue. If
 * the app's package info holds a swapped-in signature, a task must be queued 2 to 6 whole seconds
 * ahead. If the package info is left untouched, nothing may be queued.
 */
package com.tellerio.aaspe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.Signature;
import android.os.Looper;
import android.os.SystemClock;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SignatureGuardTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void foreignSignatureSchedulesExit() {
        // Replaces the app's signatures in the package manager's mutable package info with an
        // arbitrary one before the guard reads them.
        shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName())
                .signatures = new Signature[] {new Signature("0102")};
        SignatureGuard.enforceSignature(context);
        // The delay is the queued task's uptime minus the current uptime.
        long delay = shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime().toMillis()
                - SystemClock.uptimeMillis();
        // For example, a delay of 3000 ms passes, while 2500 or 7000 fails.
        assertTrue(delay >= 2000 && delay <= 6000 && delay % 1000 == 0);
    }

    @Test
    public void unreadableSignaturesScheduleNothing() {
        SignatureGuard.enforceSignature(context);
        // The shadow looper reports Duration.ZERO when no task is queued.
        assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
    }
}
