/*
 * Sends event batches to the Kibana endpoint and reports the outcome through a SenderCallback. The
 * constructor builds a Retrofit service with an extra API key header and reads the schema version
 * once. sendEvent posts the events wrapped in an EventsList and returns immediately. A 2xx
 * response goes to onResponse, any other status goes to onErrorReceived, and a transport error
 * goes to onFailure.
 */
package com.zensavo.moddatatracking.api.data.sender.kibana;

import android.content.Context;
import android.util.Pair;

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

public class KibanaSender implements Sender {

    private final String mSchemaVersion;
    private KibanaService mService;

    public KibanaSender(Context context, DataTrackingModuleConfig moduleConfig, Interceptor interceptor) {
        // RetrofitClient's interceptor adds this pair as a header on every request, alongside the
        // common request property header.
        Pair<String, String> keyValue = new Pair<>(context.getString(R.string.kibana_api_key),
                                                    context.getString(R.string.kibana_api_value));
        // The interceptor passed in is attached only when the Chuck inspector is enabled and the
        // interceptor is non-null.
        mService = RetrofitClient.createService(context,
                context.getString(R.string.kibana_api_url),
                KibanaService.class,
                moduleConfig.isChuckInspectorEnabled(),
                interceptor,
                keyValue);
        // The schema version is filled into the {schema_version} path segment of each POST.
        mSchemaVersion = context.getResources().getString(R.string.schema_version);
    }

    @Override
    public void sendEvent(final List<Event> events, final SenderCallback<List<Event>> callback) {
        mService.sendEventDataTracking(mSchemaVersion, new EventsList(events)).enqueue(new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                DataTrackingLogger.INSTANCE.d(response.message());
                if (response.isSuccessful()) {
                    // The response body is Void, so the original events list is handed back. The
                    // dispatcher then flags exactly those events as sent.
                    callback.onResponse(events, response);
                } else {
                    // Covers HTTP statuses outside 200–299, where the server answered but rejected
                    // the batch.
                    callback.onErrorReceived(response);
                }
            }

            @Override
            public void onFailure(Call<Void> call, Throwable throwable) {
                DataTrackingLogger.INSTANCE.e(throwable.getMessage());
                // Reached when no HTTP response arrived, such as on a network or I/O error.
                callback.onFailure(throwable);
            }
        });
    }

    /**
     * Give the type of KibanaSender
     * @return the type of KibanaSender
     */
    @Override
    public Type getType() {
        return Type.KIBANA;
    }
}
