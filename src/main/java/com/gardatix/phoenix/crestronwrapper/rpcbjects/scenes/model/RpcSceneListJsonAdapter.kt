/*
 * Converts an RpcSceneList to and from a JSON object keyed "Scenes" and "SceneListRevstamp", using
 * list and long adapters taken from the Moshi instance at construction. fromJson collects each
 * known key into a local, skips any other key and builds the object only after the closing brace,
 * so key order in the input does not matter. toJson writes both keys in one fixed order.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.scenes.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class RpcSceneListJsonAdapter(
    moshi: Moshi
) : JsonAdapter<RpcSceneList>() {

    /**
     * Each name's position is the index selectName returns, so the when branches in fromJson must
     * keep this order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "Scenes",
        "SceneListRevstamp"
    )

    private val nullableListOfRpcSceneAdapter: JsonAdapter<List<RpcScene>?> = moshi.adapter(
        Types.newParameterizedType(
            List::class.java, RpcScene::class.java
        ), emptySet(), "scenes"
    )

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(
        Long::class.javaPrimitiveType, emptySet(), "sceneListRevstamp"
    )

    override fun fromJson(reader: JsonReader): RpcSceneList {
        var scenes: List<RpcScene>? = null
        var sceneListRevstamp: Long? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> scenes = nullableListOfRpcSceneAdapter.fromJson(reader)
                1 -> sceneListRevstamp = longAdapter.fromJson(reader) ?: throw JsonDataException(
                    "Non-null value 'sceneListRevstamp' was null at ${reader.path}")
                -1 -> {
                    // selectName leaves an unmatched name unread, so the name and then its value
                    // are skipped to reach the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A repeated key keeps its last value, so {"SceneListRevstamp":1,"SceneListRevstamp":2}
        // gives 2; a missing revstamp throws, while an absent "Scenes" leaves scenes null.
        return RpcSceneList(
            scenes = scenes,
            sceneListRevstamp = sceneListRevstamp ?: throw JsonDataException(
                "Required property 'sceneListRevstamp' missing at ${reader.path}")
        )
    }

    override fun toJson(writer: JsonWriter, value: RpcSceneList?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("Scenes")
        nullableListOfRpcSceneAdapter.toJson(writer, value.scenes)
        writer.name("SceneListRevstamp")
        longAdapter.toJson(writer, value.sceneListRevstamp)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(RpcSceneList)"
}
