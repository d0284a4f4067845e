/*
 * Offers three separate device checks. checkSignature tests whether the installed app's first
 * signing certificate hashes to an expected value, isNetworkConnected tests for a connected mobile
 * or Wi-Fi network, and isRooted tests whether an su binary can be started. checkSignature and
 * isRooted turn any exception into false.
 */
package kr.galdeno.app.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.util.Base64;

import java.security.MessageDigest;

public class DeviceUtil {

    private static final String tag = DeviceUtil.class.getSimpleName();

    /**
     * Signature 체크 (앱 서명의 SHA-256 해시와 비교)
     *
     * @param targetSignature 비교할 서명 해시 (Base64)
     */
    public static boolean checkSignature(Context ctx, String targetSignature) {
        if (ctx == null) return false;
        if (TextUtils.isEmpty(targetSignature)) return false;
        PackageManager pm = ctx.getPackageManager();
        String packageName = ctx.getPackageName();
        try {
            PackageInfo packageInfo = pm.getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
            // Only the first signature in the array is hashed; its SHA-256 digest is 32 bytes,
            // which Base64 writes as 44 characters.
            Signature sig = packageInfo.signatures[0];
            String signatureString = null;
            MessageDigest messageDigest = MessageDigest.getInstance("SHA-256");
            messageDigest.update(sig.toByteArray());
            // Base64.DEFAULT appends a line break, and it is removed here so the string can
            // exactly equal a one-line target.
            signatureString = Base64.encodeToString(messageDigest.digest(), Base64.DEFAULT).replace("\n", "");
            return targetSignature.equals(signatureString);
        } catch (Exception e) {
            // Any failure, such as an unknown package or a missing algorithm, is logged and counts
            // as a mismatch.
            Logger.error(tag, e.toString());
            return false;
        }
    }

    /**
     * 네트워크 연결여부 확인
     */
    public static boolean isNetworkConnected(Context context) {
        if (context == null) {
            return false;
        }

        ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mobileInfo = connMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        NetworkInfo wifiInfo = connMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

        // Only the mobile and Wi-Fi types are checked, so a device on another transport such as
        // Ethernet reports false.
        if ((mobileInfo != null && mobileInfo.isConnected()) || (wifiInfo != null && wifiInfo.isConnected())) {
            Logger.info(tag, "Network connect success");
            return true;
        }

        return false;
    }

    /**
     * 루팅체크
     */
    public static boolean isRooted() {
        boolean isRooted = false;
        try {
            // Counts as rooted when an su executable starts; the process is destroyed at once.
            Runtime.getRuntime().exec("su").destroy();
            isRooted = true;
        } catch (Exception e) {
            isRooted = false;
        }
        return isRooted;
    }
}
