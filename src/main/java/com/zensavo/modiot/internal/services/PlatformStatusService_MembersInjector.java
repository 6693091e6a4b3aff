/*
 * Sets three dependencies directly on the fields of an existing PlatformStatusService.
 * injectMembers resolves each provider once per call and passes the result to a static setter.
 * PlatformStatusService_Factory uses the same static setters right after it constructs an
 * instance. The setters write the fields directly, so those fields must be visible from this
 * package. Calling injectMembers again replaces each field with whatever the providers return at
 * that moment.
 */
package com.zensavo.modiot.internal.services;

import com.zensavo.modiot.api.config.RefreshTokensService;
import com.zensavo.modiot.internal.aws.AwsWrapper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PlatformStatusService_MembersInjector implements MembersInjector<PlatformStatusService> {
  private final Provider<RefreshTokensService> refreshTokensServiceProvider;

  private final Provider<AuthenticationStore> authenticationStoreProvider;

  private final Provider<AwsWrapper> awsWrapperProvider;

  public PlatformStatusService_MembersInjector(
      Provider<RefreshTokensService> refreshTokensServiceProvider,
      Provider<AuthenticationStore> authenticationStoreProvider,
      Provider<AwsWrapper> awsWrapperProvider) {
    this.refreshTokensServiceProvider = refreshTokensServiceProvider;
    this.authenticationStoreProvider = authenticationStoreProvider;
    this.awsWrapperProvider = awsWrapperProvider;
  }

  /**
   * The injector is returned through the MembersInjector interface, so callers only see
   * injectMembers.
   */
  public static MembersInjector<PlatformStatusService> create(
      Provider<RefreshTokensService> refreshTokensServiceProvider,
      Provider<AuthenticationStore> authenticationStoreProvider,
      Provider<AwsWrapper> awsWrapperProvider) {
    return new PlatformStatusService_MembersInjector(
        refreshTokensServiceProvider, authenticationStoreProvider, awsWrapperProvider);
  }

  @Override
  public void injectMembers(PlatformStatusService instance) {
    // The fields are filled in a fixed order: refresh tokens, authentication store, AWS wrapper; a
    // throwing provider leaves the later fields unchanged.
    injectRefreshTokensService(instance, refreshTokensServiceProvider.get());
    injectAuthenticationStore(instance, authenticationStoreProvider.get());
    injectAwsWrapper(instance, awsWrapperProvider.get());
  }

  /**
   * Static so the factory can set the field without building an injector; there is no null check,
   * so a null argument is stored as given.
   */
  public static void injectRefreshTokensService(PlatformStatusService instance, RefreshTokensService refreshTokensService) {
    instance.refreshTokensService = refreshTokensService;
  }

  public static void injectAuthenticationStore(PlatformStatusService instance, AuthenticationStore authenticationStore) {
    instance.authenticationStore = authenticationStore;
  }

  public static void injectAwsWrapper(PlatformStatusService instance, AwsWrapper awsWrapper) {
    instance.awsWrapper = awsWrapper;
  }
}
