/*
 * Converts JSON objects to and from RpcAudioSettingsChangedEventArgs using Moshi. fromJson reads
 * the object's keys once, matches each against options by index, and keeps each value in a
 * nullable local. It builds the result only after endObject, so a missing required field fails
 * once the whole object has been read. toJson writes the same four keys in a fixed order and needs
 * a non-null value.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.room.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

public class RpcAudioSettingsChangedEventArgsJsonAdapter(
  moshi: Moshi
) : JsonAdapter<RpcAudioSettingsChangedEventArgs>() {
  /**
   * The order of these names sets the indices 0 to 3 matched in fromJson. The JSON key is
   * "endPointId" with a capital P, while the property is endpointId, and reading and writing both
   * use the JSON spelling.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("roomId", "endPointId",
      "audioSetting", "changedProperties")

  /**
   * A single Int adapter serves roomId, endpointId and audioSetting, so an explicit JSON null for
   * any of them reaches the ?: throw below.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "roomId")

  /**
   * The value type is nullable, so changedProperties may be absent or null without any error.
   */
  private val mapOfStringAnyAdapter: JsonAdapter<Map<String, Any>?> =
      moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java, Any::class.java),
      emptySet(), "changedProperties")

  public override fun fromJson(reader: JsonReader): RpcAudioSettingsChangedEventArgs {
    var roomId: Int? = null
    var endpointId: Int? = null
    var audioSetting: Int? = null
    var changedProperties: Map<String, Any>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> roomId = intAdapter.fromJson(reader) ?: throw JsonDataException(
            "Non-null value 'roomId' was null at ${reader.path}")
        1 -> endpointId = intAdapter.fromJson(reader) ?: throw JsonDataException(
            "Non-null value 'endpointId' was null at ${reader.path}")
        2 -> audioSetting = intAdapter.fromJson(reader) ?: throw JsonDataException(
            "Non-null value 'audioSetting' was null at ${reader.path}")
        // This field has no null check, so a JSON null and a missing key both leave
        // changedProperties null.
        3 -> changedProperties = mapOfStringAnyAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipValue drops the unknown key's whole value, including any nested object or array.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // If a key appears twice, the later value overwrites the earlier one before this constructor
    // call.
    return RpcAudioSettingsChangedEventArgs(
        roomId = roomId ?: throw JsonDataException(
            "Required property 'roomId' missing at ${reader.path}"),
        endpointId = endpointId ?: throw JsonDataException(
            "Required property 'endpointId' missing at ${reader.path}"),
        audioSetting = audioSetting ?: throw JsonDataException(
            "Required property 'audioSetting' missing at ${reader.path}"),
        changedProperties = changedProperties
    )
  }

  public override fun toJson(writer: JsonWriter, value: RpcAudioSettingsChangedEventArgs?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("roomId")
    intAdapter.toJson(writer, value.roomId)
    writer.name("endPointId")
    intAdapter.toJson(writer, value.endpointId)
    writer.name("audioSetting")
    intAdapter.toJson(writer, value.audioSetting)
    writer.name("changedProperties")
    mapOfStringAnyAdapter.toJson(writer, value.changedProperties)
    writer.endObject()
  }

  public override fun toString(): String = buildString(56) {
      append("GeneratedJsonAdapter(").append("RpcAudioSettingsChangedEventArgs").append(')') }
}
