/*
 * Reads and writes RpcInterruptOccurredEventArgs as a JSON object with one InterruptId key,
 * through an Int adapter taken from Moshi at construction. fromJson loops over every key, keeps
 * the last InterruptId it sees, skips all others and then builds the object.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.interrupts.event

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class RpcInterruptOccurredEventArgsJsonAdapter(
    moshi: Moshi
) : JsonAdapter<RpcInterruptOccurredEventArgs>() {
  private val options: JsonReader.Options = JsonReader.Options.of("InterruptId")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "interruptId")

  override fun fromJson(reader: JsonReader): RpcInterruptOccurredEventArgs {
    var interruptId: Int? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> interruptId = intAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'interruptId' was null at " + reader.path)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return RpcInterruptOccurredEventArgs(
        interruptId = interruptId ?: throw JsonDataException("Required property 'interruptId' missing at " + reader.path)
    )
  }

  override fun toJson(writer: JsonWriter, value: RpcInterruptOccurredEventArgs?) {
    // A null value is rejected rather than written; a caller who needs a JSON null must use the
    // nullSafe() wrapper named in the message.
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("InterruptId")
    intAdapter.toJson(writer, value.interruptId)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(" + "RpcInterruptOccurredEventArgs" + ")"
}
