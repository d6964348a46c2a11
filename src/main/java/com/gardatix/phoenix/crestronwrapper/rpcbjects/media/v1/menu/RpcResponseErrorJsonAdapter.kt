/*
 * Moshi adapter that reads and writes only the code field of RpcResponseError. Reading walks the
 * object once, keeping code and skipping every other name and its value. If code is missing, the
 * default code of a new RpcResponseError is kept. An explicit null code throws JsonDataException.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.menu

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

internal class RpcResponseErrorJsonAdapter(moshi: Moshi) : JsonAdapter<RpcResponseError>() {

    /**
     * selectName returns 0 for code and -1 for any other name.
     */
    private val options = JsonReader.Options.of("code")
    private val intAdapter = moshi.adapter<Int>(
        Int::class.java,
        emptySet(),
        "code"
    )

    override fun toString() = "GeneratedJsonAdapter(${RpcResponseError::class.java.simpleName})"

    override fun fromJson(reader: JsonReader): RpcResponseError? {
        var code: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // If code appears twice, the later value overwrites the earlier one.
                0 -> code = intAdapter.fromJson(reader)
                    ?: throw JsonDataException("Non-null value 'code' was null at ${reader.path}")
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return RpcResponseError().also {
            it.code = code ?: it.code
        }
    }

    override fun toJson(writer: JsonWriter, value: RpcResponseError?) {
        // Null values are rejected here. Wrap the adapter with nullSafe to write them.
        if (value == null) throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("code")
        intAdapter.toJson(writer, value.code)
        writer.endObject()
    }
}
