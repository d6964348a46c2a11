/*
 * Converts a RpcThermostatScheduleOperationResult to and from a JSON object with the keys EventId
 * and ResultCode. Each value is handed to a delegate adapter that the Moshi instance supplies at
 * construction. fromJson gathers the fields into nullable locals while it scans the object, then
 * checks that both were present before building the result. toJson writes both keys in a fixed
 * order, and neither property may be null in either direction.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.climate.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import kotlin.collections.emptySet

class RpcThermostatScheduleOperationResultJsonAdapter(
  moshi: Moshi
) : JsonAdapter<RpcThermostatScheduleOperationResult>() {
  /**
   * The position of each key here is the index selectName returns below: 0 is EventId and 1 is
   * ResultCode. Reordering this list means changing the when branches to match.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("EventId",
      "ResultCode")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "eventId")

  private val rpcThermostatScheduleOperationResultCodeAdapter:
      JsonAdapter<RpcThermostatScheduleOperationResultCode> =
      moshi.adapter(RpcThermostatScheduleOperationResultCode::class.java, emptySet(),
      "resultCode")

  override fun toString(): String = buildString(61) {
      append("GeneratedJsonAdapter(").append("RpcThermostatScheduleOperationResult")
      append(')') }

  override fun fromJson(reader: JsonReader): RpcThermostatScheduleOperationResult {
    var eventId: Int? = null
    var resultCode: RpcThermostatScheduleOperationResultCode? = null
    reader.beginObject()
    _reader_hasNext_loop@ while (reader.hasNext()) {
      // If a key appears twice, the later value overwrites the earlier one. An explicit JSON null
      // throws at once instead of leaving the field unset.
      _reader_selectName@ when (reader.selectName(options)) {
        0 -> eventId =
            intAdapter.fromJson(reader) ?: throw JsonDataException(
                "Non-null value 'eventId' was null at ${reader.path}")
        1 -> resultCode =
            rpcThermostatScheduleOperationResultCodeAdapter.fromJson(reader) ?: throw
                JsonDataException("Non-null value 'resultCode' was null at ${reader.path}")
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipValue consumes the whole unknown value, including any nested objects or arrays, so
          // the loop resumes at the next key.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Missing keys are detected only after endObject. A key that never appeared produces a
    // 'Required property' error, while a key present with null has already thrown above.
    @Suppress("USELESS_ELVIS") return RpcThermostatScheduleOperationResult(
        eventId ?: throw JsonDataException("Required property 'eventId' missing at ${reader.path}"),
        resultCode ?: throw JsonDataException("Required property 'resultCode' missing at ${reader.path}")
    )
  }

  override fun toJson(writer: JsonWriter, value: RpcThermostatScheduleOperationResult?) {
    // Null is rejected rather than written as JSON null, so a caller that wants null output has to
    // wrap this adapter with nullSafe().
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("EventId")
    intAdapter.toJson(writer, value.eventId)
    writer.name("ResultCode")
    rpcThermostatScheduleOperationResultCodeAdapter.toJson(writer, value.resultCode)
    writer.endObject()
  }
}
