package com.zensavo.moddatatracking.api.data.sender;

import android.content.Context;

import com.zensavo.moddatatracking.api.DataTrackingModuleConfig;
import com.zensavo.moddatatracking.api.data.sender.kibana.KibanaSender;
import com.zensavo.moddatatracking.api.data.sender.sebanalytics.SebAnalyticsSender;
import com.zensavo.moddatatracking.api.utils.DataTrackingLogger;

import okhttp3.Interceptor;

/**
 * Maps each Sender.Type to its concrete sender class, passing the same context, configuration and
 * interceptor to each one.
 */
public class SenderFactory {

    private SenderFactory() {
    }

    /**
     * Create a new instance of the given sender with his specific configuration. In order to make easier to create
     * a sender, only the {@link Sender.Type} should be pass to build the specific sender.
     * @param type - Type of sender factory to create
     * @param context Android context
     * @param moduleConfig module configuration
     * @param interceptor custom interceptor for okHttpClient
     * @return - A new instance of Sender
     */
    public static Sender create(Sender.Type type, Context context, DataTrackingModuleConfig moduleConfig, Interceptor interceptor) {
        // Every existing enum value has a case; a value added later returns null after a warning,
        // and EventDispatcherImpl would then throw when it calls that sender.
        switch (type) {
            case KIBANA:
                return new KibanaSender(context, moduleConfig, interceptor);
            case SEBANA:
                return new SebAnalyticsSender(context, moduleConfig, interceptor);
            default:
                DataTrackingLogger.INSTANCE.w("Creation of an SenderCallback must match with the supported sender types");
                break;
        }
        return null;
    }
}
