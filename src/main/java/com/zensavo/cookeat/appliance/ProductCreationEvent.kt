package com.zensavo.cookeat.appliance

/**
 * A product creation's outcome: [ProductCreatedEvent] or [ProductCreationFailed].
 */
abstract class ProductCreationEvent
