/*
 * Converts RpcInterruptRoomListChangedEventArgs to and from JSON, in the same way as the
 * interrupt-list adapter. Three delegate adapters are fetched from Moshi when it is constructed.
 * fromJson runs a key loop that fills local variables and builds the data class after endObject.
 * toJson writes the keys in a fixed order.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.interrupts.event

import com.gardatix.phoenix.crestronwrapper.rpcbjects.interrupts.model.RpcInterruptRoom
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class RpcInterruptRoomListChangedEventArgsJsonAdapter(
    moshi: Moshi
) : JsonAdapter<RpcInterruptRoomListChangedEventArgs>() {
  private val options: JsonReader.Options = JsonReader.Options.of("AddedOrUpdatedRooms",
      "DeletedRooms",
      "RoomListRevstamp")

  private val nullableListOfRpcInterruptRoomAdapter: JsonAdapter<List<RpcInterruptRoom>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, RpcInterruptRoom::class.java),
      emptySet(), "addedOrUpdatedRooms")

  private val nullableIntArrayAdapter: JsonAdapter<IntArray?> = moshi.adapter(IntArray::class.java,
      emptySet(), "deletedRooms")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(),
      "roomListRevstamp")

  override fun fromJson(reader: JsonReader): RpcInterruptRoomListChangedEventArgs {
    var addedOrUpdatedRooms: List<RpcInterruptRoom>? = null
    var deletedRooms: IntArray? = null
    var roomListRevstamp: Long? = null

    reader.beginObject()
    while (reader.hasNext()) {
      // Example: {"RoomListRevstamp":5,"X":[1]} gives index 2 and then -1. The result has both
      // nullable fields null and roomListRevstamp 5. A repeated key overwrites the earlier value.
      when (reader.selectName(options)) {
        0 -> addedOrUpdatedRooms = nullableListOfRpcInterruptRoomAdapter.fromJson(reader)
        1 -> deletedRooms = nullableIntArrayAdapter.fromJson(reader)
        2 -> roomListRevstamp = longAdapter.fromJson(reader)
          ?: throw JsonDataException("Non-null value 'roomListRevstamp' was null at " +
          reader.path)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return RpcInterruptRoomListChangedEventArgs(
        addedOrUpdatedRooms = addedOrUpdatedRooms,
        deletedRooms = deletedRooms,
        roomListRevstamp = roomListRevstamp ?: throw
            JsonDataException("Required property 'roomListRevstamp' missing at " + reader.path)
    )
  }

  override fun toJson(writer: JsonWriter, value: RpcInterruptRoomListChangedEventArgs?) {
    // The exception stops the write before beginObject touches the writer, so nothing partial is
    // emitted.
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    // All three names are written on every call, even when the list or the array is null.
    writer.name("AddedOrUpdatedRooms")
    nullableListOfRpcInterruptRoomAdapter.toJson(writer, value.addedOrUpdatedRooms)
    writer.name("DeletedRooms")
    nullableIntArrayAdapter.toJson(writer, value.deletedRooms)
    writer.name("RoomListRevstamp")
    longAdapter.toJson(writer, value.roomListRevstamp)
    writer.endObject()
  }

  /**
   * Returns a fixed label naming the target class.
   */
  override fun toString(): String = "GeneratedJsonAdapter(" +
      "RpcInterruptRoomListChangedEventArgs" + ")"
}
