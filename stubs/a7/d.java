// Stand-in for the FunReport SDK's config and its builder d.a_2 (obfuscated names kept; not rebuilt,
// a plain stand-in): keeps what the app sets; options whose meaning the app does not show are kept
// under their builder letter.
package a7;

import android.app.Application;

import com.fun.report.sdk.FunReportSdk;

import java.util.HashMap;
import java.util.Map;

public final class d {
    public final Application application;
    public final String channel;
    public final FunReportSdk.ReportListener listener;
    public final Map<String, Object> options;

    private d(a_2 builder) {
        application = builder.application;
        channel = builder.channel;
        listener = builder.listener;
        options = builder.options;
    }

    public static final class a_2 {
        private final Application application;
        private String channel = "";
        private FunReportSdk.ReportListener listener;
        private final Map<String, Object> options = new HashMap<>();

        public a_2(Application application) {
            this.application = application;
        }

        public a_2 f(String channel) {
            this.channel = channel;
            return this;
        }

        public a_2 g(String value) {
            options.put("g", value);
            return this;
        }

        public a_2 b(int value) {
            options.put("b", value);
            return this;
        }

        public a_2 c(boolean value) {
            options.put("c", value);
            return this;
        }

        public a_2 e(FunReportSdk.ReportListener listener) {
            this.listener = listener;
            return this;
        }

        public a_2 d(boolean value) {
            options.put("d", value);
            return this;
        }

        public d a() {
            return new d(this);
        }
    }
}
