/*
 * Reads and writes RpcInterruptRoom as a JSON object with the keys "Id", "Capabilities" and
 * "ChimeVolume". One int adapter serves both integer fields, and a list adapter handles the
 * capabilities. fromJson gathers values in any key order and checks the required ones after
 * endObject.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.interrupts.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

public class RpcInterruptRoomJsonAdapter(
    moshi: Moshi
) : JsonAdapter<RpcInterruptRoom>() {
  /**
   * selectName returns 0 for "Id", 1 for "Capabilities", 2 for "ChimeVolume" and -1 for anything
   * else, matching the when branches below.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("Id", "Capabilities",
      "ChimeVolume")

  /**
   * Shared by id and chimeVolume, since both are non-null Ints.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
      emptySet(), "id")

  private val nullableListOfRpcInterruptRoomCapabilityAdapter:
      JsonAdapter<List<RpcInterruptRoomCapability>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      RpcInterruptRoomCapability::class.java), emptySet(), "capabilites")

  public override fun fromJson(reader: JsonReader): RpcInterruptRoom {
    var id: Int? = null
    var capabilites: List<RpcInterruptRoomCapability>? = null
    // Null means the key has not appeared yet; a later duplicate key replaces the earlier value.
    var chimeVolume: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        0 -> id = this.intAdapter.fromJson(reader) ?:
            throw JsonDataException("Non-null value 'id' was null at ${reader.path}")
        1 -> capabilites = this.nullableListOfRpcInterruptRoomCapabilityAdapter.fromJson(reader)
        2 -> chimeVolume = this.intAdapter.fromJson(reader) ?:
            throw JsonDataException("Non-null value 'chimeVolume' was null at ${reader.path}")
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For example, {"Id":3,"ChimeVolume":50} gives id 3, chimeVolume 50 and null capabilities,
    // while leaving out "Id" throws a JsonDataException that names the path.
    return RpcInterruptRoom(
        id = id ?: throw JsonDataException("Required property 'id' missing at ${reader.path}"),
        capabilites = capabilites,
        chimeVolume = chimeVolume ?:
            throw JsonDataException("Required property 'chimeVolume' missing at ${reader.path}")
    )
  }

  public override fun toJson(writer: JsonWriter, value: RpcInterruptRoom?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Writes all three keys in a fixed order and passes a null capabilities list to the list
    // adapter unchanged.
    writer.beginObject()
    writer.name("Id")
    this.intAdapter.toJson(writer, value.id)
    writer.name("Capabilities")
    this.nullableListOfRpcInterruptRoomCapabilityAdapter.toJson(writer, value.capabilites)
    writer.name("ChimeVolume")
    this.intAdapter.toJson(writer, value.chimeVolume)
    writer.endObject()
  }

  public override fun toString(): String = buildString(34) {
    append("GeneratedJsonAdapter(").append("RpcInterruptRoom").append(')')
  }
}
