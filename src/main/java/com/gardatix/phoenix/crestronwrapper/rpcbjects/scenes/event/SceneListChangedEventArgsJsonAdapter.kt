/*
 * Converts SceneListChangedEventArgs to and from a JSON object keyed RemovedSceneIds,
 * AddedOrUpdatedScenes and SceneListRevstamp, passing each value to an adapter taken from the
 * Moshi instance at construction. Reading walks the object once and routes each key by its index
 * in options to the matching adapter. The result is built only after endObject. Writing emits the
 * three names in a fixed order.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.scenes.event

import com.gardatix.phoenix.crestronwrapper.rpcbjects.scenes.model.RpcScene
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

public class SceneListChangedEventArgsJsonAdapter(moshi: Moshi) :
    JsonAdapter<SceneListChangedEventArgs>() {
  /**
   * Order matters: selectName returns a name's position here, so SceneListRevstamp yields 2 and
   * lands in the third when branch. Matching is exact, so a key with different casing is treated
   * as unknown.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("RemovedSceneIds",
      "AddedOrUpdatedScenes", "SceneListRevstamp")

  private val nullableIntArrayAdapter: JsonAdapter<IntArray?> =
      moshi.adapter(IntArray::class.java, emptySet(), "removedSceneIds")

  private val nullableListOfRpcSceneAdapter: JsonAdapter<List<RpcScene>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, RpcScene::class.java), emptySet(),
      "addedOrUpdatedScenes")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(),
      "sceneListRevstamp")

  public override fun fromJson(reader: JsonReader): SceneListChangedEventArgs {
    var removedSceneIds: IntArray? = null
    var addedOrUpdatedScenes: List<RpcScene>? = null
    // Kept as a nullable Long rather than a primitive, so null after the loop means the key never
    // appeared.
    var sceneListRevstamp: Long? = null
    reader.beginObject()
    // If a key repeats, the later value overwrites the earlier one.
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> removedSceneIds = nullableIntArrayAdapter.fromJson(reader)
        1 -> addedOrUpdatedScenes = nullableListOfRpcSceneAdapter.fromJson(reader)
        // A JSON null for the revstamp ends the parse with JsonDataException, while the array and
        // list fields simply stay null.
        2 -> sceneListRevstamp = longAdapter.fromJson(reader) ?: throw
            JsonDataException("Non-null value 'sceneListRevstamp' was null at ${reader.path}")
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return SceneListChangedEventArgs(
        removedSceneIds = removedSceneIds,
        addedOrUpdatedScenes = addedOrUpdatedScenes,
        sceneListRevstamp = sceneListRevstamp ?: throw
            JsonDataException("Required property 'sceneListRevstamp' missing at ${reader.path}")
    )
  }

  public override fun toJson(writer: JsonWriter, value: SceneListChangedEventArgs?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("RemovedSceneIds")
    nullableIntArrayAdapter.toJson(writer, value.removedSceneIds)
    writer.name("AddedOrUpdatedScenes")
    nullableListOfRpcSceneAdapter.toJson(writer, value.addedOrUpdatedScenes)
    writer.name("SceneListRevstamp")
    longAdapter.toJson(writer, value.sceneListRevstamp)
    writer.endObject()
  }

  public override fun toString(): String = "GeneratedJsonAdapter(" + "SceneListChangedEventArgs" +
      ")"
}
