/*
 * Shared initial content for TimestampMap: one placeholder entry under key 0.
 */
@file:JvmName("TimestampMapKt")

package com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1

internal val INITIAL_VALUE = mapOf(0 to "INITIAL VALUE")
