/*
 * Converts PoolListChangedEventArgs to and from JSON with Moshi, using delegate adapters fetched
 * once from the supplied Moshi at construction. fromJson walks the object's keys through a
 * prebuilt options table, stores each matched value in a local, skips unknown keys and then builds
 * the data class. Both list fields may be absent or null, but the revision stamp must be present
 * and non-null, or JsonDataException is thrown. toJson writes the fields in one fixed order.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.pools.event

import com.gardatix.phoenix.crestronwrapper.rpcbjects.pools.model.RpcPool
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

public class PoolListChangedEventArgsJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<PoolListChangedEventArgs>() {
  /**
   * selectName returns the index in this order: 0 for RemovedPoolIds, 1 for AddedOrUpdatedPools
   * and 2 for PoolListRevstamp, so reordering the names breaks the when branches.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("RemovedPoolIds",
      "AddedOrUpdatedPools", "PoolListRevstamp")

  private val nullableIntArrayAdapter: JsonAdapter<IntArray?> = moshi.adapter(IntArray::class.java,
      emptySet(), "removedPoolIds")

  private val nullableListOfRpcPoolAdapter: JsonAdapter<List<RpcPool>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, RpcPool::class.java), emptySet(),
      "addedOrUpdatedPools")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java,
      emptySet(), "poolListRevstamp")

  override fun fromJson(reader: JsonReader): PoolListChangedEventArgs {
    var removedPoolIds: IntArray? = null
    var addedOrUpdatedPools: List<RpcPool>? = null
    var poolListRevstamp: Long? = null

    reader.beginObject()
    while (reader.hasNext()) {
      // For a key not in options, selectName returns -1 and leaves the name unread, so the unknown
      // branch must skip the name before it skips the value.
      when (reader.selectName(options)) {
        0 -> removedPoolIds = nullableIntArrayAdapter.fromJson(reader)
        1 -> addedOrUpdatedPools = nullableListOfRpcPoolAdapter.fromJson(reader)
        // An explicit JSON null for the stamp fails here, while a missing key fails later at
        // construction; if a key is repeated, the last value wins.
        2 -> poolListRevstamp = longAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'poolListRevstamp' was null at ${reader.path}")
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return PoolListChangedEventArgs(
        removedPoolIds = removedPoolIds,
        addedOrUpdatedPools = addedOrUpdatedPools,
        poolListRevstamp = poolListRevstamp ?: throw JsonDataException("Required property 'poolListRevstamp' missing at ${reader.path}")
    )
  }

  override fun toJson(writer: JsonWriter, value: PoolListChangedEventArgs?) {
    // A null argument is rejected rather than written as JSON null, so callers that need null
    // support must wrap this adapter with nullSafe.
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("RemovedPoolIds")
    nullableIntArrayAdapter.toJson(writer, value.removedPoolIds)
    writer.name("AddedOrUpdatedPools")
    nullableListOfRpcPoolAdapter.toJson(writer, value.addedOrUpdatedPools)
    writer.name("PoolListRevstamp")
    longAdapter.toJson(writer, value.poolListRevstamp)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(${"PoolListChangedEventArgs"})"
}
