/*
 * Reads and writes RpcPoolStateList as a JSON object with PoolStates and PoolStateRevstamp keys.
 * The list goes through a Moshi adapter for List of RpcPoolState, and the revstamp goes through a
 * primitive long adapter. fromJson ignores unknown keys and allows a null or missing list, but it
 * requires the revstamp. toJson writes both names in a fixed order.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.pools.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class RpcPoolStateListJsonAdapter(
    moshi: Moshi
) : JsonAdapter<RpcPoolStateList>() {
    /**
     * Position 0 maps to the list and position 1 to the revstamp in fromJson's when.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("PoolStates", "PoolStateRevstamp")

    private val nullableListOfRpcPoolStateAdapter:
            JsonAdapter<List<RpcPoolState>?> = moshi.adapter(Types.newParameterizedType(List::class.java,
                RpcPoolState::class.java), emptySet(), "poolStatesList")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
        emptySet(), "poolStateRevstamp")

    override fun toString(): String = buildString(45) {
        append("GeneratedJsonAdapter(").append("RpcPoolStateList").append(')')
    }

    override fun fromJson(reader: JsonReader): RpcPoolStateList {
        var poolStatesList: List<RpcPoolState>? = null
        // Boxed so that null means the key is absent; a revstamp of 0 is still valid.
        var poolStateRevstamp: Long? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // Both JSON null and a missing key leave the list null.
                0 -> poolStatesList = nullableListOfRpcPoolStateAdapter.fromJson(reader)
                1 -> poolStateRevstamp = longAdapter.fromJson(reader)
                    ?: throw JsonDataException("Non-null value 'poolStateRevstamp' was null at ${reader.path}")
            }
        }
        reader.endObject()
        // Only the revstamp is checked. For example, {"PoolStates":[]} fails with the
        // missing-revstamp error.
        return RpcPoolStateList(
            poolStatesList = poolStatesList,
            poolStateRevstamp = poolStateRevstamp
                ?: throw JsonDataException("Required property 'poolStateRevstamp' missing at ${reader.path}")
        )
    }

    override fun toJson(writer: JsonWriter, value: RpcPoolStateList?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("PoolStates")
        nullableListOfRpcPoolStateAdapter.toJson(writer, value.poolStatesList)
        writer.name("PoolStateRevstamp")
        longAdapter.toJson(writer, value.poolStateRevstamp)
        writer.endObject()
    }
}
