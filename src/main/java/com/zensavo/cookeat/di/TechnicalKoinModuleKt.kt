/*
 * Registers Koin singletons so the event-triggering service and any other consumer share one
 * count-event data source instance.
 */
@file:JvmName("TechnicalKoinModuleKt")

package com.zensavo.cookeat.di

import com.zensavo.cookeat.service.countevent.CountEventDataSource
import com.zensavo.cookeat.service.countevent.CountEventDataSourceImpl
import com.zensavo.cookeat.service.eventtriggering.EventTriggeringService
import com.zensavo.cookeat.service.eventtriggering.EventTriggeringServiceImpl

import org.koin.dsl.module

val countEventTriggeringModule = module {
    // TODO: see if that fits, do we need it as a single ?
    single<CountEventDataSource> {
        CountEventDataSourceImpl()
    }

    single<EventTriggeringService> {
        // get() resolves the CountEventDataSource single declared above when the service is first
        // built, so declaration order within the module does not matter.
        EventTriggeringServiceImpl(
            eventsCountTimeDataSource = get()
        )
    }
}
