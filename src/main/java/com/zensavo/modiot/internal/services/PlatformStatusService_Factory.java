/*
 * Builds PlatformStatusService with its no-argument constructor and then sets three fields through
 * PlatformStatusService_MembersInjector instead of passing constructor arguments. Each get
 * resolves the refresh-token, authentication-store and AWS wrapper providers once and assigns the
 * results to the new instance before returning it. newPlatformStatusService returns a bare
 * instance with none of the three fields set.
 */
package com.zensavo.modiot.internal.services;

import com.zensavo.modiot.api.config.RefreshTokensService;
import com.zensavo.modiot.internal.aws.AwsWrapper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PlatformStatusService_Factory implements Factory<PlatformStatusService> {
  private final Provider<RefreshTokensService> refreshTokensServiceProvider;

  private final Provider<AuthenticationStore> authenticationStoreProvider;

  private final Provider<AwsWrapper> awsWrapperProvider;

  public PlatformStatusService_Factory(
      Provider<RefreshTokensService> refreshTokensServiceProvider,
      Provider<AuthenticationStore> authenticationStoreProvider,
      Provider<AwsWrapper> awsWrapperProvider) {
    this.refreshTokensServiceProvider = refreshTokensServiceProvider;
    this.authenticationStoreProvider = authenticationStoreProvider;
    this.awsWrapperProvider = awsWrapperProvider;
  }

  @Override
  public PlatformStatusService get() {
    // Delegates to the static builder so the injection steps are written once.
    return provideInstance(
        refreshTokensServiceProvider, authenticationStoreProvider, awsWrapperProvider);
  }

  public static PlatformStatusService provideInstance(
      Provider<RefreshTokensService> refreshTokensServiceProvider,
      Provider<AuthenticationStore> authenticationStoreProvider,
      Provider<AwsWrapper> awsWrapperProvider) {
    // The fields are assigned only after the constructor returns, so PlatformStatusService's
    // constructor cannot see any of the three dependencies.
    PlatformStatusService instance = new PlatformStatusService();
    // Each dependency is resolved right before it is set; if one provider throws, the instance is
    // discarded with only the earlier fields filled.
    PlatformStatusService_MembersInjector.injectRefreshTokensService(
        instance, refreshTokensServiceProvider.get());
    PlatformStatusService_MembersInjector.injectAuthenticationStore(
        instance, authenticationStoreProvider.get());
    PlatformStatusService_MembersInjector.injectAwsWrapper(
        instance, awsWrapperProvider.get());
    return instance;
  }

  public static PlatformStatusService_Factory create(
      Provider<RefreshTokensService> refreshTokensServiceProvider,
      Provider<AuthenticationStore> authenticationStoreProvider,
      Provider<AwsWrapper> awsWrapperProvider) {
    return new PlatformStatusService_Factory(
        refreshTokensServiceProvider, authenticationStoreProvider, awsWrapperProvider);
  }

  /**
   * The returned object keeps the three injectable fields at whatever values the class gives them
   * by default.
   */
  public static PlatformStatusService newPlatformStatusService() {
    return new PlatformStatusService();
  }
}
