/*
 * Declares two alternative Koin modules that each bind the CookingStatusService interface, one to
 * the IoT implementation and one to the stub. Consumers inject the interface, never the concrete
 * class.
 */
package com.zensavo.cookeat.di

import com.zensavo.cookeat.iot.services.cookingstatus.CookingStatusService
import com.zensavo.cookeat.iot.services.cookingstatus.IotCookingStatusService
import com.zensavo.cookeat.iot.services.cookingstatus.StubCookingStatusService
import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * The cooking status read from the appliances over IoT; the stub feature swaps it for
 * iotCookingStatusStubService, so only one of the two is loaded at a time.
 */
val iotCookingStatusService: Module = module {
    single<CookingStatusService> { IotCookingStatusService() }
}

/**
 * Binds the same interface as iotCookingStatusService, so code that resolves CookingStatusService
 * needs no change when this module is loaded instead.
 */
val iotCookingStatusStubService: Module = module {
    single<CookingStatusService> { StubCookingStatusService() }
}
