/*
 * Sends batches of tracking events as one POST to an analytics endpoint chosen by environment. The
 * constructor reads the SSID from the config, builds a base URL from string resources for the dev,
 * prod or int environment, and creates a Retrofit service through RetrofitClient with the given
 * interceptor. sendEvent wraps the list in an EventsList, enqueues the call asynchronously and
 * sends the outcome to the caller's SenderCallback.
 */
package com.zensavo.moddatatracking.api.data.sender.sebanalytics;

import android.content.Context;

import com.zensavo.moddatatracking.api.DataTrackingModuleConfig;
import com.zensavo.moddatatracking.api.R;
import com.zensavo.moddatatracking.api.data.beans.Event;
import com.zensavo.moddatatracking.api.data.beans.EventsList;
import com.zensavo.moddatatracking.api.data.sender.RetrofitClient;
import com.zensavo.moddatatracking.api.data.sender.Sender;
import com.zensavo.moddatatracking.api.utils.DataTrackingLogger;

import java.util.List;

import okhttp3.Interceptor;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Sender used to send event in Internal Kibana Analytics
 */

public class SebAnalyticsSender implements Sender {

    /**
     * Created once in the constructor and reused for every send.
     */
    private SebAnalyticsService mService;
    private String mSsid;

    public SebAnalyticsSender(Context context, DataTrackingModuleConfig config, Interceptor interceptor) {
        // The SSID must be set before buildSebAnaUrl runs, because that method appends mSsid to
        // the base URL.
        mSsid = config.getSsid();
        String url = buildSebAnaUrl(context, config.getEnvironment());
        mService = RetrofitClient.createService(context, url, SebAnalyticsService.class, config.isChuckInspectorEnabled(), interceptor);
    }

    /**
     * Build url thanks to the environement and the SSID
     *
     * @param context     use for method getString()
     * @param environment String representation of the environment
     * @return the url if found else null
     */
    private String buildSebAnaUrl(Context context, String environment) {

        String url;

        // Names are compared ignoring case, so "PROD" and "prod" pick the same URL. With SSID
        // "abc" the result is the resource URL followed by "abc/".
        if (environment.equalsIgnoreCase(context.getString(R.string.seb_analytics_environment_dev))) {
            url = context.getString(R.string.seb_analytics_url_dev) + mSsid + "/";

        } else if (environment.equalsIgnoreCase(context.getString(R.string.seb_analytics_environment_prod))) {
            url = context.getString(R.string.seb_analytics_url_prod) + mSsid + "/";

        } else if (environment.equalsIgnoreCase(context.getString(R.string.seb_analytics_environment_int))) {
            url = context.getString(R.string.seb_analytics_url_int) + mSsid + "/";

        } else {
            // An unknown environment only logs a warning, and the null URL is still passed on to
            // RetrofitClient.
            DataTrackingLogger.INSTANCE.w("Environment " + environment + " not recognize");
            url = null;
        }

        return url;
    }

    @Override
    public void sendEvent(final List<Event> events, final SenderCallback<List<Event>> callback) {
        // The SSID is placed in the request path as well as in the base URL.
        Call<Void> call = mService.sendEventDataTracking(mSsid, new EventsList(events));
        call.enqueue(new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                DataTrackingLogger.INSTANCE.d(response.message());
                // isSuccessful means a 2xx status. The callback then gets back the same events
                // list that was sent.
                if (response.isSuccessful()) {
                    callback.onResponse(events, response);
                } else {
                    callback.onErrorReceived(response);
                }

            }

            @Override
            public void onFailure(Call<Void> call, Throwable t) {
                DataTrackingLogger.INSTANCE.e(t.getMessage());
                // Reached when no HTTP response exists, such as on network or conversion errors.
                callback.onFailure(t);
            }
        });
    }

    @Override
    public Type getType() {
        return Type.KIBANA;
    }
}
