/*
 * Reads and writes RpcLightLoad as a JSON object for Moshi. fromJson walks the keys, matches each
 * against the options table by index, decodes the value through a delegate adapter, and then
 * checks that id, roomId and name were all seen before building the object. Unknown keys are
 * skipped. toJson writes the four keys in a fixed order and includes Capabilities even when it is
 * null.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.lights.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class RpcLightLoadJsonAdapter(moshi: Moshi) : JsonAdapter<RpcLightLoad>() {
  /**
   * The option indexes follow this order, so the when branches 0 to 3 must stay aligned with it.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("Id", "RoomId", "LoadName",
      "Capabilities")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, setOf(),
      "id")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, setOf(),
      "name")

  private val capabilitiesAdapter: JsonAdapter<List<RpcLightLoadCapability>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, RpcLightLoadCapability::class.java),
      setOf(), "capabilities")

  override fun fromJson(reader: JsonReader): RpcLightLoad {
    // These locals start as null so the code can tell a key that never appeared from one that did;
    // a missing required key fails after the loop.
    var id: Int? = null
    var roomId: Int? = null
    var name: String? = null
    var capabilities: List<RpcLightLoadCapability>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // If a key repeats, the later value overwrites the earlier one.
      when (reader.selectName(options)) {
        0 -> id = intAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'id' was null at ${reader.path}")
        1 -> roomId = intAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'roomId' was null at ${reader.path}")
        2 -> name = stringAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'name' was null at ${reader.path}")
        // Unlike the three required fields, no null check is made here, so the field may stay
        // null.
        3 -> capabilities = capabilitiesAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    if (id == null) {
      throw JsonDataException("Required property 'id' missing at ${reader.path}")
    }
    if (roomId == null) {
      throw JsonDataException("Required property 'roomId' missing at ${reader.path}")
    }
    if (name == null) {
      throw JsonDataException("Required property 'name' missing at ${reader.path}")
    }
    return RpcLightLoad(
        id = id,
        roomId = roomId,
        name = name,
        capabilities = capabilities
    )
  }

  override fun toJson(writer: JsonWriter, value: RpcLightLoad?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("Id")
    intAdapter.toJson(writer, value.id)
    writer.name("RoomId")
    intAdapter.toJson(writer, value.roomId)
    writer.name("LoadName")
    stringAdapter.toJson(writer, value.name)
    writer.name("Capabilities")
    capabilitiesAdapter.toJson(writer, value.capabilities)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(RpcLightLoad)"
}
