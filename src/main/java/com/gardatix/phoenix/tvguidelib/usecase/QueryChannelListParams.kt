/*
 * Carries the provider id whose channel list is fetched.
 */
package com.gardatix.phoenix.tvguidelib.usecase

data class QueryChannelListParams(val providerId: String)
