/*
 * Checks that the installed package's first signing certificate matches a fixed expected hash and,
 * if it does not, schedules the process to exit on the main thread. enforceSignature reads the
 * certificates through getRawSignatures, hashes the first certificate's character form, and
 * compares the result.
 */
package com.tellerio.aaspe;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Handler;
import android.os.Looper;

import java.util.Random;

public class SignatureGuard {

    // Exits the process after a random delay of 2-6 seconds when the signing certificate hash does not match.
    public static void enforceSignature(Context context) {
        Signature[] sigs = getRawSignatures(context);
        if (sigs == null || sigs[0] == null) return;

        String sigStr = sigs[0].toCharsString();
        if (sigStr == null) return;

        int actualHash = sigStr.hashCode();
        if (actualHash != Integer.valueOf("1064545897")) {
            Handler handler = new Handler(Looper.getMainLooper());
            // nextInt(5) yields 0 to 4, so the delay ranges from 2000 to 6000 ms; for example, 3
            // gives 5000.
            int delayMs = (2 + new Random().nextInt(5)) * 1000;
            handler.postDelayed(new Runnable() {
                @Override
                public void run() { System.exit(0); }
            }, delayMs);
        }
    }

    private static Signature[] getRawSignatures(Context context) {
        try {
            PackageInfo pi = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            return pi.signatures;
        } catch (Exception e) {
            // Any lookup failure maps to null, which enforceSignature treats as nothing to check.
            return null;
        }
    }
}
