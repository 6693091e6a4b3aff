package com.zensavo.moddatatracking.api.data.sender;

import com.zensavo.moddatatracking.api.data.beans.Event;

import java.util.List;

import retrofit2.Response;

/**
 * Sends a batch of events to one backend and reports the outcome through one of three callbacks.
 */
public interface Sender {

    enum Type {
        SEBANA, KIBANA
    }

    void sendEvent(List<Event> events, SenderCallback<List<Event>> callback);

    /**
     * Retrieve {@link Type}
     * @return {@link Type}
     */
    Type getType();

    /**
     * Can be used more generically for sender to send objects more than the list of events
     * @param <T> type of object use
     */
    interface SenderCallback<T> {

        /**
         * Called for an HTTP success only; rawResponse is the Retrofit response.
         */
        void onResponse(T response, Response<Void> rawResponse);

        /**
         * Called when the server answered with a non-success HTTP status.
         */
        void onErrorReceived(Response<Void> errorResponse);

        /**
         * Called when no HTTP response was received.
         */
        void onFailure(Throwable error);
    }
}
