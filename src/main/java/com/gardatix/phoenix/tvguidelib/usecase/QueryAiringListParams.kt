/*
 * Holds the provider, its channel ids and the refresh intervals in minutes.
 */
package com.gardatix.phoenix.tvguidelib.usecase

data class QueryAiringListParams(val providerId: String, val channelIds: List<String>, val initialRefreshTime: Long, val refreshTime: Long)
