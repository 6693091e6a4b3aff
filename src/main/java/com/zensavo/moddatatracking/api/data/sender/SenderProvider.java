package com.zensavo.moddatatracking.api.data.sender;

/**
 * Sender provider interface in order to create senders
 */
interface SenderProvider {

    /**
     * May return null for a type the factory does not support.
     */
    Sender createSender(Sender.Type type);
}
