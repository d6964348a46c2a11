/*
 * Reads and writes RpcThermostatSetpoint as a JSON object with the keys Type, Metadata and
 * AffectedRoomIds. It uses one delegate adapter per property type, each built from the given Moshi
 * instance. fromJson walks the object once, storing each recognised key in a local and skipping
 * all others, then checks the required properties after endObject. toJson always emits all three
 * keys in the same order.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.climate.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import kotlin.collections.emptySet

class RpcThermostatSetpointJsonAdapter(
  moshi: Moshi
) : JsonAdapter<RpcThermostatSetpoint>() {
  /**
   * Indexes in this list drive the when branches in fromJson: Type is 0, Metadata is 1 and
   * AffectedRoomIds is 2.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("Type", "Metadata",
      "AffectedRoomIds")

  private val rpcThermostatSetpointTypeAdapter: JsonAdapter<RpcThermostatSetpointType> =
      moshi.adapter(RpcThermostatSetpointType::class.java, emptySet(), "type")

  private val rpcThermostatSetpointMetadataAdapter:
      JsonAdapter<RpcThermostatSetpointMetadata> =
      moshi.adapter(RpcThermostatSetpointMetadata::class.java, emptySet(), "metadata")

  /**
   * The element type is Int::class.javaObjectType, so the parameterized type describes a list of
   * boxed integers. The adapter is typed as nullable, which lets AffectedRoomIds hold JSON null.
   */
  private val nullableListOfIntAdapter: JsonAdapter<List<Int>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Int::class.javaObjectType),
      emptySet(), "affectedRoomIds")

  override fun toString(): String = buildString(45) {
      append("GeneratedJsonAdapter(").append("RpcThermostatSetpoint").append(')') }

  override fun fromJson(reader: JsonReader): RpcThermostatSetpoint {
    var type: RpcThermostatSetpointType? = null
    var metadata: RpcThermostatSetpointMetadata? = null
    var affectedRoomIds: List<Int>? = null
    reader.beginObject()
    _reader_hasNext_loop@ while (reader.hasNext()) {
      _reader_selectName@ when (reader.selectName(options)) {
        0 -> type =
            rpcThermostatSetpointTypeAdapter.fromJson(reader) ?: throw JsonDataException(
                "Non-null value 'type' was null at ${reader.path}")
        1 -> metadata =
            rpcThermostatSetpointMetadataAdapter.fromJson(reader) ?: throw
                JsonDataException("Non-null value 'metadata' was null at ${reader.path}")
        // Unlike type and metadata, a null here is accepted and stored as it is. An explicit null
        // and a missing key therefore both end up as null.
        2 -> affectedRoomIds = nullableListOfIntAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // affectedRoomIds is passed through unchecked, so an object with only Type and Metadata still
    // decodes, with a null list.
    @Suppress("USELESS_ELVIS") return RpcThermostatSetpoint(
        type ?: throw JsonDataException("Required property 'type' missing at ${reader.path}"),
        metadata ?: throw JsonDataException("Required property 'metadata' missing at ${reader.path}"),
        affectedRoomIds
    )
  }

  override fun toJson(writer: JsonWriter, value: RpcThermostatSetpoint?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("Type")
    rpcThermostatSetpointTypeAdapter.toJson(writer, value.type)
    writer.name("Metadata")
    rpcThermostatSetpointMetadataAdapter.toJson(writer, value.metadata)
    // The key is always named. For a null list, the writer's serializeNulls setting decides
    // whether AffectedRoomIds: null appears or the pair is dropped.
    writer.name("AffectedRoomIds")
    nullableListOfIntAdapter.toJson(writer, value.affectedRoomIds)
    writer.endObject()
  }
}
