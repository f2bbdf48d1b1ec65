// Stand-in for the FunReport reporting SDK (not rebuilt, a plain stand-in): logs each reported event,
// keeps it in getEvents() (in order) so a test can read or clear them, and tells the listener set in
// the a7.d config.
package com.fun.report.sdk;

import android.app.Application;
import android.util.Log;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import a7.d;

public final class FunReportSdk {
    public enum PaymentCurrency { CNY }

    /** Told of every event the SDK records. */
    public interface ReportListener {
        void onReport(String event);
    }

    private static final FunReportSdk INSTANCE = new FunReportSdk();

    private final List<String> events = new CopyOnWriteArrayList<>();
    private d config;

    public static FunReportSdk b() {
        return INSTANCE;
    }

    public void d(Application application, d config) {
        this.config = config;
    }

    /** Whether d(application, config) has run. */
    public boolean f() {
        return config != null;
    }

    /** A payment-style event; recorded as "event amount currency", e.g. "tx_start 0.3 CNY". */
    public void k(String event, double amount, PaymentCurrency currency) {
        record(event + " " + amount + " " + currency);
    }

    /** The app calls this once its runtime permissions are granted. */
    public void l() {
        record("permission_granted");
    }

    /** The app calls this right after l(): reports the app as active. */
    public void a() {
        record("activate");
    }

    /** Every recorded event, oldest first. */
    public List<String> getEvents() {
        return events;
    }

    private void record(String event) {
        events.add(event);
        Log.i("FunReport", event);
        if (config != null && config.listener != null) {
            config.listener.onReport(event);
        }
    }
}
