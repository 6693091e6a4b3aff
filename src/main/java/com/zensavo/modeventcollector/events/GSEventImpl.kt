package com.zensavo.modeventcollector.events

/**
 * An abstract event which can be implemented in order to collect data.
 */
abstract class GSEventImpl(override val type: String, override val destination: String = NOT_SPECIFIED_KEY) : GSEvent {

    /**
     * The map is mutable and starts empty, so subclasses fill it after construction.
     */
    override val parameters: HashMap<String, Any> = hashMapOf()

    companion object {
        // This is the destination used when a subclass does not name one.
        private const val NOT_SPECIFIED_KEY = "NOT_SPECIFIED"
    }
}
