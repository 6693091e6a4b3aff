package com.zensavo.moddatatracking.api.data.sender.sebanalytics;

import com.zensavo.moddatatracking.api.data.beans.EventsList;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Path;

/**
 * Service used to send evens to Internal Kibana Analytics
 */

public interface SebAnalyticsService {

    /**
     * The leading slash makes this path absolute, so it replaces any path in the base URL rather
     * than being appended to it.
     */
    @POST("/v2/events/{ssid}")
    Call<Void> sendEventDataTracking(@Path("ssid") String ssid, @Body EventsList eventList);
}
