/*
 * Declares the remote source contract, in which each call returns one configuration result as an
 * RxJava Single.
 */
package com.zensavo.modconfiguration.api.repository.remote

import com.zensavo.modconfiguration.api.repository.model.dcpmodel.DcpConfiguration

import io.reactivex.Single

interface ConfigurationRemoteDataSource {

    fun getConfiguration(versionName: String, country: String, lang: String): Single<DcpConfiguration>
    fun getAll(versionName: String): Single<DcpConfiguration>
}
