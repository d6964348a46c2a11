/*
 * Message count cap and auto-removal delay in milliseconds.
 */
@file:JvmName("MessageServiceKt")

package com.gardatix.phoenix

internal const val MAX_MESSAGES_COUNT = 2

internal const val MESSAGE_TIMEOUT: Long = 5_000
