/*
 * Converts RpcInterruptList to and from a JSON object with the keys "Interrupts" and
 * "InterruptListRevstamp". It hands the list to a Moshi list adapter and the stamp to the long
 * adapter. fromJson collects the fields in any order and builds the object only after the closing
 * brace, so a missing stamp fails at that point.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.interrupts.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

public class RpcInterruptListJsonAdapter(
    moshi: Moshi
) : JsonAdapter<RpcInterruptList>() {
  /**
   * The key order fixes what selectName returns: 0 for "Interrupts", 1 for "InterruptListRevstamp"
   * and -1 for any other name.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("Interrupts",
      "InterruptListRevstamp")

  private val nullableListOfRpcInterruptAdapter: JsonAdapter<List<RpcInterrupt>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, RpcInterrupt::class.java),
      emptySet(), "interrupts")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
      emptySet(), "interruptListRevstamp")

  public override fun fromJson(reader: JsonReader): RpcInterruptList {
    var interrupts: List<RpcInterrupt>? = null
    // This is nullable only to tell "not yet seen" apart from a real value; if the key repeats,
    // the later value overwrites the earlier one.
    var interruptListRevstamp: Long? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        0 -> interrupts = this.nullableListOfRpcInterruptAdapter.fromJson(reader)
        1 -> interruptListRevstamp = this.longAdapter.fromJson(reader) ?:
            throw JsonDataException("Non-null value 'interruptListRevstamp' was null at ${reader.path}")
        -1 -> {
          // Unknown keys are dropped, so {"InterruptListRevstamp":7,"Extra":1} gives a null
          // interrupts list and a stamp of 7.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return RpcInterruptList(
        interrupts = interrupts,
        interruptListRevstamp = interruptListRevstamp ?:
            throw JsonDataException("Required property 'interruptListRevstamp' missing at ${reader.path}")
    )
  }

  public override fun toJson(writer: JsonWriter, value: RpcInterruptList?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Both keys are written every time, in this order, even when interrupts is null.
    writer.beginObject()
    writer.name("Interrupts")
    this.nullableListOfRpcInterruptAdapter.toJson(writer, value.interrupts)
    writer.name("InterruptListRevstamp")
    this.longAdapter.toJson(writer, value.interruptListRevstamp)
    writer.endObject()
  }

  public override fun toString(): String = buildString(36) {
    append("GeneratedJsonAdapter(").append("RpcInterruptList").append(')')
  }
}
