/*
 * Converts RpcPoolPartState to and from JSON with the same pattern as the pool part adapter. Keys
 * are matched against an options table, and values go through adapters from the Moshi instance.
 * The object is built only after the whole JSON object has been read. PoolPartId must be present
 * and non-null, while Properties may be null or absent.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.pools.model

import com.gardatix.phoenix.crestronwrapper.rpcbjects.deviceproperty.model.RpcDevicePropertyState
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class RpcPoolPartStateJsonAdapter(
        moshi: Moshi
) : JsonAdapter<RpcPoolPartState>() {
    /**
     * This order fixes the indices used in fromJson: 0 for PoolPartId, 1 for Properties, and -1
     * for anything else.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("PoolPartId",
            "Properties")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "poolPartId")
    private val nullableListOfRpcDevicePropertyStateAdapter: JsonAdapter<List<RpcDevicePropertyState>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java,
                    RpcDevicePropertyState::class.java), emptySet(), "properties")

    override fun toString(): String = buildString(46) {
        append("GeneratedJsonAdapter(").append("RpcPoolPartState").append(')')
    }


    override fun fromJson(reader: JsonReader): RpcPoolPartState {
        var poolPartId: String? = null
        var properties: List<RpcDevicePropertyState>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // A JSON null for PoolPartId fails immediately, while a missing key is caught only
                // after the loop.
                0 -> poolPartId = stringAdapter.fromJson(reader)
                        ?: throw JsonDataException("Non-null value 'poolPartId' was null at " +
                        "${reader.path}")
                // There is no null check here, so a null or absent list yields a state whose
                // properties is null.
                1 -> properties = nullableListOfRpcDevicePropertyStateAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        return RpcPoolPartState(
                poolPartId = poolPartId ?: throw
                JsonDataException("Required property 'poolPartId' missing at ${reader.path}"),
                properties = properties
        )
    }

    override fun toJson(writer: JsonWriter, value: RpcPoolPartState?) {
        // Rejects a null state; wrap this adapter with nullSafe() to write nulls.
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable" +
                    " values.")
        }
        writer.beginObject()
        writer.name("PoolPartId")
        stringAdapter.toJson(writer, value.poolPartId)
        writer.name("Properties")
        nullableListOfRpcDevicePropertyStateAdapter.toJson(writer, value.properties)
        writer.endObject()
    }
}
