package com.zensavo.moddatatracking.api.data.sender;

import android.content.Context;

import com.zensavo.moddatatracking.api.DataTrackingModuleConfig;

import okhttp3.Interceptor;

/**
 * Sender provider concrete implementation in order to handle sender creations.
 * It is the caller of {@link SenderFactory#create} in order to create
 * a Sender.
 */
public class SenderProviderImpl implements SenderProvider {

    private Context mContext;
    private DataTrackingModuleConfig mModuleConfig;
    /**
     * Handed to every sender created, so they all share this interceptor.
     */
    private final Interceptor mInterceptor;

    public SenderProviderImpl(Context context, DataTrackingModuleConfig moduleConfig, Interceptor interceptor) {
        mContext = context;
        mModuleConfig = moduleConfig;
        mInterceptor = interceptor;
    }

    /**
     * Create a new Sender instance through {@link SenderFactory}
     * @param type sender type
     * @return sender, or null for an unsupported type
     */
    @Override
    public Sender createSender(Sender.Type type) {
        // Each call builds a new sender and therefore a new Retrofit client.
        return SenderFactory.create(type, mContext, mModuleConfig, mInterceptor);
    }
}
