/*
 * Converts between RpcListSpecificFunctions and a JSON object whose "ListSpecificFunctions" key
 * holds a string array. Unlike its sibling adapters, it has no required-field checks. Reading
 * never throws for a missing key or a null value, and the property simply stays null. Other keys
 * are skipped.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.menu.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class RpcListSpecificFunctionsJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<RpcListSpecificFunctions>() {
    private val options: JsonReader.Options = JsonReader.Options.of("ListSpecificFunctions")
    /**
     * Types.newParameterizedType builds the List<String> type, so Moshi supplies an adapter that
     * reads each array element as a String.
     */
    private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                String::class.java,
            ),
            emptySet(),
            "listSpecificFunctions",
        )

    override fun fromJson(reader: JsonReader): RpcListSpecificFunctions {
        var listSpecificFunctions: List<String>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // No null check follows this read. An explicit JSON null and an absent key both
                // end as a null property, so the two cases cannot be told apart after reading.
                0 -> listSpecificFunctions = nullableListOfStringAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return RpcListSpecificFunctions(
            listSpecificFunctions = listSpecificFunctions,
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value: RpcListSpecificFunctions?,
    ) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("ListSpecificFunctions")
        // The key name is always emitted first. A null list is then handed to the list adapter, so
        // what appears for it depends on that adapter and the writer's null settings.
        nullableListOfStringAdapter.toJson(writer, value.listSpecificFunctions)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(RpcListSpecificFunctions)"
}
