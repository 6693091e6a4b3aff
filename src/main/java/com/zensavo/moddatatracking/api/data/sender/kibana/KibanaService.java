/*
 * Declares the POST endpoint for event batches. The schema version fills the path, so "3" gives
 * debug/v3/events/, and the EventsList becomes the body.
 */
package com.zensavo.moddatatracking.api.data.sender.kibana;

import com.zensavo.moddatatracking.api.data.beans.EventsList;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface KibanaService {

    @POST("debug/v{schema_version}/events/")
    Call<Void> sendEventDataTracking(@Path("schema_version") String schemaVersion,
                                     @Body EventsList eventsList);
}
