/*
 * Accepts new client events and triggers upload attempts for stored ones.
 */
package com.zensavo.moddatatracking.api.data;

import com.zensavo.moddatatracking.api.events.ClientEvent;

public interface EventRepository {

    void checkEventToSend();

    void onEventAdded(ClientEvent clientEvent);

}
