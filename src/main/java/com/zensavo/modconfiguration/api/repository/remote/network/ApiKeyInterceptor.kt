package com.zensavo.modconfiguration.api.repository.remote.network

private const val CONTENT_TYPE = "Content-type"
private const val ACCEPT = "Accept"
private const val APPLICATION_JSON = "application/json"
/**
 * Header name under which the API key is sent; the key itself is passed into the interceptor.
 */
private const val API_KEY = "ApiKey"
