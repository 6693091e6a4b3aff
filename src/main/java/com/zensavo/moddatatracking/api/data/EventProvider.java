/*
 * Converts a ClientEvent into the full Event that is stored and sent. buildEvent assembles it from
 * three sources: the module config for app and locale data, the preference helper for user ids,
 * appliances and consent flags, and the platform for device and OS values. The config is read on
 * every build, so changes made to it in place show up in the next event.
 */
package com.zensavo.moddatatracking.api.data;

import android.content.Context;
import android.os.Build;

import com.zensavo.moddatatracking.api.DataTrackingApi;
import com.zensavo.moddatatracking.api.DataTrackingModuleConfig;
import com.zensavo.moddatatracking.api.R;
import com.zensavo.moddatatracking.api.data.beans.Event;
import com.zensavo.moddatatracking.api.data.beans.EventContext;
import com.zensavo.moddatatracking.api.data.beans.EventFlags;
import com.zensavo.moddatatracking.api.data.beans.EventSender;
import com.zensavo.moddatatracking.api.data.beans.EventUser;
import com.zensavo.moddatatracking.api.data.sender.Sender;
import com.zensavo.moddatatracking.api.events.ClientEvent;
import com.zensavo.moddatatracking.api.events.ListParameters;
import com.zensavo.moddatatracking.api.utils.DataTrackingPrefHelper;
import com.zensavo.moddatatracking.api.utils.DevicesUtils;
import com.zensavo.moddatatracking.api.utils.EventContextUtils;
import com.zensavo.moddatatracking.api.utils.EventUserUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;

public class EventProvider {

    /**
     * Holds a reference to the config passed in, so in-place changes made through
     * ModuleConfigService are visible here.
     */
    private DataTrackingModuleConfig mModuleConfig;
    private final DataTrackingPrefHelper mPrefHelper;

    EventProvider(DataTrackingModuleConfig config, DataTrackingPrefHelper pref) {
        mModuleConfig = config;
        mPrefHelper = pref;
    }

    /**
     * The OS value is the numeric SDK_INT as a string, such as "33", while the platform and schema
     * version come from string resources.
     */
    private EventContext buildEventContext(Context context) {
        // Create the context event
        EventContext eventContext = new EventContext(mModuleConfig.getApplicationVersion(),
                                                        mModuleConfig.getAppLanguage(),
                                                        mModuleConfig.getAppMarket(),
                                                        mModuleConfig.getDeviceLocale(),
                                                        DevicesUtils.getDeviceName(),
                                                        String.valueOf(Build.VERSION.SDK_INT),
                                                        context.getString(R.string.platform_value),
                                                        EventContextUtils.getDeviceType(context),
                                                        context.getResources().getString(R.string.schema_version),
                                                        getAppliancesSelected());
        return eventContext;
    }

    /**
     * The stored list goes into the context as is.
     */
    private List<String> getAppliancesSelected() {
        return mPrefHelper.getAppliancesList();
    }

    private EventFlags buildEventFlags() {
        EventFlags eventFlags = new EventFlags(mPrefHelper.getUserFlagAudience(),
                                                mPrefHelper.getUserFlagCustom(),
                                                mPrefHelper.getUserFlagAdvertising());
        return eventFlags;
    }

    /**
     * If no anonymous id is stored yet, one is built through EventUserUtils with the preference
     * helper. An empty user id is replaced by "#anonym", while a null one stays null, so "" is
     * sent as "#anonym" but null is sent as null.
     */
    private EventUser buildEventUser() {
        String userId = mPrefHelper.getUserId();
        // ANONYMOUS ID
        String anonymousId = mPrefHelper.getAnonymousId();
        String rcuId = mPrefHelper.getRcuId();
        if (anonymousId == null) {
            // Create new ANONYMOUS ID
            anonymousId = EventUserUtils.buildNewAnonymousId(mPrefHelper);
        }
        if (userId != null && userId.isEmpty()) {
            userId = "#anonym";
        }
        EventUser eventUser = new EventUser(userId, anonymousId, rcuId);
        return eventUser;
    }

    /**
     * SEBANA is always targeted, and KIBANA is added only in debug mode, giving one or two
     * senders.
     */
    private List<EventSender> buildEventSenders() {
        List<EventSender> senderList = new ArrayList<>();
        senderList.add(new EventSender(Sender.Type.SEBANA));
        if (mModuleConfig.isDebugModeEnabled()) {
            senderList.add(new EventSender(Sender.Type.KIBANA));
        }
        return senderList;
    }

    /**
     * Each call gives the event a new random UUID and stamps it with the current time, formatted
     * by EventContextUtils. Flags are attached only when the config enables them; otherwise
     * setFlags is not called.
     */
    Event buildEvent(Context context, ClientEvent clientEvent) {
        Event event = new Event();
        event.setEventId(UUID.randomUUID().toString());
        event.setEventType(clientEvent.getType());
        event.setEventParams(ListParameters.convertClientEventParam(clientEvent.getParamValues()));
        event.setContext(buildEventContext(context));
        event.setUser(buildEventUser());
        event.setEventDate(EventContextUtils.getFormattedDate(new Date()));
        event.setLibVersion(DataTrackingApi.LIB_VERSION);
        event.setSsid(mModuleConfig.getSsid());
        event.setSenders(buildEventSenders());
        if (mModuleConfig.isFlagsEnabled()) {
            event.setFlags(buildEventFlags());
        }
        return event;
    }

}
