/*
 * Reads and writes RpcCameraList as a JSON object with a nullable Cameras array and a required
 * CameraListRevstamp number. Each camera element is decoded by whatever adapter the given Moshi
 * instance supplies for RpcCamera.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.cameras.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class RpcCameraListJsonAdapter(
    moshi: Moshi
) : JsonAdapter<RpcCameraList>() {
    private val options: JsonReader.Options = JsonReader.Options.of("Cameras",
        "CameraListRevstamp")

    private val camerasAdapter: JsonAdapter<List<RpcCamera>?> = moshi.adapter<List<RpcCamera>?>(Types.newParameterizedType(List::class.java, RpcCamera::class.java),
        emptySet(), "cameras")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter<Long>(Long::class.javaPrimitiveType,
        emptySet(), "cameraListRevstamp")

    override fun toString(): String = "GeneratedJsonAdapter(RpcCameraList)"

    override fun fromJson(reader: JsonReader): RpcCameraList {
        var cameras: List<RpcCamera>? = null
        var cameraListRevstamp: Long? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A null or absent Cameras key leaves cameras null, because only the revision
                // stamp is enforced.
                0 -> cameras = camerasAdapter.fromJson(reader)
                1 -> cameraListRevstamp = longAdapter.fromJson(reader) ?:
                        throw JsonDataException("Non-null value 'cameraListRevstamp' was null at ${reader.path}")
                else -> {
                    // Unknown keys are skipped along with their values, so extra fields from the
                    // sender do not stop parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // Throws if CameraListRevstamp never appeared; a JSON null for it has already failed
        // inside the loop.
        return RpcCameraList(
            cameras = cameras,
            cameraListRevstamp = cameraListRevstamp ?: throw JsonDataException(
                "Required property 'cameraListRevstamp' missing at ${reader.path}")
        )
    }

    /**
     * Writes both keys in a fixed order, and a null cameras list goes through the list adapter as
     * null.
     */
    override fun toJson(writer: JsonWriter, value: RpcCameraList?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("Cameras")
        camerasAdapter.toJson(writer, value.cameras)
        writer.name("CameraListRevstamp")
        longAdapter.toJson(writer, value.cameraListRevstamp)
        writer.endObject()
    }
}
