/*
 * Converts PoolStatesChangedEventArgs to and from JSON with Moshi, delegating the nested state
 * list to an adapter fetched once from the supplied Moshi. Reading matches only the PoolStates
 * key, skips any other key with its value and requires the list to be present and non-null.
 * Writing rejects a null argument.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.pools.event

import com.gardatix.phoenix.crestronwrapper.rpcbjects.pools.model.RpcPoolStateList
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class PoolStatesChangedEventArgsJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<PoolStatesChangedEventArgs>() {
  private val options: JsonReader.Options = JsonReader.Options.of("PoolStates")

  private val rpcPoolStateListAdapter: JsonAdapter<RpcPoolStateList> =
      moshi.adapter(RpcPoolStateList::class.java, emptySet(), "poolStates")

  override fun fromJson(reader: JsonReader): PoolStatesChangedEventArgs {
    var poolStates: RpcPoolStateList? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // Index 0 is PoolStates, the only options entry, and an explicit null value raises
        // JsonDataException at the current path.
        0 -> poolStates = rpcPoolStateListAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'poolStates' was null at ${reader.path}")
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // poolStates is still null here only when the key never appeared, as with an input of {},
    // which throws.
    return PoolStatesChangedEventArgs(
        poolStates = poolStates ?: throw JsonDataException("Required property 'poolStates' missing at ${reader.path}")
    )
  }

  override fun toJson(writer: JsonWriter, value: PoolStatesChangedEventArgs?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("PoolStates")
    rpcPoolStateListAdapter.toJson(writer, value.poolStates)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(${"PoolStatesChangedEventArgs"})"
}
