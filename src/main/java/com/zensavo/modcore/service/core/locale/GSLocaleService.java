/*
 * A contract for the app-wide locale state, with change notifications delivered as an RxJava
 * Observable.
 */
package com.zensavo.modcore.service.core.locale;

import com.zensavo.modcore.service.core.locale.event.LocaleChangedEvent;

import io.reactivex.Observable;

/**
 * Holds the app's language, market and region, and tells when they change.
 */
public interface GSLocaleService {

    /**
     * Stores the configuration, marks the service configured and emits a {@link LocaleChangedEvent}.
     */
    void configure(GSLocaleConfiguration configuration);

    /**
     * Every later {@link #configure} call, whether or not it changed anything.
     */
    Observable<LocaleChangedEvent> observeChanges();

    /**
     * Restores the system locale and clears the configured flag.
     */
    void invalidate();

    /**
     * Set by configure and cleared by invalidate.
     */
    boolean isConfigured();

    /**
     * These three getters return the values of the last configure call.
     */
    String getLang();

    String getMarket();

    String getRegion();
}
