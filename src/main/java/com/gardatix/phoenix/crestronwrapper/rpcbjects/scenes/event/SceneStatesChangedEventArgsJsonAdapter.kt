/*
 * Reads and writes SceneStatesChangedEventArgs as a JSON object holding one SceneStates value,
 * which is parsed and written by the RpcSceneStateList adapter taken from Moshi at construction.
 * Unknown keys are skipped while reading.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.scenes.event

import com.gardatix.phoenix.crestronwrapper.rpcbjects.scenes.model.RpcSceneStateList
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class SceneStatesChangedEventArgsJsonAdapter(moshi: Moshi) :
    JsonAdapter<SceneStatesChangedEventArgs>() {
  private val options: JsonReader.Options = JsonReader.Options.of("SceneStates")

  private val rpcSceneStateListAdapter: JsonAdapter<RpcSceneStateList> =
      moshi.adapter(RpcSceneStateList::class.java, emptySet(), "rpcSceneStateList")

  public override fun fromJson(reader: JsonReader): SceneStatesChangedEventArgs {
    // Starts as null so that a missing SceneStates key is detected after the loop and reported as
    // a missing required property.
    var rpcSceneStateList: RpcSceneStateList? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A SceneStates value of JSON null is rejected with JsonDataException instead of producing
        // an object with a null list.
        0 -> rpcSceneStateList = rpcSceneStateListAdapter.fromJson(reader) ?: throw
            JsonDataException("Non-null value 'rpcSceneStateList' was null at ${reader.path}")
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return SceneStatesChangedEventArgs(
        rpcSceneStateList = rpcSceneStateList ?: throw
            JsonDataException("Required property 'rpcSceneStateList' missing at ${reader.path}")
    )
  }

  public override fun toJson(writer: JsonWriter, value: SceneStatesChangedEventArgs?) {
    // Only a non-null value can be written, and the output object holds exactly one SceneStates
    // entry.
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("SceneStates")
    rpcSceneStateListAdapter.toJson(writer, value.rpcSceneStateList)
    writer.endObject()
  }

  public override fun toString(): String = "GeneratedJsonAdapter(" +
      "SceneStatesChangedEventArgs" + ")"
}
