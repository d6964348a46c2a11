/*
 * Converts between JSON objects and RpcScene values using Moshi. It fetches one child adapter per
 * property type from the Moshi instance at construction, and both directions share them. fromJson
 * matches keys against a fixed name table, collects the values into local nullables and builds the
 * RpcScene only after the whole object is read. toJson writes the same ten keys in table order. A
 * required property fails with JsonDataException whether it is present as null or absent.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.scenes.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class RpcSceneJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<RpcScene>() {

    /**
     * Position in this table is the index selectName returns, so the when branches in fromJson
     * must stay in the same order; matching is exact, so a key spelled id instead of Id is treated
     * as unknown.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "Id",
            "Type",
            "SceneName",
            "RoomId",
            "IconId",
            "VisibleInRooms",
            "Capabilities",
            "RampTime",
            "RecallTimeout",
            "CustomIconName",
        )

    /**
     * Shared by Id, RoomId, RampTime and RecallTimeout; the last argument is a field name Moshi
     * uses when reporting this lookup.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.java,
        emptySet(),
        "id",
    )

    private val rpcSceneTypeAdapter: JsonAdapter<RpcSceneType> = moshi.adapter(
        RpcSceneType::class.java,
        emptySet(),
        "sceneType",
    )

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "sceneName",
    )

    private val rpcSceneIconAdapter: JsonAdapter<RpcSceneIcon?> = moshi.adapter(
        RpcSceneIcon::class.java,
        emptySet(),
        "iconId",
    )

    /**
     * The element type is the boxed Integer because list elements must be objects; a JSON null for
     * the whole list yields a null property rather than an error.
     */
    private val nullableListOfIntAdapter: JsonAdapter<List<Int>?> = moshi.adapter(
        Types.newParameterizedType(List::class.java, Int::class.javaObjectType),
        emptySet(),
        "visibleInRooms",
    )

    private val nullableListOfRpcSceneCapabilityAdapter: JsonAdapter<List<RpcSceneCapability>?> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, RpcSceneCapability::class.java),
            emptySet(),
            "capabilities",
        )

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(),
        "customIconName",
    )

    override fun fromJson(reader: JsonReader): RpcScene {
        // Every slot starts null, so after the loop null means the key never appeared; a repeated
        // key simply overwrites the earlier value.
        var id: Int? = null
        var sceneType: RpcSceneType? = null
        var sceneName: String? = null
        var iconId: RpcSceneIcon? = null
        var visibleInRooms: List<Int>? = null
        var capabilities: List<RpcSceneCapability>? = null
        var roomId: Int? = null
        var rampTime: Int? = null
        var recallTimeout: Int? = null
        var customIconName: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Returns the matched table index and consumes the name, or returns -1 without
            // consuming it, which is why the unknown branch calls skipName.
            when (reader.selectName(options)) {
                // A JSON null for a required key fails here at once, with the reader path naming
                // the offending value.
                0 -> id = intAdapter.fromJson(reader) ?: throw JsonDataException(
                    "Non-null value 'id' was null at " + reader.path,
                )
                1 -> sceneType = rpcSceneTypeAdapter.fromJson(reader) ?: throw JsonDataException(
                    "Non-null value 'sceneType' was null at " + reader.path,
                )
                2 -> sceneName = stringAdapter.fromJson(reader) ?: throw JsonDataException(
                    "Non-null value 'sceneName' was null at " + reader.path,
                )
                3 -> roomId = intAdapter.fromJson(reader) ?: throw JsonDataException(
                    "Non-null value 'roomId' was null at " + reader.path,
                )
                4 -> iconId = rpcSceneIconAdapter.fromJson(reader) ?: throw JsonDataException(
                    "Non-null value 'iconId' was null at " + reader.path,
                )
                // The three nullable properties accept null and absence alike, and both end as a
                // null property.
                5 -> visibleInRooms = nullableListOfIntAdapter.fromJson(reader)
                6 -> capabilities = nullableListOfRpcSceneCapabilityAdapter.fromJson(reader)
                7 -> rampTime = intAdapter.fromJson(reader) ?: throw JsonDataException(
                    "Non-null value 'rampTime' was null at " + reader.path,
                )
                8 -> recallTimeout = intAdapter.fromJson(reader) ?: throw JsonDataException(
                    "Non-null value 'recallTimeout' was null at " + reader.path,
                )
                9 -> customIconName = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Skipping the value keeps the reader aligned, so the next hasNext sees the
                    // following name whatever nesting the unknown value has.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Missing required keys are checked in argument order, so for input {"Id":5,"RoomId":2}
        // the first failure reported is sceneType, with path $ at the top level.
        return RpcScene(
            id = id ?: throw JsonDataException("Required property 'id' missing at " + reader.path),
            sceneType = sceneType ?: throw JsonDataException(
                "Required property 'sceneType' missing at " + reader.path,
            ),
            sceneName = sceneName ?: throw JsonDataException(
                "Required property 'sceneName' missing at " + reader.path,
            ),
            roomId = roomId ?: throw JsonDataException("Required property 'roomId' missing at " + reader.path),
            iconId = iconId ?: throw JsonDataException("Required property 'iconId' missing at " + reader.path),
            visibleInRooms = visibleInRooms,
            capabilities = capabilities,
            rampTime = rampTime ?: throw JsonDataException(
                "Required property 'rampTime' missing at " + reader.path,
            ),
            recallTimeout = recallTimeout ?: throw JsonDataException(
                "Required property 'recallTimeout' missing at " + reader.path,
            ),
            customIconName = customIconName,
        )
    }

    /**
     * Writes all ten names in table order each time; whether null optional values appear as null
     * or are dropped depends on the writer's serializeNulls setting.
     */
    override fun toJson(writer: JsonWriter, value: RpcScene?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("Id")
        intAdapter.toJson(writer, value.id)
        writer.name("Type")
        rpcSceneTypeAdapter.toJson(writer, value.sceneType)
        writer.name("SceneName")
        stringAdapter.toJson(writer, value.sceneName)
        writer.name("RoomId")
        intAdapter.toJson(writer, value.roomId)
        writer.name("IconId")
        rpcSceneIconAdapter.toJson(writer, value.iconId)
        writer.name("VisibleInRooms")
        nullableListOfIntAdapter.toJson(writer, value.visibleInRooms)
        writer.name("Capabilities")
        nullableListOfRpcSceneCapabilityAdapter.toJson(writer, value.capabilities)
        writer.name("RampTime")
        intAdapter.toJson(writer, value.rampTime)
        writer.name("RecallTimeout")
        intAdapter.toJson(writer, value.recallTimeout)
        writer.name("CustomIconName")
        nullableStringAdapter.toJson(writer, value.customIconName)
        writer.endObject()
    }

    /**
     * Returns GeneratedJsonAdapter(RpcScene); 39 is just the builder's initial capacity.
     */
    override fun toString(): String = buildString(39) {
        append("GeneratedJsonAdapter(").append("RpcScene").append(')')
    }
}
