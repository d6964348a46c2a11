/*
 * Carries the provider id whose cached channel list is read.
 */
package com.gardatix.phoenix.tvguidelib.usecase

data class QueryChannelListCacheParams(val providerId: String)
