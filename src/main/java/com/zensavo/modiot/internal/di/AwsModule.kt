/*
 * Exposes the scoped AwsWrapper's lazily built Cognito provider, so every injected consumer shares
 * that one instance and its logins.
 */
package com.zensavo.modiot.internal.di

import com.amazonaws.auth.CognitoCredentialsProvider
import com.zensavo.modiot.internal.aws.AwsWrapper
import dagger.Module
import dagger.Provides

@Module
class AwsModule {

    @Provides
    fun provideCredentials(awsWrapper: AwsWrapper): CognitoCredentialsProvider {
        return awsWrapper.cognitoCredentialProvider
    }
}
