/*
 * Converts SecuritySystemErrorEventArgs to and from a JSON object whose only known key is
 * SystemErrors. Both directions use one list adapter taken from the given Moshi at construction,
 * so each element is handled by whatever adapter Moshi has for RpcSecuritySystemErrorType.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.security.event

import com.gardatix.phoenix.crestronwrapper.rpcbjects.security.model.RpcSecuritySystemErrorType
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class SecuritySystemErrorEventArgsJsonAdapter(
  moshi: Moshi
) : JsonAdapter<SecuritySystemErrorEventArgs>() {
  /**
   * The position of SystemErrors here is the index 0 that selectName returns and the when branch
   * in fromJson matches.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("SystemErrors")

  private val nullableListOfRpcSecuritySystemErrorTypeAdapter:
      JsonAdapter<List<RpcSecuritySystemErrorType>?> =
          moshi.adapter(Types.newParameterizedType(List::class.java,
          RpcSecuritySystemErrorType::class.java), emptySet(), "systemErrors")

  override fun toString(): String =
      "GeneratedJsonAdapter(${SecuritySystemErrorEventArgs::class.java.simpleName})"

  override fun fromJson(reader: JsonReader): SecuritySystemErrorEventArgs {
    // Stays null when the key is absent, which the nullable field accepts; a repeated key
    // overwrites the earlier value.
    var systemErrors: List<RpcSecuritySystemErrorType>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> systemErrors = nullableListOfRpcSecuritySystemErrorTypeAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return SecuritySystemErrorEventArgs(
        systemErrors = systemErrors
    )
  }

  override fun toJson(writer: JsonWriter, value: SecuritySystemErrorEventArgs?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("SystemErrors")
    nullableListOfRpcSecuritySystemErrorTypeAdapter.toJson(writer, value.systemErrors)
    writer.endObject()
  }
}
