/*
 * Hands the asset id, thing name and topics to IotAppliance, converting the topics list to an
 * array.
 */
package com.zensavo.cookeat.addons.iot

import com.zensavo.modcore.model.iot.IotAppliance

open class CktIotAppliance(assetId: String, thingName: String, topics: List<String>) : IotAppliance(assetId, thingName, topics.toTypedArray())
