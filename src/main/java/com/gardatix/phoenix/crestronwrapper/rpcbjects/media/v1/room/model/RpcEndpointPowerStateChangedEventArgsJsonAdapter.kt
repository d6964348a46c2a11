/*
 * Converts JSON objects to and from RpcEndpointPowerStateChangedEventArgs using Moshi. fromJson
 * reads the keys in any order into nullable locals and skips unknown keys. It requires both ints
 * to be present and non-null, and it only checks for missing ones after the object is closed.
 * toJson always writes "endPointId" first and then "powerState".
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.room.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class RpcEndpointPowerStateChangedEventArgsJsonAdapter(
  moshi: Moshi
) : JsonAdapter<RpcEndpointPowerStateChangedEventArgs>() {
  /**
   * Index 0 is "endPointId" and index 1 is "powerState", and these indices drive the when in
   * fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("endPointId", "powerState")

  /**
   * One non-null Int adapter is shared by both fields.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "endpointId")

  public override fun fromJson(reader: JsonReader): RpcEndpointPowerStateChangedEventArgs {
    var endpointId: Int? = null
    var powerState: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit null fails here with a message that names the field; an absent key fails
        // later at the constructor.
        0 -> endpointId = intAdapter.fromJson(reader) ?: throw JsonDataException(
            "Non-null value 'endpointId' was null at ${reader.path}")
        1 -> powerState = intAdapter.fromJson(reader) ?: throw JsonDataException(
            "Non-null value 'powerState' was null at ${reader.path}")
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // The unknown key's name and its whole value are skipped, so extra keys in the JSON are
          // tolerated.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return RpcEndpointPowerStateChangedEventArgs(
        endpointId = endpointId ?: throw JsonDataException(
            "Required property 'endpointId' missing at ${reader.path}"),
        powerState = powerState ?: throw JsonDataException(
            "Required property 'powerState' missing at ${reader.path}")
    )
  }

  public override fun toJson(writer: JsonWriter, value: RpcEndpointPowerStateChangedEventArgs?) {
    if (value == null) {
      // Writing a null value throws here, so nullable values must be written through nullSafe().
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("endPointId")
    intAdapter.toJson(writer, value.endpointId)
    writer.name("powerState")
    intAdapter.toJson(writer, value.powerState)
    writer.endObject()
  }

  public override fun toString(): String = buildString(64) {
      append("GeneratedJsonAdapter(").append("RpcEndpointPowerStateChangedEventArgs").append(')') }
}
