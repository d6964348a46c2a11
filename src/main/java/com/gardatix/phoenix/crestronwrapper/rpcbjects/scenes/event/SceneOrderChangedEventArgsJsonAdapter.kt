/*
 * Converts SceneOrderChangedEventArgs to and from a JSON object with UpdatedSceneOrder and
 * SceneOrderRevstamp, using list and Long adapters fetched from Moshi at construction. fromJson
 * fills local variables key by key and constructs the result only after the whole object is read.
 * toJson writes both names in a fixed order.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.scenes.event

import com.gardatix.phoenix.crestronwrapper.rpcbjects.scenes.model.RpcSceneOrder
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

public class SceneOrderChangedEventArgsJsonAdapter(moshi: Moshi) :
    JsonAdapter<SceneOrderChangedEventArgs>() {
  /**
   * Index order drives the when branches: UpdatedSceneOrder is 0 and SceneOrderRevstamp is 1.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("UpdatedSceneOrder",
      "SceneOrderRevstamp")

  private val nullableListOfRpcSceneOrderAdapter: JsonAdapter<List<RpcSceneOrder>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, RpcSceneOrder::class.java),
      emptySet(), "updatedSceneOrder")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(),
      "sceneOrderRevstamp")

  public override fun fromJson(reader: JsonReader): SceneOrderChangedEventArgs {
    var updatedSceneOrder: List<RpcSceneOrder>? = null
    // Null after the loop means the revstamp key was absent, and the constructor call then rejects
    // it.
    var sceneOrderRevstamp: Long? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> updatedSceneOrder = nullableListOfRpcSceneOrderAdapter.fromJson(reader)
        // A revstamp that is present but null is also rejected with JsonDataException, so both
        // failure cases surface as the same exception type.
        1 -> sceneOrderRevstamp = longAdapter.fromJson(reader) ?: throw
            JsonDataException("Non-null value 'sceneOrderRevstamp' was null at ${reader.path}")
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Skipping the value also consumes any nested array or object, which keeps the reader
          // aligned on the next key.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return SceneOrderChangedEventArgs(
        updatedSceneOrder = updatedSceneOrder,
        sceneOrderRevstamp = sceneOrderRevstamp ?: throw
            JsonDataException("Required property 'sceneOrderRevstamp' missing at ${reader.path}")
    )
  }

  public override fun toJson(writer: JsonWriter, value: SceneOrderChangedEventArgs?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("UpdatedSceneOrder")
    nullableListOfRpcSceneOrderAdapter.toJson(writer, value.updatedSceneOrder)
    writer.name("SceneOrderRevstamp")
    longAdapter.toJson(writer, value.sceneOrderRevstamp)
    writer.endObject()
  }

  public override fun toString(): String = "GeneratedJsonAdapter(" + "SceneOrderChangedEventArgs" +
      ")"
}
