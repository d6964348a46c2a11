/*
 * Converts RpcArchitecturalGroup to and from JSON with Moshi. fromJson reads fields into locals by
 * their name index, then builds the model. toJson writes the three keys in a fixed order. The
 * field adapters are built once, from the Moshi instance given to the constructor.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.room.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class RpcArchitecturalGroupJsonAdapter(
  moshi: Moshi
) : JsonAdapter<RpcArchitecturalGroup>() {
  /**
   * The order here sets the indices used in fromJson: 0 is Id, 1 is Name and 2 is Rooms. Keys must
   * match exactly, including case.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("Id", "Name", "Rooms")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "id")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "name")

  /**
   * The element type is the boxed Integer, because a Java List cannot hold primitive ints.
   */
  private val nullableListOfIntAdapter: JsonAdapter<List<Int>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Int::class.javaObjectType),
      emptySet(), "rooms")

  override fun toString(): String = "GeneratedJsonAdapter(RpcArchitecturalGroup)"

  override fun fromJson(reader: JsonReader): RpcArchitecturalGroup {
    var id: Int? = null
    var name: String? = null
    var rooms: List<Int>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns -1 for keys not in options. If a key appears twice, the last value
      // wins.
      when (reader.selectName(options)) {
        0 -> id = intAdapter.fromJson(reader) ?: throw JsonDataException(
            "Non-null value 'id' was null at ${reader.path}")
        1 -> name = stringAdapter.fromJson(reader) ?: throw JsonDataException(
            "Non-null value 'name' was null at ${reader.path}")
        // An explicit null and a missing Rooms key both leave rooms null.
        2 -> rooms = nullableListOfIntAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For example, {"Id":3,"Rooms":[1]} fails here with "Required property 'name' missing".
    return RpcArchitecturalGroup(
        id = id ?: throw JsonDataException("Required property 'id' missing at ${reader.path}"),
        name = name ?: throw JsonDataException("Required property 'name' missing at ${reader.path}"),
        rooms = rooms
    )
  }

  override fun toJson(writer: JsonWriter, value: RpcArchitecturalGroup?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("Id")
    intAdapter.toJson(writer, value.id)
    writer.name("Name")
    stringAdapter.toJson(writer, value.name)
    writer.name("Rooms")
    nullableListOfIntAdapter.toJson(writer, value.rooms)
    writer.endObject()
  }
}
