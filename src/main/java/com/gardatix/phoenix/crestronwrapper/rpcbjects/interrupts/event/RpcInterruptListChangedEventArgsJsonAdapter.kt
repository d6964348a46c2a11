/*
 * Converts RpcInterruptListChangedEventArgs to and from JSON. The delegate adapters for its
 * capitalized keys are fetched once from Moshi at construction. fromJson walks the object key by
 * key and keeps each value in a local variable. It builds the data class only after the object
 * closes. toJson writes the three keys in a fixed order through the same delegates.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.interrupts.event

import com.gardatix.phoenix.crestronwrapper.rpcbjects.interrupts.model.RpcInterrupt
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class RpcInterruptListChangedEventArgsJsonAdapter(
    moshi: Moshi
) : JsonAdapter<RpcInterruptListChangedEventArgs>() {
  /**
   * selectName returns a key's index in this list, so the branches 0, 1 and 2 below depend on this
   * exact order; any other key gives -1.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("AddedOrUpdatedInterrupts",
      "DeletedInterrupts",
      "InterruptListRevstamp")

  private val nullableListOfRpcInterruptAdapter: JsonAdapter<List<RpcInterrupt>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, RpcInterrupt::class.java),
      emptySet(), "addedOrUpdatedInterrupts")

  private val nullableIntArrayAdapter: JsonAdapter<IntArray?> = moshi.adapter(IntArray::class.java,
      emptySet(), "deletedInterrupts")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(),
      "interruptListRevstamp")

  override fun fromJson(reader: JsonReader): RpcInterruptListChangedEventArgs {
    var addedOrUpdatedInterrupts: List<RpcInterrupt>? = null
    var deletedInterrupts: IntArray? = null
    // Boxed and null until seen, so a missing revstamp can be told apart from a present one; the
    // list and array simply stay null when absent.
    var interruptListRevstamp: Long? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> addedOrUpdatedInterrupts = nullableListOfRpcInterruptAdapter.fromJson(reader)
        1 -> deletedInterrupts = nullableIntArrayAdapter.fromJson(reader)
        // An explicit JSON null fails here at once, while a key that never appears fails only when
        // the object is built.
        2 -> interruptListRevstamp = longAdapter.fromJson(reader)
          ?: throw JsonDataException("Non-null value 'interruptListRevstamp' was null at " +
          reader.path)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Skipping only the name would leave its value as the next token, so the loop would not
          // be positioned at a key.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return RpcInterruptListChangedEventArgs(
        addedOrUpdatedInterrupts = addedOrUpdatedInterrupts,
        deletedInterrupts = deletedInterrupts,
        interruptListRevstamp = interruptListRevstamp ?: throw
            JsonDataException("Required property 'interruptListRevstamp' missing at " +
            reader.path)
    )
  }

  override fun toJson(writer: JsonWriter, value: RpcInterruptListChangedEventArgs?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("AddedOrUpdatedInterrupts")
    nullableListOfRpcInterruptAdapter.toJson(writer, value.addedOrUpdatedInterrupts)
    writer.name("DeletedInterrupts")
    nullableIntArrayAdapter.toJson(writer, value.deletedInterrupts)
    writer.name("InterruptListRevstamp")
    longAdapter.toJson(writer, value.interruptListRevstamp)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(" + "RpcInterruptListChangedEventArgs" +
      ")"
}
