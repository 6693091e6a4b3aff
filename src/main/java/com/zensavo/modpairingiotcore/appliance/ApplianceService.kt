/*
 * Holds mutable appliance details; the key, name and thing type throw if read before they are set.
 */
package com.zensavo.modpairingiotcore.appliance

class ApplianceService: ApplianceInterface {
    override lateinit var applianceKey: String
    override var functionalId: String = ""
    override lateinit var applianceName: String
    override lateinit var thingType: String
    override var wasInitialApplianceIdCorrect = true
}
