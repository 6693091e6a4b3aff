/*
 * Builds ShadowLocalizationService from one ShadowService dependency. get resolves the provider
 * once per call through provideInstance, create only stores the provider, and
 * newShadowLocalizationService takes a ShadowService that is already resolved.
 */
package com.zensavo.modiot.internal.services;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ShadowLocalizationService_Factory implements Factory<ShadowLocalizationService> {
  private final Provider<ShadowService> shadowServiceProvider;

  public ShadowLocalizationService_Factory(Provider<ShadowService> shadowServiceProvider) {
    this.shadowServiceProvider = shadowServiceProvider;
  }

  @Override
  public ShadowLocalizationService get() {
    return provideInstance(shadowServiceProvider);
  }

  public static ShadowLocalizationService provideInstance(
      Provider<ShadowService> shadowServiceProvider) {
    // A new service is constructed on every call; any sharing of ShadowService depends on the
    // provider.
    return new ShadowLocalizationService(shadowServiceProvider.get());
  }

  public static ShadowLocalizationService_Factory create(
      Provider<ShadowService> shadowServiceProvider) {
    return new ShadowLocalizationService_Factory(shadowServiceProvider);
  }

  public static ShadowLocalizationService newShadowLocalizationService(
      ShadowService shadowService) {
    return new ShadowLocalizationService(shadowService);
  }
}
