package com.zensavo.modiot.internal.di

import javax.inject.Scope

/**
 * One instance per IotComponent.
 */
@Scope
@Retention(AnnotationRetention.RUNTIME)
annotation class IotSdkScope
