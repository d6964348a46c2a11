/*
 * Converts RpcSecuritySystemStateList to and from a JSON object with the keys
 * "SecuritySystemStates" and "SecuritySystemStateRevstamp". Reading matches each key against a
 * fixed options table and passes the value to a typed adapter, which is taken from the Moshi
 * instance when this adapter is built. Writing emits both keys in a fixed order. The list may be
 * absent or null, but the revstamp must be present and non-null, or reading throws
 * JsonDataException.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.security.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

public class RpcSecuritySystemStateListJsonAdapter(moshi: Moshi) :
    JsonAdapter<RpcSecuritySystemStateList>() {
  /**
   * selectName returns the position of a key in this list, so 0 routes to the states list and 1 to
   * the revstamp. Reordering these strings changes which branch handles which key.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("SecuritySystemStates",
      "SecuritySystemStateRevstamp")

  private val nullableListOfRpcSecuritySystemStateAdapter:
      JsonAdapter<List<RpcSecuritySystemState>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, RpcSecuritySystemState::class.java), emptySet(),
      "securitySystemStates")

  /**
   * This adapter reads a primitive long, and a JSON null comes back as null, which the read loop
   * turns into an error.
   */
  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
      emptySet(), "securitySystemStateRevstamp")

  public override fun fromJson(reader: JsonReader): RpcSecuritySystemStateList {
    var securitySystemStates: List<RpcSecuritySystemState>? = null
    var securitySystemStateRevstamp: Long? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        // There is no null check here, so a JSON null and an absent key both leave the list as
        // null.
        0 -> securitySystemStates = this.nullableListOfRpcSecuritySystemStateAdapter.fromJson(reader)
        1 -> securitySystemStateRevstamp =
            this.longAdapter.fromJson(reader) ?: throw JsonDataException(
            "Non-null value 'securitySystemStateRevstamp' was null at ${reader.path}")
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // The key and its value are both skipped, so extra fields do not stop parsing.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For example, {"SecuritySystemStateRevstamp": 7} gives a null list and revstamp 7, while {}
    // throws because the revstamp was never set.
    return RpcSecuritySystemStateList(
        securitySystemStates = securitySystemStates,
        securitySystemStateRevstamp =
        securitySystemStateRevstamp ?: throw JsonDataException(
        "Required property 'securitySystemStateRevstamp' missing at ${reader.path}")
    )
  }

  public override fun toJson(writer: JsonWriter, value: RpcSecuritySystemStateList?) {
    if (value == null) {
      // Only non-null values can be written; callers that need null must wrap this adapter with
      // nullSafe().
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("SecuritySystemStates")
    this.nullableListOfRpcSecuritySystemStateAdapter.toJson(writer, value.securitySystemStates)
    writer.name("SecuritySystemStateRevstamp")
    this.longAdapter.toJson(writer, value.securitySystemStateRevstamp)
    writer.endObject()
  }

  public override fun toString(): String = buildString(51) {
      append("GeneratedJsonAdapter(").append("RpcSecuritySystemStateList").append(')') }
}
