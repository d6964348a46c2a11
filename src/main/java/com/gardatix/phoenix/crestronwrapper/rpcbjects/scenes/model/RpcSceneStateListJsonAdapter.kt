/*
 * Reads and writes RpcSceneStateList with Moshi, combining a list adapter, whose elements use
 * whatever adapter Moshi resolves for RpcSceneState, with a Long adapter. Unlike the revstamp,
 * SceneStates may be absent or null and then stays null. A null or missing StateRevstamp throws
 * JsonDataException. Writing always emits SceneStates before StateRevstamp.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.scenes.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class RpcSceneStateListJsonAdapter(
    moshi: Moshi
) : JsonAdapter<RpcSceneStateList>() {
    private val options: JsonReader.Options = JsonReader.Options.of("SceneStates", "StateRevstamp")

    /**
     * The element type is RpcSceneState, so each array entry follows that type's rules, and one
     * bad entry fails reading of the whole list.
     */
    private val nullableListOfRpcSceneStateAdapter: JsonAdapter<List<RpcSceneState>?> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, RpcSceneState::class.java),
            emptySet(),
            "sceneStates"
        )

    /**
     * Reading as Long accepts revstamps beyond Int range, such as 5000000000.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(), "stateRevstamp")

    override fun fromJson(reader: JsonReader): RpcSceneStateList {
        var sceneStates: List<RpcSceneState>? = null
        var stateRevstamp: Long? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // There is no null check, so a JSON null and a missing key both leave sceneStates
                // null, and an empty array gives an empty list.
                0 -> sceneStates = nullableListOfRpcSceneStateAdapter.fromJson(reader)
                // A repeated key keeps the last value read, as with SceneStates.
                1 -> stateRevstamp = longAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'stateRevstamp' was null at ${reader.path}")
                -1 -> {
                    // Unknown keys and their values are skipped in full, so extra fields never
                    // break parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Only the revstamp is verified here, because the list is allowed to be null.
        return RpcSceneStateList(
            sceneStates = sceneStates,
            stateRevstamp = stateRevstamp ?: throw JsonDataException("Required property 'stateRevstamp' missing at ${reader.path}")
        )
    }

    override fun toJson(writer: JsonWriter, value: RpcSceneStateList?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("SceneStates")
        nullableListOfRpcSceneStateAdapter.toJson(writer, value.sceneStates)
        writer.name("StateRevstamp")
        longAdapter.toJson(writer, value.stateRevstamp)
        writer.endObject()
    }

    override fun toString(): String = buildString(40) {
        append("GeneratedJsonAdapter(").append("RpcSceneStateList").append(')')
    }
}
