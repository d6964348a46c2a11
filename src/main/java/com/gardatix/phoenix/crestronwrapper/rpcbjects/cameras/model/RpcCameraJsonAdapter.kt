/*
 * Converts RpcCamera objects to and from JSON objects whose keys match the options table. The
 * constructor takes one delegate adapter per property type from the given Moshi instance, and
 * fromJson and toJson share those delegates. Reading stores each matched key in a local variable
 * and skips unknown keys. It then builds the camera and fails if any of six required properties is
 * missing. Writing emits all seventeen keys in the options order.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.cameras.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class RpcCameraJsonAdapter(
    moshi: Moshi
) : JsonAdapter<RpcCamera>() {
    /**
     * Each key's position here is its branch number in fromJson's when, so "Id" is 0 and
     * "SnapshotUriInternal" is 8. Add a new key at the end together with a matching branch, or
     * later keys would be read into the wrong variables. Matching is exact, so a lower-case "id"
     * counts as unknown and is skipped.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("Id",
        "RoomId",
        "Name",
        "DefaultInternalStreamProfileName",
        "DefaultExternalStreamProfileName",
        "Username",
        "Password",
        "Streams",
        "SnapshotUriInternal",
        "SnapshotUriExternal",
        "SupportedCapabilities",
        "ControlFlip",
        "StreamMirror",
        "StreamRotation",
        "SupportedCommands",
        "DeviceState",
        "Errors")

    /**
     * A single int adapter serves both Id and RoomId, so any change to it affects both.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.javaPrimitiveType,
        emptySet(), "id")

    /**
     * This non-null string adapter is shared by Name and SnapshotUriInternal, the two text fields
     * that fromJson treats as required.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
        emptySet(), "name")

    /**
     * Serves the five optional text fields: both default stream profile names, Username, Password
     * and SnapshotUriExternal.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
        emptySet(), "defaultInternalStreamProfileName")

    /**
     * The parameterized List type lets Moshi look up the element adapter for RpcStreamProfile. The
     * capability, flip, mirror, command and error lists below are built the same way.
     */
    private val streamProfilesAdapter: JsonAdapter<List<RpcStreamProfile>?> = moshi.adapter<List<RpcStreamProfile>?>(Types.newParameterizedType(List::class.java, RpcStreamProfile::class.java),
        emptySet(), "streams")

    private val capabilitiesAdapter: JsonAdapter<List<RpcCameraCapability>?> = moshi.adapter<List<RpcCameraCapability>?>(Types.newParameterizedType(List::class.java, RpcCameraCapability::class.java),
        emptySet(), "supportedCapabilities")

    private val controlFlipsAdapter: JsonAdapter<List<RpcCameraControlFlip>?> = moshi.adapter<List<RpcCameraControlFlip>?>(Types.newParameterizedType(List::class.java, RpcCameraControlFlip::class.java),
        emptySet(), "controlFlip")

    private val streamMirrorsAdapter: JsonAdapter<List<RpcCameraStreamMirror>?> = moshi.adapter<List<RpcCameraStreamMirror>?>(Types.newParameterizedType(List::class.java, RpcCameraStreamMirror::class.java),
        emptySet(), "streamMirror")

    /**
     * StreamRotation is a single enum value, and fromJson rejects it when it is null or missing.
     */
    private val streamRotationAdapter: JsonAdapter<RpcCameraStreamRotation> = moshi.adapter<RpcCameraStreamRotation>(RpcCameraStreamRotation::class.java,
        emptySet(), "streamRotation")

    private val commandsAdapter: JsonAdapter<List<RpcCameraCommand>?> = moshi.adapter<List<RpcCameraCommand>?>(Types.newParameterizedType(List::class.java, RpcCameraCommand::class.java),
        emptySet(), "supportedCommands")

    /**
     * DeviceState is likewise a required single enum value.
     */
    private val deviceStateAdapter: JsonAdapter<RpcCameraDeviceStateType> = moshi.adapter<RpcCameraDeviceStateType>(RpcCameraDeviceStateType::class.java,
        emptySet(), "deviceState")

    private val errorsAdapter : JsonAdapter<List<RpcCameraError>?> = moshi.adapter<List<RpcCameraError>?>(Types.newParameterizedType(List::class.java, RpcCameraError::class.java),
        emptySet(), "errors")

    override fun toString(): String = "GeneratedJsonAdapter(RpcCamera)"

    /**
     * Reads one JSON object in a single pass into nullable locals. Keys may arrive in any order,
     * and a repeated key keeps its last value. Required fields are checked only after the whole
     * object has been read.
     */
    override fun fromJson(reader: JsonReader): RpcCamera {
        var id: Int? = null
        var roomId: Int? = null
        var name: String? = null
        var defaultInternalStreamProfileName: String? = null
        var defaultExternalStreamProfileName: String? = null
        var username: String? = null
        var password: String? = null
        var streamProfiles: List<RpcStreamProfile>? = null
        var snapshotUriInternal: String? = null
        var snapshotUriExternal: String? = null
        var capabilities: List<RpcCameraCapability>? = null
        var controlFlips: List<RpcCameraControlFlip>? = null
        var streamMirrors: List<RpcCameraStreamMirror>? = null

        var streamRotation: RpcCameraStreamRotation? = null
        var commands: List<RpcCameraCommand>? = null
        var deviceStateType: RpcCameraDeviceStateType? = null
        var cameraErrors: List<RpcCameraError>? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the key's index in options, or -1 for an unlisted key, which
            // falls to the else branch.
            when (reader.selectName(options)) {
                // For a required field, a JSON null present here fails with "Non-null value". An
                // absent key fails later, at the constructor call, with "Required property ...
                // missing".
                0 -> id = intAdapter.fromJson(reader)
                    ?: throw JsonDataException("Non-null value 'id' was null at ${reader.path}")
                1 -> roomId = intAdapter.fromJson(reader)
                    ?: throw JsonDataException("Non-null value 'roomId' was null at ${reader.path}")
                2 -> name = stringAdapter.fromJson(reader)
                    ?: throw JsonDataException("Non-null value 'name' was null at ${reader.path}")
                // Optional fields take whatever the nullable adapter returns, including null, with
                // no check.
                3 -> defaultInternalStreamProfileName = nullableStringAdapter.fromJson(reader)
                4 -> defaultExternalStreamProfileName = nullableStringAdapter.fromJson(reader)
                5 -> username = nullableStringAdapter.fromJson(reader)
                6 -> password = nullableStringAdapter.fromJson(reader)
                7 -> streamProfiles = streamProfilesAdapter.fromJson(reader)
                // Unlike SnapshotUriExternal, the internal snapshot URI is required, so it uses
                // the non-null adapter plus a null check.
                8 -> snapshotUriInternal = stringAdapter.fromJson(reader)
                    ?: throw JsonDataException("Non-null value 'snapshotUriInternal' was null at ${reader.path}")
                9 -> snapshotUriExternal = nullableStringAdapter.fromJson(reader)
                10 -> capabilities = capabilitiesAdapter.fromJson(reader)
                11 -> controlFlips = controlFlipsAdapter.fromJson(reader)
                12 -> streamMirrors = streamMirrorsAdapter.fromJson(reader)
                13 -> streamRotation = streamRotationAdapter.fromJson(reader)
                    ?: throw JsonDataException("Non-null value 'streamRotation' was null at ${reader.path}")
                14 -> commands = commandsAdapter.fromJson(reader)
                15 -> deviceStateType = deviceStateAdapter.fromJson(reader)
                    ?: throw JsonDataException("Non-null value 'deviceState' was null at ${reader.path}")
                16 -> cameraErrors = errorsAdapter.fromJson(reader)
                else -> {
                    // Skipping both the name and the value keeps the reader on the next key. For
                    // an unknown object or array, skipValue consumes the whole nested structure.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // This call leaves the reader just past this object, which matters when cameras are read
        // as elements of RpcCameraList's Cameras array.
        reader.endObject()

        // Required checks run in argument order, so if both Id and Name are absent, the error
        // names 'id'. Optional keys that never appeared stay null.
        return RpcCamera(
            id = id ?: throw JsonDataException(
                "Required property 'id' missing at ${reader.path}"
            ),
            roomId = roomId ?: throw JsonDataException(
                "Required property 'roomId' missing at ${reader.path}"
            ),
            name = name ?: throw JsonDataException(
                "Required property 'name' missing at ${reader.path}"
            ),
            defaultInternalStreamProfileName = defaultInternalStreamProfileName,
            defaultExternalStreamProfileName = defaultExternalStreamProfileName,
            username = username,
            password = password,
            streams = streamProfiles,
            snapshotUriInternal = snapshotUriInternal ?: throw JsonDataException(
                "Required property 'snapshotUriInternal' missing at ${reader.path}"
            ),
            snapshotUriExternal = snapshotUriExternal,
            supportedCapabilities = capabilities,
            controlFlip = controlFlips,
            streamMirror = streamMirrors,
            streamRotation = streamRotation ?: throw JsonDataException(
                "Required property 'streamRotation' missing at ${reader.path}"
            ),
            supportedCommands = commands,
            deviceState = deviceStateType ?: throw JsonDataException(
                "Required property 'deviceState' missing at ${reader.path}"
            ),
            errors = cameraErrors
        )
    }

    /**
     * Writes a non-null RpcCamera as one object, with keys in the same order as the options table.
     */
    override fun toJson(writer: JsonWriter, value: RpcCamera?) {
        if (value == null) {
            // Rejects null instead of writing a JSON null. As the message says, callers that need
            // nullable cameras wrap this adapter with nullSafe().
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("Id")
        intAdapter.toJson(writer, value.id)
        writer.name("RoomId")
        intAdapter.toJson(writer, value.roomId)
        writer.name("Name")
        stringAdapter.toJson(writer, value.name)
        writer.name("DefaultInternalStreamProfileName")
        // Null optional values still go through their adapter. Whether the key then appears with
        // null or is dropped depends on the writer's serializeNulls setting.
        nullableStringAdapter.toJson(writer, value.defaultInternalStreamProfileName)
        writer.name("DefaultExternalStreamProfileName")
        nullableStringAdapter.toJson(writer, value.defaultExternalStreamProfileName)
        writer.name("Username")
        nullableStringAdapter.toJson(writer, value.username)
        writer.name("Password")
        nullableStringAdapter.toJson(writer, value.password)
        writer.name("Streams")
        streamProfilesAdapter.toJson(writer, value.streams)
        writer.name("SnapshotUriInternal")
        stringAdapter.toJson(writer, value.snapshotUriInternal)
        writer.name("SnapshotUriExternal")
        nullableStringAdapter.toJson(writer, value.snapshotUriExternal)
        writer.name("SupportedCapabilities")
        capabilitiesAdapter.toJson(writer, value.supportedCapabilities)
        writer.name("ControlFlip")
        controlFlipsAdapter.toJson(writer, value.controlFlip)
        writer.name("StreamMirror")
        streamMirrorsAdapter.toJson(writer, value.streamMirror)
        writer.name("StreamRotation")
        streamRotationAdapter.toJson(writer, value.streamRotation)
        writer.name("SupportedCommands")
        commandsAdapter.toJson(writer, value.supportedCommands)
        writer.name("DeviceState")
        deviceStateAdapter.toJson(writer, value.deviceState)
        writer.name("Errors")
        errorsAdapter.toJson(writer, value.errors)
        writer.endObject()
    }
}
