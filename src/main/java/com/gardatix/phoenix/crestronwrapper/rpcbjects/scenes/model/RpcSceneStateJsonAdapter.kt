/*
 * Converts RpcSceneState to and from a JSON object with Moshi, passing the id and the state to two
 * adapters fetched once from the Moshi instance at construction. Reading fills two nullable locals
 * in any key order and skips unknown keys. It builds the object only after the closing brace, so
 * both keys must appear with non-null values. Writing always emits SceneId and then State.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.scenes.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class RpcSceneStateJsonAdapter(
    moshi: Moshi
) : JsonAdapter<RpcSceneState>() {
    /**
     * Indexes 0 and 1 here are the branches matched in fromJson, so reordering these keys means
     * changing the when cases too.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("SceneId", "State")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "sceneId")

    private val rpcSceneStateTypeAdapter: JsonAdapter<RpcSceneStateType> =
        moshi.adapter(RpcSceneStateType::class.java, emptySet(), "state")

    override fun fromJson(reader: JsonReader): RpcSceneState {
        var sceneId: Int? = null
        var state: RpcSceneStateType? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null throws at once, while an absent key is caught only after the loop; a
                // repeated key keeps its last value.
                0 -> sceneId = intAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'sceneId' was null at ${reader.path}")
                1 -> state = rpcSceneStateTypeAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'state' was null at ${reader.path}")
                -1 -> {
                    // An unknown key is dropped together with its whole value, including nested
                    // objects or arrays.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Reaching here with either local still null means that key never appeared, for example an
        // object holding only SceneId.
        return RpcSceneState(
            sceneId = sceneId ?: throw JsonDataException("Required property 'sceneId' missing at ${reader.path}"),
            state = state ?: throw JsonDataException("Required property 'state' missing at ${reader.path}")
        )
    }

    override fun toJson(writer: JsonWriter, value: RpcSceneState?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("SceneId")
        intAdapter.toJson(writer, value.sceneId)
        writer.name("State")
        rpcSceneStateTypeAdapter.toJson(writer, value.state)
        writer.endObject()
    }

    override fun toString(): String = buildString(40) {
        append("GeneratedJsonAdapter(").append("RpcSceneState").append(')')
    }
}
