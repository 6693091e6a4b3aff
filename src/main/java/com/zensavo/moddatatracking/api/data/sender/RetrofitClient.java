package com.zensavo.moddatatracking.api.data.sender;

import android.content.Context;
import android.util.Pair;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.zensavo.moddatatracking.api.R;
import com.zensavo.moddatatracking.api.data.beans.Event;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds Retrofit services whose every request carries the module's fixed header plus any extra
 * headers given by the caller.
 */
public class RetrofitClient {

    private RetrofitClient() {
        //Hide the utility class constructor
    }

    /**
     * Create a Service to access the defined API using Retrofit
     * @param context used to fetch resources
     * @param url platform url
     * @param serviceClass service class
     * @param chuckEnabled chuck mode (true: enabled)
     * @param interceptor interceptor to add to OkHttpClient
     * @param <S> implied service inferred dynamically
     * @return Service
     */
    public static <S> S createService(final Context context,
                                      String url,
                                      Class<S> serviceClass,
                                      boolean chuckEnabled,
                                      Interceptor interceptor) {
        // The explicit cast chooses the varargs overload with a null array, which means no extra
        // headers are added.
        return createService(context, url, serviceClass, chuckEnabled, interceptor, (Pair<String, String>[]) null);
    }

    /**
     * Create a Service to access the defined API using Retrofit
     * @param context used to fetch resources
     * @param url platform url
     * @param serviceClass service class
     * @param chuckEnabled chuck mode (true: enabled)
     * @param interceptor interceptor to add to OkHttpClient
     * @param headerParameters required header parameters
     * @param <S> implied service inferred dynamically
     * @return Service
     */
    @SuppressWarnings("unchecked")
    public static <S> S createService(final Context context,
                                      String url,
                                      Class<S> serviceClass,
                                      boolean chuckEnabled,
                                      Interceptor interceptor,
                                      final Pair<String, String>... headerParameters) {

        OkHttpClient.Builder okHttpClient = new OkHttpClient.Builder();
        // The caller's interceptor is added only when chuck mode is enabled; otherwise it is
        // ignored.
        if (chuckEnabled && interceptor != null) {
            okHttpClient.addInterceptor(interceptor);
        }
        // Added after the chuck interceptor, so the chuck interceptor sees each request before
        // these headers are set.
        okHttpClient.addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request original = chain.request();
                // Build request builder
                Request.Builder requestBuilder = original.newBuilder()
                        .header(context.getString(R.string.request_property_key), context.getString(R.string.request_property_value))
                        .method(original.method(), original.body());
                // Add header params if present
                if (headerParameters != null && headerParameters.length > 0) {
                    for (Pair<String, String> param : headerParameters) {
                        // addHeader appends values, so a name given twice is sent twice rather
                        // than replaced.
                        requestBuilder.addHeader(param.first, param.second);
                    }
                }
                return chain.proceed(requestBuilder.build());
            }
        });
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(url)
                .addConverterFactory(GsonConverterFactory.create(RetrofitClient.getGson()))
                .client(okHttpClient.build())
                .build();
        return retrofit.create(serviceClass);
    }

    private static Gson getGson() {
        // Events are serialised with EventSerializer, not with Gson's default field mapping.
        return new GsonBuilder()
                .registerTypeAdapter(Event.class, new EventSerializer())
                .create();
    }
}
