/*
 * Represents a dotted numeric firmware version that prints back as dotted text and can be compared
 * only with a version that has the same number of parts.
 */
package com.zensavo.modapplianceselection.ui.screens.appliancedetail.bean

class FirmwareVersion(private vararg val numbers: Int) {

  companion object {
    const val SEPARATOR = "."
  }

  @Throws(IncomparableFirmwareVersionsException::class)
  fun isMoreRecentThan(otherFirmware: FirmwareVersion): Boolean =
    if (this.numbers.size == otherFirmware.numbers.size) {
      // The first differing pair decides, so 1.2.3 against 1.3.0 gives false, and equal versions
      // give false.
      this.numbers.zip(otherFirmware.numbers).firstOrNull { (a, b) -> a != b }?.let { (a, b) -> a > b } ?: false
    }
    else {
      throw IncomparableFirmwareVersionsException()
    }

  override fun toString(): String {
    return numbers.joinToString(separator = SEPARATOR)
  }

  class IncomparableFirmwareVersionsException : IllegalStateException()
}
