/*
 * Lists the kinds of pairing failure, each carrying the lowercase string that
 * PairingIotCustomEvent.Error stores under error_type.
 */
package com.zensavo.modpairingiotcore.event

enum class PairingErrorType(val value: String) {

    WEB_VIEW("web_view"),
    SUBSCRIBE_TO_TOPIC("subscribe_topic"),
    CREATION_FLOW_TIMEOUT("creation_flow_timeout"),
    TOPIC_STATUS("topic_status"),
    PUBLISH_TOPIC("publish_topic"),
    RETRIEVE_PAIRED_APPLIANCE("retrieve_paired_appliance"),
    RETRIEVE_PRODUCT_IDENTIFIER("retrieve_product_identifier")
}
