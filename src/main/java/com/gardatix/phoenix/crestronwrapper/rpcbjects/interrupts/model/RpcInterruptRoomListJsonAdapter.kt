/*
 * Converts RpcInterruptRoomList to and from JSON. It routes "Rooms" through a list adapter, which
 * uses the adapter Moshi resolves for RpcInterruptRoom on each element, and "RoomListRevstamp"
 * through the long adapter. Fields may arrive in any order, and the object is built after the
 * closing brace.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.interrupts.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

public class RpcInterruptRoomListJsonAdapter(
    moshi: Moshi
) : JsonAdapter<RpcInterruptRoomList>() {
  /**
   * Index 0 selects "Rooms", 1 selects "RoomListRevstamp" and -1 marks any other key.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("Rooms",
      "RoomListRevstamp")

  private val nullableListOfRpcInterruptRoomAdapter: JsonAdapter<List<RpcInterruptRoom>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, RpcInterruptRoom::class.java),
      emptySet(), "rooms")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
      emptySet(), "roomListRevstamp")

  public override fun fromJson(reader: JsonReader): RpcInterruptRoomList {
    var rooms: List<RpcInterruptRoom>? = null
    var roomListRevstamp: Long? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        0 -> rooms = this.nullableListOfRpcInterruptRoomAdapter.fromJson(reader)
        // An explicit null stamp fails here at once, while an absent stamp fails only after
        // endObject below.
        1 -> roomListRevstamp = this.longAdapter.fromJson(reader) ?:
            throw JsonDataException("Non-null value 'roomListRevstamp' was null at ${reader.path}")
        -1 -> {
          // Skipping both the name and the value keeps the reader lined up on the next key.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return RpcInterruptRoomList(
        rooms = rooms,
        roomListRevstamp = roomListRevstamp ?:
            throw JsonDataException("Required property 'roomListRevstamp' missing at ${reader.path}")
    )
  }

  public override fun toJson(writer: JsonWriter, value: RpcInterruptRoomList?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Both keys are always written, in this order, whatever the value of rooms.
    writer.beginObject()
    writer.name("Rooms")
    this.nullableListOfRpcInterruptRoomAdapter.toJson(writer, value.rooms)
    writer.name("RoomListRevstamp")
    this.longAdapter.toJson(writer, value.roomListRevstamp)
    writer.endObject()
  }

  public override fun toString(): String = buildString(38) {
    append("GeneratedJsonAdapter(").append("RpcInterruptRoomList").append(')')
  }
}
