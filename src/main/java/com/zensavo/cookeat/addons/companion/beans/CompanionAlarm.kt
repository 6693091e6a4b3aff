package com.zensavo.cookeat.addons.companion.beans

/**
 * An alarm of a recipe step: it rings countDownTime seconds before the end of the program at
 * operationIndex, showing message. alarmNumber (1 to 5) is the appliance's alarm slot.
 */
class CompanionAlarm(val alarmNumber: Int, val countDownTime: Int, val operationIndex: Int, val message: String)
