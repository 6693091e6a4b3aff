package com.zensavo.cookeat.addons.optigrill.program.data.bean

/** One setting of a program, as the grill takes it: its parameter's key and its value. */
data class ParameterSetting(val key: String, val value: Int)
