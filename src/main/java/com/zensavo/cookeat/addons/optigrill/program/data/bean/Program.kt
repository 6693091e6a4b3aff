package com.zensavo.cookeat.addons.optigrill.program.data.bean

/**
 * A grill program: its settings are sent to the grill, its cooking preferences offered before.
 */
data class Program(
    val id: String = "",
    val label: String = "",
    val bigImage: ResourceMedia? = null,
    val parameters: List<ParameterSetting> = emptyList(),
    val cookingPreferences: List<String> = emptyList()
)
