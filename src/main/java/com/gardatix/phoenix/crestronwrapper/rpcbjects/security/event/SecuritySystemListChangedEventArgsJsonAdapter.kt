/*
 * Converts SecuritySystemListChangedEventArgs to and from JSON through three adapters taken from
 * the given Moshi: an int array for removed ids, a list of RpcSecuritySystem for added or updated
 * systems, and a Long for the revstamp. fromJson gathers each field in a local, skips unknown
 * keys, and builds the object only after endObject, so a missing revstamp is caught there. toJson
 * writes all three keys in a fixed order on every call.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.security.event

import com.gardatix.phoenix.crestronwrapper.rpcbjects.security.model.RpcSecuritySystem
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class SecuritySystemListChangedEventArgsJsonAdapter(
  moshi: Moshi
) : JsonAdapter<SecuritySystemListChangedEventArgs>() {
  /**
   * The order of names fixes the indices 0, 1 and 2 matched in fromJson; reordering them here
   * without changing the branches would send values to the wrong adapter.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("RemovedSecuritySystemIds",
      "AddedOrUpdatedSecuritySystems", "SecuritySystemListRevstamp")

  private val nullableIntArrayAdapter: JsonAdapter<IntArray?> =
      moshi.adapter(IntArray::class.java, emptySet(), "removedIds")

  private val nullableListOfRpcSecuritySystemAdapter: JsonAdapter<List<RpcSecuritySystem>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, RpcSecuritySystem::class.java),
      emptySet(), "addedOrUpdated")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java,
      emptySet(), "revstamp")

  override fun toString(): String =
      "GeneratedJsonAdapter(${SecuritySystemListChangedEventArgs::class.java.simpleName})"

  override fun fromJson(reader: JsonReader): SecuritySystemListChangedEventArgs {
    var removedIds: IntArray? = null
    var addedOrUpdated: List<RpcSecuritySystem>? = null
    // Boxed so that null can mark a revstamp never seen, while the two other fields may
    // legitimately stay null.
    var revstamp: Long? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> removedIds = nullableIntArrayAdapter.fromJson(reader)
        1 -> addedOrUpdated = nullableListOfRpcSecuritySystemAdapter.fromJson(reader)
        // A null revstamp from the adapter fails here with a "was null" message, unlike an absent
        // key, which fails when the object is built below.
        2 -> revstamp = longAdapter.fromJson(reader) ?: throw JsonDataException(
            "Non-null value 'revstamp' was null at " + reader.path)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For example, an object holding only RemovedSecuritySystemIds with [3] passes the loop but
    // throws here because revstamp is still null.
    return SecuritySystemListChangedEventArgs(
        removedIds = removedIds,
        addedOrUpdated = addedOrUpdated,
        revstamp = revstamp ?: throw JsonDataException(
            "Required property 'revstamp' missing at " + reader.path)
    )
  }

  override fun toJson(writer: JsonWriter, value: SecuritySystemListChangedEventArgs?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("RemovedSecuritySystemIds")
    nullableIntArrayAdapter.toJson(writer, value.removedIds)
    writer.name("AddedOrUpdatedSecuritySystems")
    nullableListOfRpcSecuritySystemAdapter.toJson(writer, value.addedOrUpdated)
    writer.name("SecuritySystemListRevstamp")
    longAdapter.toJson(writer, value.revstamp)
    writer.endObject()
  }
}
