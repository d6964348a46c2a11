/*
 * Reads and writes RpcDeviceStateList as a JSON object with the keys States and
 * DeviceStateListRevstamp. The list goes to a Moshi list adapter and the stamp to a Long adapter.
 * fromJson matches each name by its index in options and skips unknown keys. toJson always writes
 * both keys, in that order.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.customdevices.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class RpcDeviceStateListJsonAdapter(
    moshi: Moshi
) : JsonAdapter<RpcDeviceStateList>() {
  /**
   * Order matters: selectName returns 0 for States and 1 for DeviceStateListRevstamp, and the when
   * in fromJson relies on those indexes.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("States",
      "DeviceStateListRevstamp")

  private val nullableListOfRpcDeviceStateAdapter:
      JsonAdapter<List<RpcDeviceState>?> = moshi.adapter(Types.newParameterizedType(List::class.java,
      RpcDeviceState::class.java), emptySet(), "states")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(),
      "revstamp")

  override fun fromJson(reader: JsonReader): RpcDeviceStateList {
    var states: List<RpcDeviceState>? = null
    var revstamp: Long? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> states = nullableListOfRpcDeviceStateAdapter.fromJson(reader)
        // An explicit JSON null for the stamp throws, but a missing key does not; it just leaves
        // revstamp null here.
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
    // Builds the object from states alone (null if States was absent), then copies it so a stamp
    // read from JSON replaces the constructor's default. Without the key, the default stays.
    return RpcDeviceStateList(
        states = states).run {
          copy(
              revstamp = revstamp ?: this.revstamp)
        }
  }

  override fun toJson(writer: JsonWriter, value: RpcDeviceStateList?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("States")
    nullableListOfRpcDeviceStateAdapter.toJson(writer, value.states)
    writer.name("DeviceStateListRevstamp")
    longAdapter.toJson(writer, value.revstamp)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(RpcDeviceStateList)"
}
