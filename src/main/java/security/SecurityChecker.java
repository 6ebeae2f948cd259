package security;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Build;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MainActivity's check of the running build (onCreate and every onResume). primaryValid: one of
 * the certificates the package is signed with has the expected SHA-256 digest (the expected value
 * stands where a hidden string was, see Checksum). secondaryValid: the build is not debuggable.
 * check sets both; when either fails it also finishes the activity.
 */
public final class SecurityChecker {
    /** Lock of check: the results are shared by every caller. */
    public static final Object shared = new Object();

    public static boolean primaryValid, secondaryValid;

    /** The activity MainActivity's own checks read resources from. */
    public Activity activity;

    public static void check(Activity activity) {
        synchronized (shared) {
            primaryValid = signedAsExpected(activity);
            secondaryValid = (activity.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) == 0;
            if (!(primaryValid && secondaryValid) && !activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    @SuppressWarnings("deprecation")
    static boolean signedAsExpected(Activity activity) {
        Signature[] signatures;
        try {
            PackageManager pm = activity.getPackageManager();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                PackageInfo info = pm.getPackageInfo(activity.getPackageName(), PackageManager.GET_SIGNING_CERTIFICATES);
                signatures = info.signingInfo == null ? null : info.signingInfo.getApkContentsSigners();
            } else {
                signatures = pm.getPackageInfo(activity.getPackageName(), PackageManager.GET_SIGNATURES).signatures;
            }
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
        if (signatures == null) return false;
        String expected = Checksum.compute("");
        for (Signature signature : signatures) {
            if (expected.equals(sha256(signature.toByteArray()))) return true;
        }
        return false;
    }

    static String sha256(byte[] data) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(data);
            StringBuilder hex = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                hex.append(Character.forDigit((b >> 4) & 0xF, 16)).append(Character.forDigit(b & 0xF, 16));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
