package com.gardatix.phoenix.crestronwrapper.moshi

import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader

/**
 * A type adapter for primitive types that also accepts values given as JSON strings.
 */
abstract class SafeTypeAdapter<T> : JsonAdapter<T>() {

    abstract fun parse(stringValue: String): T
    abstract fun nextValue(reader: JsonReader): T

    /**
     * Only a STRING token goes through parse. Null and other tokens go to nextValue, which fails
     * on null unless the adapter is wrapped with nullSafe.
     */
    @FromJson
    override fun fromJson(reader: JsonReader) = when {
        (reader.peek() == JsonReader.Token.STRING) -> {
            parse(stringValue = reader.nextString())
        }
        else -> nextValue(reader)
    }
}
