/*
 * Converts between RpcSecuritySystemElementAlarmState and JSON objects with AlarmSeverity and
 * AlarmType keys. It reads the keys in any order into nullable locals, skips unknown keys and
 * writes both keys back in a fixed order. Both fields are required and must not be null.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.security.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class RpcSecuritySystemElementAlarmStateJsonAdapter(
  moshi: Moshi
) : JsonAdapter<RpcSecuritySystemElementAlarmState>() {
  /**
   * Index 0 maps to AlarmSeverity and index 1 to AlarmType, matching the when branches below.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("AlarmSeverity",
      "AlarmType")

  private val rpcSecuritySystemAlarmSeverityAdapter:
      JsonAdapter<RpcSecuritySystemAlarmSeverity> =
      moshi.adapter<RpcSecuritySystemAlarmSeverity>(RpcSecuritySystemAlarmSeverity::class.java,
      emptySet(), "alarmSeverity")

  private val rpcSecuritySystemAlarmTypeAdapter:
      JsonAdapter<RpcSecuritySystemAlarmType> =
      moshi.adapter<RpcSecuritySystemAlarmType>(RpcSecuritySystemAlarmType::class.java, emptySet(),
      "alarmType")

  override fun fromJson(reader: JsonReader): RpcSecuritySystemElementAlarmState {
    var alarmSeverity: RpcSecuritySystemAlarmSeverity? = null
    var alarmType: RpcSecuritySystemAlarmType? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // How the severity text becomes an enum value is left to the adapter Moshi resolved for
          // RpcSecuritySystemAlarmSeverity.
          alarmSeverity = rpcSecuritySystemAlarmSeverityAdapter.fromJson(reader)
              ?: throw JsonDataException("Non-null value 'alarmSeverity' was null at ${reader.path}")
        }
        1 -> {
          alarmType = rpcSecuritySystemAlarmTypeAdapter.fromJson(reader)
              ?: throw JsonDataException("Non-null value 'alarmType' was null at ${reader.path}")
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // For example {"AlarmType":…,"AlarmSeverity":…,"Extra":1} still decodes, because key
          // order does not matter and Extra is dropped.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A missing key throws here, naming the property and the reader path.
    return RpcSecuritySystemElementAlarmState(
        alarmSeverity = alarmSeverity ?: throw JsonDataException("Required property 'alarmSeverity' missing at ${reader.path}"),
        alarmType = alarmType ?: throw JsonDataException("Required property 'alarmType' missing at ${reader.path}")
    )
  }

  override fun toJson(writer: JsonWriter, value: RpcSecuritySystemElementAlarmState?) {
    if (value == null) {
      // A null value cannot be written without a nullSafe() wrapper.
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("AlarmSeverity")
    rpcSecuritySystemAlarmSeverityAdapter.toJson(writer, value.alarmSeverity)
    writer.name("AlarmType")
    rpcSecuritySystemAlarmTypeAdapter.toJson(writer, value.alarmType)
    writer.endObject()
  }

  /**
   * 62 is only the builder's initial capacity for the adapter's description text.
   */
  override fun toString(): String = buildString(62) {
    append("GeneratedJsonAdapter(").append("RpcSecuritySystemElementAlarmState").append(')')
  }
}
