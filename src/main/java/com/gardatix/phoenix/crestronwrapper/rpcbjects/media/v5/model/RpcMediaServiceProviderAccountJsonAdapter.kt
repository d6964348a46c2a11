/*
 * Converts RpcMediaServiceProviderAccount to and from a JSON object with the keys "Username" and
 * "DisplayName" through Moshi. fromJson accepts the keys in any order and keeps each value in a
 * local until endObject, then builds the account. toJson writes both keys in a fixed order using
 * the same two delegate adapters.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v5.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

@Suppress("unused")
class RpcMediaServiceProviderAccountJsonAdapter(moshi: Moshi) :
    JsonAdapter<RpcMediaServiceProviderAccount>() {
    /**
     * selectName returns the index into this list, so 0 means Username and 1 means DisplayName;
     * reordering these names would swap the fields in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("Username", "DisplayName")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "username")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "displayName")

    override fun fromJson(reader: JsonReader): RpcMediaServiceProviderAccount {
        var username: String? = null
        var displayName: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null for Username fails here at once, while a missing Username key is
                // only caught after the loop.
                0 -> username = stringAdapter.fromJson(reader) ?: throw JsonDataException(
                    "Non-null value 'username' was null at ${reader.path}"
                )
                // A JSON null and a missing key both leave displayName null.
                1 -> displayName = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Skipping unknown keys lets the JSON carry extra fields without breaking
                    // parsing.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        return RpcMediaServiceProviderAccount(
            username = username ?: throw JsonDataException(
                "Required property 'username' missing at ${reader.path}"
            ),
            displayName = displayName
        )
    }

    override fun toJson(writer: JsonWriter, value: RpcMediaServiceProviderAccount?) {
        if (value == null) {
            throw NullPointerException(
                "value was null! Wrap in .nullSafe() to write nullable values."
            )
        }

        writer.beginObject()
        writer.name("Username")
        stringAdapter.toJson(writer, value.username)
        writer.name("DisplayName")
        // A null displayName is written as a JSON null, and whether the key then appears depends
        // on the writer's serializeNulls setting.
        nullableStringAdapter.toJson(writer, value.displayName)
        writer.endObject()
    }

    override fun toString(): String = buildString(46) {
        append("GeneratedJsonAdapter(").append("RpcMediaServiceProviderAccount").append(')')
    }
}
