/*
 * All five properties are read-write and non-null, so an implementation must hold a value for each
 * at all times.
 */
package com.zensavo.modpairingiotcore.appliance

/**
 * The appliance being paired: its key and name in the app, its id on the account and its IoT
 * thing type.
 */
interface ApplianceInterface {
    var applianceKey: String
    var functionalId: String
    var applianceName: String
    var thingType: String
    var wasInitialApplianceIdCorrect: Boolean
}
