/*
 * Reads and writes RpcLightLoadList for Moshi, decoding each Loads element with the adapter Moshi
 * finds for RpcLightLoad. fromJson accepts keys in any order, skips unknown ones and requires only
 * LoadListRevstamp; Loads may be missing or null. toJson always emits both keys.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.lights.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class RpcLightLoadListJsonAdapter(moshi: Moshi) : JsonAdapter<RpcLightLoadList>() {
  private val options: JsonReader.Options = JsonReader.Options.of("Loads", "LoadListRevstamp")

  private val loadsAdapter: JsonAdapter<List<RpcLightLoad>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, RpcLightLoad::class.java), setOf(),
      "loads")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
      setOf(), "loadListRevstamp")

  override fun fromJson(reader: JsonReader): RpcLightLoadList {
    var loads: List<RpcLightLoad>? = null
    // This boxed Long stays null until the key is read, which is how a missing revstamp is
    // detected; 0 is a valid value.
    var loadListRevstamp: Long? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> loads = loadsAdapter.fromJson(reader)
        // An explicit JSON null for the revstamp fails here at once, before the missing-key check
        // runs.
        1 -> loadListRevstamp = longAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'loadListRevstamp' was null at ${reader.path}")
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Loads is not checked, so {"LoadListRevstamp": 5} yields loads = null and loadListRevstamp =
    // 5.
    if (loadListRevstamp == null) {
      throw JsonDataException("Required property 'loadListRevstamp' missing at ${reader.path}")
    }
    return RpcLightLoadList(
        loads = loads,
        loadListRevstamp = loadListRevstamp
    )
  }

  override fun toJson(writer: JsonWriter, value: RpcLightLoadList?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("Loads")
    loadsAdapter.toJson(writer, value.loads)
    writer.name("LoadListRevstamp")
    longAdapter.toJson(writer, value.loadListRevstamp)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(RpcLightLoadList)"
}
