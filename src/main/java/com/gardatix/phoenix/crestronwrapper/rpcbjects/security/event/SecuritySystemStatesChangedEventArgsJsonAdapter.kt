/*
 * Converts SecuritySystemStatesChangedEventArgs to and from a JSON object with the single required
 * key SecuritySystemStates, whose value goes through the RpcSecuritySystemStateList adapter from
 * the given Moshi. fromJson rejects both a null value and an absent key with JsonDataException,
 * while toJson writes the one key and throws NullPointerException for a null argument.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.security.event

import com.gardatix.phoenix.crestronwrapper.rpcbjects.security.model.RpcSecuritySystemStateList
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class SecuritySystemStatesChangedEventArgsJsonAdapter(
  moshi: Moshi
) : JsonAdapter<SecuritySystemStatesChangedEventArgs>() {
  private val options: JsonReader.Options = JsonReader.Options.of("SecuritySystemStates")

  private val rpcSecuritySystemStateListAdapter: JsonAdapter<RpcSecuritySystemStateList> =
      moshi.adapter(RpcSecuritySystemStateList::class.java, emptySet(), "securitySystemStates")

  override fun toString(): String =
      "GeneratedJsonAdapter(${SecuritySystemStatesChangedEventArgs::class.java.simpleName})"

  override fun fromJson(reader: JsonReader): SecuritySystemStatesChangedEventArgs {
    // Nullable only while reading; the check in the return below turns an absent key into an
    // error, so the constructor never receives null.
    var securitySystemStates: RpcSecuritySystemStateList? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A null returned by the state list adapter stops here; an empty object instead passes the
        // loop and fails in the return below.
        0 -> securitySystemStates = rpcSecuritySystemStateListAdapter.fromJson(reader) ?:
            throw JsonDataException("Non-null value 'securitySystemStates' was null at " + reader.path)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return SecuritySystemStatesChangedEventArgs(
        securitySystemStates = securitySystemStates ?: throw JsonDataException(
            "Required property 'securitySystemStates' missing at " + reader.path)
    )
  }

  override fun toJson(writer: JsonWriter, value: SecuritySystemStatesChangedEventArgs?) {
    if (value == null) {
      // Callers that need to write null must wrap this adapter with nullSafe, as the message says.
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("SecuritySystemStates")
    rpcSecuritySystemStateListAdapter.toJson(writer, value.securitySystemStates)
    writer.endObject()
  }
}
