/*
 * Reads and writes RpcMediaSmartObjectGroupUpdate as a JSON object with seven keys, using one
 * adapter per field type obtained from Moshi at construction. fromJson collects each value into a
 * nullable local and builds the object only after endObject, so keys may arrive in any order and a
 * repeated key keeps its last value. Id, IsMuted, IsPoweredOn, SleepTimeRemaining and Volume must
 * be present and non-null, while the two source lists may be absent or null. toJson writes all
 * seven keys in a fixed order.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.group.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class RpcMediaSmartObjectGroupUpdateJsonAdapter(moshi: Moshi) :
    JsonAdapter<RpcMediaSmartObjectGroupUpdate>() {
  /**
   * The position of each name here is the case number selectName returns below, so reordering this
   * list would send values to the wrong fields.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("Id",
      "ActiveSources",
      "ProblemSources",
      "IsMuted",
      "IsPoweredOn",
      "SleepTimeRemaining",
      "Volume")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
      "id")

  /**
   * This one list adapter serves both ActiveSources and ProblemSources.
   */
  private val nullableListOfIntAdapter: JsonAdapter<List<Int>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Int::class.javaObjectType),
      emptySet(), "activeSources")

  private val booleanAdapter: JsonAdapter<Boolean> =
      moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "isMuted")

  private val longAdapter: JsonAdapter<Long> =
      moshi.adapter(Long::class.javaPrimitiveType, emptySet(), "sleepTimeRemaining")

  private val byteAdapter: JsonAdapter<Byte> =
      moshi.adapter(Byte::class.javaPrimitiveType, emptySet(), "volume")

  override fun fromJson(reader: JsonReader): RpcMediaSmartObjectGroupUpdate {
    // Null in these locals means the key has not been seen yet; the required ones are checked
    // after the loop.
    var id: Int? = null
    var activeSources: List<Int>? = null
    var problemSources: List<Int>? = null
    var isMuted: Boolean? = null
    var isPoweredOn: Boolean? = null
    var sleepTimeRemaining: Long? = null
    var volume: Byte? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null for a required field fails at once with its path, unlike a missing
        // key, which fails only after the whole object is read.
        0 -> id = intAdapter.fromJson(reader)
            ?: throw JsonDataException("Non-null value 'id' was null at ${reader.path}")
        // The lists stay nullable, so a JSON null and a missing key both leave the field null.
        1 -> activeSources = nullableListOfIntAdapter.fromJson(reader)
        2 -> problemSources = nullableListOfIntAdapter.fromJson(reader)
        3 -> isMuted = booleanAdapter.fromJson(reader)
            ?: throw JsonDataException("Non-null value 'isMuted' was null at ${reader.path}")
        4 -> isPoweredOn = booleanAdapter.fromJson(reader)
            ?: throw JsonDataException("Non-null value 'isPoweredOn' was null at ${reader.path}")
        5 -> sleepTimeRemaining = longAdapter.fromJson(reader)
            ?: throw JsonDataException("Non-null value 'sleepTimeRemaining' was null at ${reader.path}")
        6 -> volume = byteAdapter.fromJson(reader)
            ?: throw JsonDataException("Non-null value 'volume' was null at ${reader.path}")
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Each required local is checked here; for example, an object with Id, IsPoweredOn,
    // SleepTimeRemaining and Volume but no IsMuted throws the 'isMuted' missing error even though
    // everything else parsed.
    return RpcMediaSmartObjectGroupUpdate(
        id = id ?: throw JsonDataException("Required property 'id' missing at ${reader.path}"),
        activeSources = activeSources,
        problemSources = problemSources,
        isMuted = isMuted
            ?: throw JsonDataException("Required property 'isMuted' missing at ${reader.path}"),
        isPoweredOn = isPoweredOn
            ?: throw JsonDataException("Required property 'isPoweredOn' missing at ${reader.path}"),
        sleepTimeRemaining = sleepTimeRemaining
            ?: throw JsonDataException("Required property 'sleepTimeRemaining' missing at ${reader.path}"),
        volume = volume
            ?: throw JsonDataException("Required property 'volume' missing at ${reader.path}")
    )
  }

  override fun toJson(writer: JsonWriter, value: RpcMediaSmartObjectGroupUpdate?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("Id")
    intAdapter.toJson(writer, value.id)
    writer.name("ActiveSources")
    nullableListOfIntAdapter.toJson(writer, value.activeSources)
    writer.name("ProblemSources")
    nullableListOfIntAdapter.toJson(writer, value.problemSources)
    writer.name("IsMuted")
    booleanAdapter.toJson(writer, value.isMuted)
    writer.name("IsPoweredOn")
    booleanAdapter.toJson(writer, value.isPoweredOn)
    writer.name("SleepTimeRemaining")
    longAdapter.toJson(writer, value.sleepTimeRemaining)
    writer.name("Volume")
    byteAdapter.toJson(writer, value.volume)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(RpcMediaSmartObjectGroupUpdate)"
}
