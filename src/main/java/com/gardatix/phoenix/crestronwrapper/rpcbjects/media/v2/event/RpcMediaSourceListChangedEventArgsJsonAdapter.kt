/*
 * Converts between RpcMediaSourceListChangedEventArgs and its JSON object, accepting the three
 * names in any order. Each value goes to a child adapter built once from the supplied Moshi.
 * fromJson gathers values into nullable locals, then fills any gaps from a default instance
 * through copy. toJson writes all three names in a fixed order.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v2.event

import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v2.source.model.RpcMediaSource
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

/**
 * A missing "SystemRevstamp" element falls back to the default value
 * of [RpcMediaSourceListChangedEventArgs.revstamp].
 */
class RpcMediaSourceListChangedEventArgsJsonAdapter(
  moshi: Moshi
) : JsonAdapter<RpcMediaSourceListChangedEventArgs>() {
  /**
   * selectName returns the position of a matched name in this list (0, 1 or 2) and -1 for any
   * other name, so the branches in fromJson depend on this order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("AddedOrUpdatedSources",
      "RemovedSourceIds", "SystemRevstamp")

  /**
   * The list type is built with Types because a class literal alone loses the RpcMediaSource
   * element type.
   */
  private val nullableListOfRpcMediaSourceAdapter: JsonAdapter<List<RpcMediaSource>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, RpcMediaSource::class.java),
      emptySet(), "addedOrUpdatedSources")

  private val nullableIntArrayAdapter: JsonAdapter<IntArray?> = moshi.adapter(IntArray::class.java,
      emptySet(), "removedSourceIds")

  /**
   * The adapter is for the primitive long, so an explicit JSON null has no value to return and is
   * rejected in fromJson.
   */
  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
      emptySet(), "revstamp")

  /**
   * An absent key and a null list or array both leave the local null, but a null "SystemRevstamp"
   * throws instead of defaulting.
   */
  override fun fromJson(reader: JsonReader): RpcMediaSourceListChangedEventArgs {
    var addedOrUpdatedSources: List<RpcMediaSource>? = null
    var removedSourceIds: IntArray? = null
    var revstamp: Long? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> addedOrUpdatedSources = nullableListOfRpcMediaSourceAdapter.fromJson(reader)
        1 -> removedSourceIds = nullableIntArrayAdapter.fromJson(reader)
        // For example, {"SystemRevstamp":null} fails here, while an object without that key yields
        // revstamp 0.
        2 -> revstamp = longAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value " +
            "'revstamp' was null at ${reader.path}")
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Name and value are both skipped so the reader stays aligned on the next name.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The defaults are written out here rather than taken from the constructor, so a change to the
    // declared default must be repeated here.
    val defaultObject = RpcMediaSourceListChangedEventArgs(
        null, null, 0)

    // Both nullable fields default to null, so for them the elvis only passes the parsed value
    // through. Only revstamp can actually change.
    return defaultObject.copy(
        addedOrUpdatedSources = addedOrUpdatedSources ?:
        defaultObject.addedOrUpdatedSources,
      removedSourceIds = removedSourceIds ?:
          defaultObject.removedSourceIds,
      revstamp = revstamp ?: defaultObject.revstamp
    )
  }

  /**
   * All three names are written even when a list or array is null; that value goes through the
   * nullable adapter.
   */
  override fun toJson(writer: JsonWriter, value: RpcMediaSourceListChangedEventArgs?) {
    if (value === null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("AddedOrUpdatedSources")
    nullableListOfRpcMediaSourceAdapter.toJson(writer, value.addedOrUpdatedSources)
    writer.name("RemovedSourceIds")
    nullableIntArrayAdapter.toJson(writer, value.removedSourceIds)
    writer.name("SystemRevstamp")
    longAdapter.toJson(writer, value.revstamp)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(RpcMediaSourceListChangedEventArgs)"
}
