/*
 * Groups, joins and inspects appliance lists. Lists can be grouped by first domain id or by family
 * id, each keeping first-seen order, or joined by name with a bullet separator.
 */
package com.zensavo.modapplianceselection.ui.extension

import com.zensavo.modapplianceselection.api.data.remote.appliance.model.Appliance

import java.util.LinkedList

private const val APPLIANCE_LIST_SEPARATOR = " \u2022 "

/**
 * Every appliance needs a non-null first domain id, because a null key makes the !! throw.
 */
fun List<Appliance>.groupByDomain(): List<DomainAndAppliances> =
    this.groupBy { appliance : Appliance ->
        appliance.getFirstDomainId()
    }.map { entry ->
        DomainAndAppliances(
            domainId = entry.key!!,
            appliances = entry.value
        )
    }

fun List<Appliance>.groupByFamily(): Map<String, List<Appliance>> {
    val map = LinkedHashMap<String, MutableList<Appliance>>()

    // Appliances without a family or family id are skipped, so the map can omit some appliances.
    this.forEach { appliance ->
        appliance.applianceFamily?.id?.let { key ->
            map.getOrPut(key) { LinkedList() }.add(appliance)
        }
    }

    return map
}

fun List<Appliance>.toStringWithSeparators(): String {
    return map { it.name }.joinToString(APPLIANCE_LIST_SEPARATOR)
}

fun List<Appliance>.hasFamily(): Boolean {
    return this.any {it.applianceFamily != null}
}
