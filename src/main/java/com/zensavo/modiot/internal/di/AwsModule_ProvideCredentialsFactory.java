/*
 * Dagger Factory for CognitoCredentialsProvider: get() takes an AwsWrapper from its provider and
 * passes it to AwsModule.provideCredentials.
 */
package com.zensavo.modiot.internal.di;

import com.amazonaws.auth.CognitoCredentialsProvider;
import com.zensavo.modiot.internal.aws.AwsWrapper;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/** Provides the CognitoCredentialsProvider through AwsModule. */
public final class AwsModule_ProvideCredentialsFactory implements Factory<CognitoCredentialsProvider> {
    private final AwsModule module;

    private final Provider<AwsWrapper> awsWrapperProvider;

    public AwsModule_ProvideCredentialsFactory(AwsModule module, Provider<AwsWrapper> awsWrapperProvider) {
        this.module = module;
        this.awsWrapperProvider = awsWrapperProvider;
    }

    @Override
    public CognitoCredentialsProvider get() {
        // Asks the provider and the module again on every call, so any reuse depends on how the
        // binding is scoped; a null result throws NullPointerException with this message.
        return Preconditions.checkNotNull(module.provideCredentials(awsWrapperProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Static counterpart of the constructor.
     */
    public static AwsModule_ProvideCredentialsFactory create(AwsModule module, Provider<AwsWrapper> awsWrapperProvider) {
        return new AwsModule_ProvideCredentialsFactory(module, awsWrapperProvider);
    }
}
