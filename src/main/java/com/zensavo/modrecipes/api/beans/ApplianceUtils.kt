package com.zensavo.modrecipes.api.beans

/**
 * Domain and group id matching here ignores case, and an empty domain never matches anything.
 */
object ApplianceUtils {

    /**
     * Returns an appliance according to the domain provided and an appliances set.
     *
     * @param appliances Set in which to search the appliance for a given appliance.
     * @param domain       Domain of the appliance to retrieve:
     * The appliance's domain is equals to the provided domain ignoring case.
     * @return A [Appliance] the appliance could be found in the given list or `null`
     * if it couldn't be found.
     */
    @JvmStatic
    fun getSelectedApplianceForDomain(appliances: Set<Appliance>, domain: String?): Appliance? =
            if (domain.isNullOrEmpty()) null
            else appliances.firstOrNull { domain.equals(it.domain, true) }

    /**
     * @return the set of the non-empty appliance group ids.
     */
    @JvmStatic
    fun extractApplianceGroups(appliances: Set<Appliance>): Set<String> =
            appliances.mapNotNull { it.groupId }.filter { it.isNotEmpty() }.toSet()

    /**
     * Returns null when no appliance matches the domain or the matching appliance has no group id.
     */
    @JvmStatic
    fun getSelectedRecipeApplianceGroupIdFromDomain(appliances: Set<Appliance>, domain: String) =
            getSelectedRecipeApplianceFromDomain(appliances, domain)?.groupId

    /**
     * Same as getSelectedApplianceForDomain; an empty domain yields null.
     */
    @JvmStatic
    fun getSelectedRecipeApplianceFromDomain(appliances: Set<Appliance>, domain: String) =
            getSelectedApplianceForDomain(appliances, domain)
}
