/*
 * Converts RpcTimeZoneId to and from a JSON object with a single TimeZoneId integer. Reading
 * matches each key against a prebuilt options table and skips unknown keys. It fails if the key is
 * missing or its value is null. Writing emits just that one key.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.pyngservice.model

import com.gardatix.phoenix.crestronwrapper.rpcbjects.pyngservice.PyngServiceSmartObject
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class RpcTimeZoneIdJsonAdapter(moshi: Moshi) : JsonAdapter<RpcTimeZoneId>() {
    /**
     * selectName returns 0 for TimeZoneId and -1 for any other key.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(PyngServiceSmartObject.PROPERTY_TIME_ZONE_ID)
    private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.java,
            emptySet(), "timeZoneId")

    override fun fromJson(reader: JsonReader): RpcTimeZoneId {
        var timeZoneId: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // If the key appears more than once, the later value overwrites the earlier one.
                // An explicit JSON null throws here instead of counting as missing.
                0 -> timeZoneId = intAdapter.fromJson(reader) ?:
                        throw JsonDataException("Non-null value 'timeZoneId' was null at ${reader.path}")

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For example, {"Other":1} reaches this point with timeZoneId still null and throws the
        // missing-property error.
        return RpcTimeZoneId(
                timeZoneId ?: throw JsonDataException("Required property 'timeZoneId' missing at ${reader.path}"))
    }

    override fun toJson(writer: JsonWriter, value: RpcTimeZoneId?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name(PyngServiceSmartObject.PROPERTY_TIME_ZONE_ID)
        intAdapter.toJson(writer, value.timeZoneId)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(RpcTimeZoneId)"
    }
}
