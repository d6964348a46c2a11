/*
 * Converts RpcLightLoadState to and from a JSON object with Moshi. fromJson reads names in any
 * order, keeps each value in a nullable local, and builds the state after the object closes. It
 * throws when LoadId or DestinationLevel is missing and fills the other fields with the same
 * defaults the data class declares. toJson writes all seven names in a fixed order. The nested
 * adapters are fetched once, at construction, and reused by every call.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.lights.model

import com.gardatix.phoenix.crestronwrapper.rpcbjects.common.RpcDeviceStateType
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class RpcLightLoadStateJsonAdapter(moshi: Moshi) : JsonAdapter<RpcLightLoadState>() {
  /**
   * The position of each name here is the index matched by the when in fromJson, so reordering or
   * inserting a name means renumbering those branches.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("LoadId",
      "DestinationLevel", "Channel", "ChannelLevel", "Duration", "DeviceState", "LoadErrors")

  /**
   * One Int adapter serves all four integer fields in both directions.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "loadId")

  private val rpcLightChannelTypeAdapter: JsonAdapter<RpcLightChannelType> =
      moshi.adapter(RpcLightChannelType::class.java, emptySet(), "lightChannelType")

  private val rpcDeviceStateTypeAdapter: JsonAdapter<RpcDeviceStateType> =
      moshi.adapter(RpcDeviceStateType::class.java, emptySet(), "deviceState")

  /**
   * The list type allows null, so a JSON null for LoadErrors is kept rather than rejected.
   */
  private val nullableListOfRpcLightLoadErrorTypeAdapter:
      JsonAdapter<List<RpcLightLoadErrorType>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, RpcLightLoadErrorType::class.java),
      emptySet(), "loadErrors")

  override fun fromJson(reader: JsonReader): RpcLightLoadState {
    var loadId: Int? = null
    var destinationLevel: Int? = null
    var lightChannelType: RpcLightChannelType? = null
    var channelLevel: Int? = null
    var duration: Int? = null
    var deviceState: RpcDeviceStateType? = null
    var loadErrors: List<RpcLightLoadErrorType>? = null
    // Records whether LoadErrors appeared at all, because a null local cannot tell an absent key
    // from an explicit null.
    var loadErrorsSet: Boolean = false
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A present key with a null value throws for every field except LoadErrors, even for
        // fields that have defaults; only an absent key takes the default.
        0 -> loadId = intAdapter.fromJson(reader) ?: throw JsonDataException(
            "Non-null value 'loadId' was null at ${reader.path}")
        1 -> destinationLevel = intAdapter.fromJson(reader) ?: throw JsonDataException(
            "Non-null value 'destinationLevel' was null at ${reader.path}")
        2 -> lightChannelType = rpcLightChannelTypeAdapter.fromJson(reader) ?:
            throw JsonDataException("Non-null value 'lightChannelType' was null at ${reader.path}")
        3 -> channelLevel = intAdapter.fromJson(reader) ?: throw JsonDataException(
            "Non-null value 'channelLevel' was null at ${reader.path}")
        4 -> duration = intAdapter.fromJson(reader) ?: throw JsonDataException(
            "Non-null value 'duration' was null at ${reader.path}")
        5 -> deviceState = rpcDeviceStateTypeAdapter.fromJson(reader) ?: throw JsonDataException(
            "Non-null value 'deviceState' was null at ${reader.path}")
        6 -> {
          loadErrors = nullableListOfRpcLightLoadErrorTypeAdapter.fromJson(reader)
          loadErrorsSet = true
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // The name and its value are both skipped so the reader lands on the next key.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: {"LoadId":3,"DestinationLevel":65535} gives channel WHITE, channel level 0,
    // duration 400, state UNKNOWN and an empty error list, while adding "LoadErrors":null gives
    // loadErrors null instead.
    return RpcLightLoadState(
        loadId = loadId ?: throw JsonDataException("Required property 'loadId' missing at ${reader.path}"),
        destinationLevel = destinationLevel ?: throw JsonDataException("Required property 'destinationLevel' missing at ${reader.path}"),
        lightChannelType = lightChannelType ?: RpcLightChannelType.WHITE,
        channelLevel = channelLevel ?: 0,
        duration = duration ?: RpcLightLoadState.DEFAULT_DURATION,
        deviceState = deviceState ?: RpcDeviceStateType.UNKNOWN,
        loadErrors = if (loadErrorsSet) loadErrors else emptyList()
    )
  }

  override fun toJson(writer: JsonWriter, value: RpcLightLoadState?) {
    // A null state throws here instead of being written as JSON null.
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("LoadId")
    intAdapter.toJson(writer, value.loadId)
    writer.name("DestinationLevel")
    intAdapter.toJson(writer, value.destinationLevel)
    writer.name("Channel")
    rpcLightChannelTypeAdapter.toJson(writer, value.lightChannelType)
    writer.name("ChannelLevel")
    intAdapter.toJson(writer, value.channelLevel)
    writer.name("Duration")
    intAdapter.toJson(writer, value.duration)
    writer.name("DeviceState")
    rpcDeviceStateTypeAdapter.toJson(writer, value.deviceState)
    writer.name("LoadErrors")
    nullableListOfRpcLightLoadErrorTypeAdapter.toJson(writer, value.loadErrors)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(RpcLightLoadState)"
}
