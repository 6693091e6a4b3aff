/*
 * Pairs an appliance's IoT thing name with its topic names, as built by the appliance service.
 */
package com.zensavo.cookeat.addons.iot.model

class ApplianceInfo(val thingName: String, val topics: List<String>)
