/*
 * Key string that UserProfileStubFeature reports as its featureKey.
 */
@file:JvmName("UserProfileStubFeatureKt")

package com.zensavo.moduser.integration.feature

const val USER_PROFILE_STUB_FEATURE = "UserProfileStubFeature"
