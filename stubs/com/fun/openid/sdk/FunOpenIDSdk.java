// Stand-in for the FunOpenID device-id SDK (not rebuilt, a plain stand-in): no OAID provider or IMEI
// exists here, so the OAID arrives (posted on the main looper) as "" and the IMEI is "".
package com.fun.openid.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class FunOpenIDSdk {
    public interface OaidCallback {
        void onOaid(String oaid);
    }

    private FunOpenIDSdk() {
    }

    public static String getImei(Context context) {
        return "";
    }

    public static void getOaid(Context context, OaidCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onOaid(""));
    }
}
