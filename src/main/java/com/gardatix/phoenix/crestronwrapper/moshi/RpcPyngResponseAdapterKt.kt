@file:JvmName("RpcPyngResponseAdapterKt")

package com.gardatix.phoenix.crestronwrapper.moshi

import com.squareup.moshi.JsonReader

/**
 * Indexes into the options list of RpcPyngResponseAdapter, in the same order.
 */
internal const val NAME_ID = 0
internal const val NAME_RESULT = 1
internal const val NAME_ERROR = 2
internal const val NAME_METHOD = 3
internal const val NAME_PARAMS = 4

internal const val EVENT_NAME_EV = 0
internal const val EVENT_NAME_PARAMETERS = 1

internal fun JsonReader.peekIsNull() = when (peek()) {
    JsonReader.Token.NULL -> true
    else -> false
}
