package com.zensavo.modpairingiotcore.overriddenresource

/**
 * A class describing resources that can be overridden for a specific resource key.
 *
 * @property [resources] A nested map mapping all the overridden resources.
 * The first layer represents the resource type.
 * The second layer represents the keys mapped to the resids.
 */
class OverriddenResources(
    private val resources: Map<OverriddenResourceType, Map<String, Int>>
) {
    /**
     * Each type selects its own key-to-resid map, so the same key may map to different resids per
     * type.
     */
    enum class OverriddenResourceType {
        IMAGE,
        ANIMATION,
        INSTRUCTIONS
    }

    /**
     * Retrieve the overridden resource id for a given type and key.
     *
     * @param [type] The [OverriddenResourceType] of which you want the resid for.
     * @param [resourceKey] The key unique to this resource.
     * @return The overridden resid, or null if there is none.
     */
    fun getOverriddenResources(type: OverriddenResourceType, resourceKey: String): Int? {
        // Null both when the type has no map and when the key is absent from it.
        return resources[type]?.get(resourceKey)
    }
}
