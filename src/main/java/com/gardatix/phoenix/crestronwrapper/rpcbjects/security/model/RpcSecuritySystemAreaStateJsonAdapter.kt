/*
 * Converts between RpcSecuritySystemAreaState and JSON objects keyed AreaId, SecuritySystemId,
 * ArmingStates and AlarmStates, using Moshi. The constructor looks up the delegate adapters once.
 * fromJson scans the keys in any order into nullable locals and builds the object only after the
 * JSON object closes. toJson always writes all four keys in a fixed order. Both ids are required
 * and must not be null, while either list may be missing or null.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.security.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class RpcSecuritySystemAreaStateJsonAdapter(
  moshi: Moshi
) : JsonAdapter<RpcSecuritySystemAreaState>() {
  /**
   * Indices 0 to 3 here match the branches of the when in fromJson, so reordering these names
   * means reordering those branches.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("AreaId",
      "SecuritySystemId", "ArmingStates", "AlarmStates")

  /**
   * One Int adapter serves both ids.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.javaPrimitiveType,
      emptySet(), "areaId")

  private val nullableListOfRpcSecuritySystemElementArmingStateAdapter:
      JsonAdapter<List<RpcSecuritySystemElementArmingState>?> = moshi.adapter<List<RpcSecuritySystemElementArmingState>?>(Types.newParameterizedType(List::class.java,
      RpcSecuritySystemElementArmingState::class.java), emptySet(), "armingStates")

  private val nullableListOfRpcSecuritySystemElementAlarmStateAdapter:
      JsonAdapter<List<RpcSecuritySystemElementAlarmState>?> =
      moshi.adapter<List<RpcSecuritySystemElementAlarmState>?>(Types.newParameterizedType(List::class.java,
      RpcSecuritySystemElementAlarmState::class.java), emptySet(), "alarmStates")

  override fun fromJson(reader: JsonReader): RpcSecuritySystemAreaState {
    // A null here means the key has not been read yet; if a key appears twice, the last value
    // wins.
    var areaId: Int? = null
    var securitySystemId: Int? = null
    var armingStates: List<RpcSecuritySystemElementArmingState>? = null
    var alarmStates: List<RpcSecuritySystemElementAlarmState>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null fails here at once, while a key that never appears fails later, in
        // the constructor call.
        0 -> areaId = intAdapter.fromJson(reader) ?: throw
            JsonDataException("Non-null value 'areaId' was null at ${reader.path}")
        1 -> securitySystemId = intAdapter.fromJson(reader) ?: throw
            JsonDataException("Non-null value 'securitySystemId' was null at ${reader.path}")
        // An explicit null and a missing key both leave the list null, so callers cannot tell them
        // apart.
        2 -> armingStates = nullableListOfRpcSecuritySystemElementArmingStateAdapter.fromJson(reader)
        3 -> alarmStates = nullableListOfRpcSecuritySystemElementAlarmStateAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // For example {"AreaId":1,"SecuritySystemId":2,"X":true} gives areaId 1,
          // securitySystemId 2 and both lists null.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return RpcSecuritySystemAreaState(
        areaId = areaId ?: throw JsonDataException("Required property 'areaId' missing at ${reader.path}"),
        securitySystemId = securitySystemId ?: throw JsonDataException("Required property 'securitySystemId' missing at ${reader.path}"),
        armingStates = armingStates,
        alarmStates = alarmStates
    )
  }

  override fun toJson(writer: JsonWriter, value: RpcSecuritySystemAreaState?) {
    if (value == null) {
      // A nullable caller must go through nullSafe() instead of calling this directly.
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("AreaId")
    intAdapter.toJson(writer, value.areaId)
    writer.name("SecuritySystemId")
    intAdapter.toJson(writer, value.securitySystemId)
    writer.name("ArmingStates")
    nullableListOfRpcSecuritySystemElementArmingStateAdapter.toJson(writer,
        value.armingStates)
    writer.name("AlarmStates")
    nullableListOfRpcSecuritySystemElementAlarmStateAdapter.toJson(writer,
        value.alarmStates)
    writer.endObject()
  }

  /**
   * 53 is only the builder's initial capacity; the text is
   * "GeneratedJsonAdapter(RpcSecuritySystemAreaState)".
   */
  override fun toString(): String = buildString(53) {
    append("GeneratedJsonAdapter(").append("RpcSecuritySystemAreaState").append(')')
  }
}
