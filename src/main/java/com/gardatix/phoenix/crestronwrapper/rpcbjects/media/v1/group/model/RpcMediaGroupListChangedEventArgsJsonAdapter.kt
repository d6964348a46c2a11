/*
 * Converts RpcMediaGroupListChangedEventArgs to and from JSON, mapping the JSON name "changes"
 * onto the groupChanges property and treating "timestamp" as required. Reading fills two nullable
 * locals in a loop over names, skipping unknown ones, and builds the object only after endObject.
 * As a result, a missing timestamp fails only once the whole object has been consumed. Writing
 * emits "changes" and then "timestamp", in that order.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.group.model

import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.RpcChangeTypes
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class RpcMediaGroupListChangedEventArgsJsonAdapter(
  moshi: Moshi
) : JsonAdapter<RpcMediaGroupListChangedEventArgs>() {
  private val options: JsonReader.Options = JsonReader.Options.of("changes", "timestamp")

  /**
   * Map keys are converted by whatever adapter Moshi holds for RpcChangeTypes. The last argument
   * is the property name that Moshi uses when it reports errors.
   */
  private val nullableMapOfRpcChangeTypesListOfRpcMediaSmartObjectGroupAdapter:
      JsonAdapter<Map<RpcChangeTypes, List<RpcMediaSmartObjectGroup>>?> =
      moshi.adapter(Types.newParameterizedType(Map::class.java, RpcChangeTypes::class.java,
      Types.newParameterizedType(List::class.java, RpcMediaSmartObjectGroup::class.java)),
      emptySet(), "groupChanges")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "timestamp")

  @Suppress("DEPRECATION")
  override fun fromJson(reader: JsonReader): RpcMediaGroupListChangedEventArgs {
    var groupChanges: Map<RpcChangeTypes, List<RpcMediaSmartObjectGroup>>? = null
    // The local is nullable so that "never seen" can be told apart after the loop, even though the
    // property itself is non-null.
    var timestamp: String? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> groupChanges =
            nullableMapOfRpcChangeTypesListOfRpcMediaSmartObjectGroupAdapter.fromJson(reader)
        // An explicit JSON null fails at once and reports the path of that value. This differs
        // from an absent name, which is checked after the loop.
        1 -> timestamp = stringAdapter.fromJson(reader) ?: throw JsonDataException(
            "Non-null value 'timestamp' was null at ${reader.path}")
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return RpcMediaGroupListChangedEventArgs(
        groupChanges = groupChanges,
        timestamp = timestamp ?: throw JsonDataException("Required property 'timestamp' missing at ${reader.path}")
    )
  }

  override fun toJson(writer: JsonWriter, value: RpcMediaGroupListChangedEventArgs?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    // The JSON name "changes" differs from the property name groupChanges; it must match the first
    // entry in options for round trips to work.
    writer.name("changes")
    nullableMapOfRpcChangeTypesListOfRpcMediaSmartObjectGroupAdapter.toJson(writer,
        value.groupChanges)
    writer.name("timestamp")
    stringAdapter.toJson(writer, value.timestamp)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(RpcMediaGroupListChangedEventArgs)"
}
