/*
 * Collects the program client's settings through ProgramBuilder: the constructor's arguments, then
 * an optional OkHttpClient, then build, which copies them into a read-only ProgramModuleConfig
 * whose values no later builder call changes.
 */
package com.zensavo.cookeat.addons.optigrill.program.api

import okhttp3.OkHttpClient

/**
 * The grill programs' client configuration: the back end's base URL and the locale the programs
 * are asked in.
 */
class ProgramModuleConfig private constructor(builder: ProgramBuilder) {

    val baseUrl: String = builder.baseUrl
    val domain: String = builder.domain
    val market: String = builder.market
    val lang: String = builder.lang
    val okHttpClient: OkHttpClient = builder.okHttpClient

    class ProgramBuilder(
        internal val baseUrl: String,
        internal val domain: String,
        internal val market: String,
        internal val lang: String,
        apiKey: String,
        domainName: String
    ) {
        /**
         * Each builder starts with its own new client, which is kept unless setOkHttpClient
         * replaces it before build.
         */
        internal var okHttpClient: OkHttpClient = OkHttpClient()

        fun setOkHttpClient(okHttpClient: OkHttpClient) = apply { this.okHttpClient = okHttpClient }

        fun build() = ProgramModuleConfig(this)
    }
}
