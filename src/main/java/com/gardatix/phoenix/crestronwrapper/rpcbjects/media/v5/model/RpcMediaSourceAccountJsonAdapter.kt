/*
 * Reads and writes RpcMediaSourceAccount as a JSON object with Moshi, using the capitalized keys
 * Id, DisplayName, ServiceProviderId and Username. fromJson matches each key against the options
 * table and passes its value to one of two String adapters fetched once from the given Moshi.
 * toJson writes all four keys in that same order. Id and DisplayName must be present and non-null;
 * the other two may be absent or null.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v5.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

@Suppress("unused")
class RpcMediaSourceAccountJsonAdapter(moshi: Moshi) : JsonAdapter<RpcMediaSourceAccount>() {
    override fun toString(): String = "GeneratedJsonAdapter(RpcMediaSourceAccount)"

    override fun fromJson(reader: JsonReader): RpcMediaSourceAccount {
        var id: String? = null
        var displayName: String? = null
        var serviceProviderId: String? = null
        var username: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the key's index in options, so 0 to 3 follow its order; any other
            // key returns -1.
            when (reader.selectName(this.options)) {
                // An explicit JSON null fails here at once, before the missing-key check below.
                0 -> id = this.stringAdapter.fromJson(reader) ?:
                    throw JsonDataException("Non-null value 'id' was null at ${reader.path}")
                1 -> displayName = this.stringAdapter.fromJson(reader) ?:
                    throw JsonDataException("Non-null value 'displayName' was null at ${reader.path}")
                2 -> serviceProviderId = this.nullableStringAdapter.fromJson(reader)
                3 -> username = this.nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it and its value.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A key absent from the object leaves its local null; e.g. {"Id":"a"} fails on
        // DisplayName.
        return RpcMediaSourceAccount(id ?: throw JsonDataException("Required property 'id' missing at ${reader.path}"),
                displayName ?: throw JsonDataException("Required property 'displayName' missing at ${reader.path}"),
                serviceProviderId, username)
    }

    @Suppress("NAME_SHADOWING")
    override fun toJson(writer: JsonWriter, value: RpcMediaSourceAccount?) {
        // A null value throws instead of being written as JSON null.
        val value = value ?: throw NullPointerException("value was null! Wrap in " +
                ".nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("Id")
        this.stringAdapter.toJson(writer, value.id)
        writer.name("DisplayName")
        this.stringAdapter.toJson(writer, value.displayName)
        writer.name("ServiceProviderId")
        this.nullableStringAdapter.toJson(writer, value.serviceProviderId)
        writer.name("Username")
        this.nullableStringAdapter.toJson(writer, value.username)
        writer.endObject()
    }

    /**
     * This order must match the indices handled in fromJson's when.
     */
    private val options = JsonReader.Options.of("Id", "DisplayName", "ServiceProviderId", "Username")
    private val stringAdapter = moshi.adapter<String>(String::class.java, setOf<Annotation>(), "id")
    private val nullableStringAdapter = moshi.adapter<String?>(String::class.java, setOf<Annotation>(), "serviceProviderId")
}
