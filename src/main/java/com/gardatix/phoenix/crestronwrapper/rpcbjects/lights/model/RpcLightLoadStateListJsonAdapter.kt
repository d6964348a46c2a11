/*
 * Converts RpcLightLoadStateList to and from a JSON object with Moshi, handing each element of
 * LoadStates to the adapter Moshi supplies for RpcLightLoadState. fromJson accepts the two names
 * in any order and skips unknown ones, and toJson writes both names in a fixed order.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.lights.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class RpcLightLoadStateListJsonAdapter(moshi: Moshi) : JsonAdapter<RpcLightLoadStateList>() {
  private val options: JsonReader.Options = JsonReader.Options.of("LoadStates",
      "LoadStateRevstamp")

  /**
   * LoadStates may be absent or null; in both cases the resulting list is null, since no default
   * is applied.
   */
  private val nullableListOfRpcLightLoadStateAdapter: JsonAdapter<List<RpcLightLoadState>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, RpcLightLoadState::class.java),
      emptySet(), "loadStates")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(),
      "revstamp")

  override fun fromJson(reader: JsonReader): RpcLightLoadStateList {
    var loadStates: List<RpcLightLoadState>? = null
    var revstamp: Long? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> loadStates = nullableListOfRpcLightLoadStateAdapter.fromJson(reader)
        // Unlike LoadStates, the revstamp must be present and non-null, or parsing throws
        // JsonDataException.
        1 -> revstamp = longAdapter.fromJson(reader) ?: throw JsonDataException(
            "Non-null value 'revstamp' was null at ${reader.path}")
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return RpcLightLoadStateList(
        loadStates = loadStates,
        revstamp = revstamp ?: throw JsonDataException("Required property 'revstamp' missing at ${reader.path}")
    )
  }

  override fun toJson(writer: JsonWriter, value: RpcLightLoadStateList?) {
    // A null list object throws instead of being written as JSON null.
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("LoadStates")
    nullableListOfRpcLightLoadStateAdapter.toJson(writer, value.loadStates)
    writer.name("LoadStateRevstamp")
    longAdapter.toJson(writer, value.revstamp)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(RpcLightLoadStateList)"
}
