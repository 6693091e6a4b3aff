/*
 * A mutable settings holder keyed by program. Callers fill in speed, temperatures and duration
 * after construction, and speedValue stays null if it is never set.
 */
package com.zensavo.cookeat.addons.companion.beans

/**
 * One program of a recipe step for the Companion, with the settings the step gives it; the
 * numbers are 0 when the step leaves them out.
 */
class CompanionAction(val programKey: String) {
    var speedValue: String? = null
    var temperature: Int = 0
    var duration: Int = 0
    var keepWarmTemperature: Int = 0
}
