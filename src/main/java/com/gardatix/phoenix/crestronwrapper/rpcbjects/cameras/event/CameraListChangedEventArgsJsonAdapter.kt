/*
 * Reads and writes CameraListChangedEventArgs as JSON through Moshi, mapping the three capitalised
 * JSON keys to the class fields. fromJson walks the object once, matches each key by its index in
 * options, and hands the value to a per-field adapter that the constructor builds from the given
 * Moshi instance. The two lists may be missing or null, but revstamp must be present and non-null,
 * or a JsonDataException is thrown. toJson writes all three keys every time and rejects a null
 * value.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.cameras.event

import com.gardatix.phoenix.crestronwrapper.rpcbjects.cameras.model.RpcCamera
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

internal class CameraListChangedEventArgsJsonAdapter(moshi: Moshi) : JsonAdapter<CameraListChangedEventArgs>() {
    /**
     * The key order here fixes the indexes 0, 1 and 2 matched in fromJson, so reordering it
     * without changing the when branches swaps fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("RemovedCameraIds",
            "AddedOrUpdatedCameras",
            "CameraListRevstamp")

    private val nullableIntArrayAdapter: JsonAdapter<IntArray?> = moshi.adapter(IntArray::class.java,
            emptySet(), "removedCameraIds")

    private val nullableListOfRpcCameraAdapter: JsonAdapter<List<RpcCamera>?> = moshi.adapter(Types.newParameterizedType(List::class.java,
            RpcCamera::class.java), emptySet(), "addedOrUpdatedCameras")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java,
            emptySet(), "revstamp")

    override fun fromJson(reader: JsonReader): CameraListChangedEventArgs {
        var removedCameraIds: IntArray? = null
        var addedOrUpdatedCameras: List<RpcCamera>? = null
        // revstamp starts as a nullable Long so that a missing key can be told apart from a real
        // value of 0.
        var revstamp: Long? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns -1 for any key not in options; for example, an extra "Foo" key is
            // skipped rather than failing the parse.
            when (reader.selectName(options)) {
                0 -> {
                    // RemovedCameraIds
                    removedCameraIds = nullableIntArrayAdapter.fromJson(reader)
                }
                1 -> {
                    // AddedOrUpdatedCameras
                    addedOrUpdatedCameras = nullableListOfRpcCameraAdapter.fromJson(reader)
                }
                2 -> {
                    // CameraListRevstamp
                    revstamp = longAdapter.fromJson(reader)
                            ?: throw JsonDataException("Non-null value 'revstamp' was null at ${reader.path}")
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A key seen twice keeps its last value, and a null list stays null rather than becoming
        // empty.
        return CameraListChangedEventArgs(
                removedCameraIds = removedCameraIds,
                addedOrUpdatedCameras = addedOrUpdatedCameras,
                revstamp = revstamp
                        ?: throw JsonDataException("Required property 'revstamp' missing at ${reader.path}"))
    }

    override fun toJson(writer: JsonWriter, value: CameraListChangedEventArgs?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("RemovedCameraIds")
        nullableIntArrayAdapter.toJson(writer, value.removedCameraIds)
        writer.name("AddedOrUpdatedCameras")
        nullableListOfRpcCameraAdapter.toJson(writer, value.addedOrUpdatedCameras)
        writer.name("CameraListRevstamp")
        longAdapter.toJson(writer, value.revstamp)
        writer.endObject()
    }

    /**
     * The capacity 47 only presizes the builder; the text is
     * GeneratedJsonAdapter(CameraListChangedEventArgs).
     */
    override fun toString(): String = buildString(47) { append("GeneratedJsonAdapter").append("(").append("CameraListChangedEventArgs").append(")") }
}
