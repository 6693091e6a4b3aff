package com.zensavo.modpairingiot.configuration.bean

import com.zensavo.modpairingiotcore.overriddenresource.OverriddenResources

/**
 * Configuration bean that contains all resources that developer want to override
 *
 * @property resources all resources to overridden
 */
class PairingOverriddenResourcesConfiguration(
        val resources: Map<OverriddenResources.OverriddenResourceType, Map<String, Int>> = LinkedHashMap()
) {

    /**
     * The builder's own mutable map is handed over without copying, so later additions through the
     * same builder also show up in an already built configuration.
     */
    private constructor(builder: Builder) : this(
            resources = builder.resources
    )

    class Builder {

        // Keyed by resource type, so each type holds exactly one dictionary.
        val resources = mutableMapOf<OverriddenResources.OverriddenResourceType, Map<String, Int>>()

        /**
         * Method that allows to add the images to override.
         */
        fun addOverriddenImageResource(dictionary: Map<String, Int>): Builder =
                addOverriddenImageOrAnimationResource(OverriddenResources.OverriddenResourceType.IMAGE, dictionary)

        /**
         * Method that allows to add the animations to override.
         */
        fun addOverriddenAnimationResource(dictionary: Map<String, Int>): Builder =
                addOverriddenImageOrAnimationResource(OverriddenResources.OverriddenResourceType.ANIMATION, dictionary)

        /**
         * Method that allows to add the instructions to override.
         */
        fun addOverriddenInstructionResource(dictionary: Map<String, Int>): Builder {
            // Calling this again replaces the previous instruction dictionary rather than merging
            // into it.
            resources[OverriddenResources.OverriddenResourceType.INSTRUCTIONS] = dictionary
            return this
        }

        // Image and animation share this path; a second call for the same type replaces the
        // earlier dictionary.
        private fun addOverriddenImageOrAnimationResource(resourceType: OverriddenResources.OverriddenResourceType, dictionary: Map<String, Int>): Builder {
            resources[resourceType] = dictionary
            return this
        }

        // Types that were never added have no entry in the map.
        fun build(): PairingOverriddenResourcesConfiguration = PairingOverriddenResourcesConfiguration(this)
    }
}
