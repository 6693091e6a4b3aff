/*
 * Gathers extra detail entries and firmware versions through a chainable builder, and build()
 * passes the builder to the private constructor, which reads its map and firmware.
 */
package com.zensavo.modapplianceselection.ui.screens.appliancedetail.bean

import com.zensavo.modcore.ui.Message

class ApplianceDetailRemoteData private constructor(builder: Builder) {

  val additionalData: Map<Message, String> = builder.additionalData
  internal val firmware: ApplianceDetailFirmware? = builder.firmware

  class Builder {
    internal var firmware: ApplianceDetailFirmware? = null
    /**
     * Insertion-ordered, so entries keep the order they were added in, and adding the same title
     * again replaces its content.
     */
    internal val additionalData: LinkedHashMap<Message, String> = linkedMapOf()

    fun addAdditionalData(title: Message, content: String): Builder {
      additionalData[title] = content
      return this
    }

    fun setFirmware(currentVersion: String, lastVersion: String): Builder {
      firmware = ApplianceDetailFirmware(currentVersion, lastVersion)
      return this
    }

    fun build(): ApplianceDetailRemoteData = ApplianceDetailRemoteData(this)
  }
}
