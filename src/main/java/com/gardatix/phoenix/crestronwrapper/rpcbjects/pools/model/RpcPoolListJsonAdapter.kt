/*
 * Converts RpcPoolList to and from JSON. fromJson reads "Pools" through Moshi's list adapter for
 * RpcPool and requires "PoolListRevstamp". toJson writes both keys in that order.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.pools.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class RpcPoolListJsonAdapter(moshi: Moshi) : JsonAdapter<RpcPoolList>() {
    /**
     * Index 0 is "Pools" and index 1 is "PoolListRevstamp", matching the when branches below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("Pools", "PoolListRevstamp")
    private val nullableListOfRpcPoolAdapter: JsonAdapter<List<RpcPool>?> =
            moshi.adapter<List<RpcPool>?>(Types.newParameterizedType(List::class.java,
            RpcPool::class.java), emptySet(), "pools")
    private val longAdapter: JsonAdapter<Long> = moshi.adapter<Long>(Long::class.java, emptySet(),
            "poolListRevstamp")

    override fun fromJson(reader: JsonReader): RpcPoolList? {
        var pools: List<RpcPool>? = null
        var poolListRevstamp: Long? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // A null or missing "Pools" key leaves pools null, while an empty array gives an
                // empty list.
                0 -> pools = nullableListOfRpcPoolAdapter.fromJson(reader)
                // The stamp accepts neither null here nor absence after the loop, so {"Pools":[]}
                // on its own fails with 'poolListRevstamp' missing.
                1 -> poolListRevstamp = longAdapter.fromJson(reader) ?: throw JsonDataException(
                        "Non-null value 'poolListRevstamp' was null at ${reader.path}")

            }
        }
        reader.endObject()
        return RpcPoolList(
                pools = pools,
                poolListRevstamp = poolListRevstamp ?: throw JsonDataException(
                        "Required property 'poolListRevstamp' missing at ${reader.path}")
        )
    }

    /**
     * A null RpcPoolList is rejected unless it is wrapped by nullSafe(); a null pools value is
     * written or dropped according to the writer's serializeNulls setting.
     */
    override fun toJson(writer: JsonWriter, value: RpcPoolList?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("Pools")
        nullableListOfRpcPoolAdapter.toJson(writer, value.pools)
        writer.name("PoolListRevstamp")
        longAdapter.toJson(writer, value.poolListRevstamp)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(RpcPoolList)"
}
