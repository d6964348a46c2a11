/*
 * Converts a media source state object to and from a JSON object whose keys are PascalCase names
 * such as "Id" and "PlayerSpeed". The constructor resolves one delegate adapter per value type
 * from the supplied Moshi instance, and both directions reuse these adapters. fromJson matches
 * each incoming key against a fixed option table, gathers the values into locals, and builds the
 * object only after the whole JSON object has been read. toJson writes every property back under
 * the same key names in table order. Six properties are required; the other ten may be absent or
 * null.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v2.source.model

import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v2.model.RpcMediaList
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

/**
 * Delegate adapters are resolved once, when this adapter is built, and then reused for every read
 * and write.
 */
class RpcMediaSourceStateJsonAdapter(moshi: Moshi) : JsonAdapter<RpcMediaSourceState>() {

    /**
     * This text serves only as a label, for example in logs or debugging; it plays no part in
     * reading or writing.
     */
    override fun toString(): String =
        "GeneratedJsonAdapter(RpcMediaSourceState)"

    /**
     * The position of each name is the index that selectName returns, so the when branches in
     * fromJson depend on this order, and inserting or reordering a name means renumbering those
     * branches. Names match exactly, so a lowercase "id" counts as an unknown key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "Id",
        "IsReady",
        "PowerState",
        "Errors",
        "UnavailableCommands",
        "PlayerState",
        "PlayerSpeed",
        "NowPlaying",
        "PlayerPosition",
        "PlayerPositionMetadata",
        "IsRecording",
        "Channel",
        "TunerFrequency",
        "UserMessage",
        "List",
        "SelectedAccountId"
    )

    /**
     * Shared by Id and PlayerPosition; Moshi uses the last argument only to label errors.
     */
    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(
            Int::class.java,
            emptySet(),
            "id"
        )

    /**
     * Shared by IsReady and IsRecording.
     */
    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(
            Boolean::class.java,
            emptySet(),
            "isReady"
        )

    private val rpcMediaPowerStateAdapter: JsonAdapter<RpcMediaPowerState> =
        moshi.adapter(
            RpcMediaPowerState::class.java,
            emptySet(),
            "powerState"
        )

    /**
     * Types.newParameterizedType describes List<RpcMediaSourceErrorState>, so Moshi supplies a
     * collection adapter that reads a JSON array and converts each element with the element type's
     * own adapter.
     */
    private val errorsAdapter: JsonAdapter<List<RpcMediaSourceErrorState>?> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                RpcMediaSourceErrorState::class.java
            ),
            emptySet(),
            "errors"
        )

    private val unavailableCommandsAdapter: JsonAdapter<List<RpcMediaSourceCommand>?> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                RpcMediaSourceCommand::class.java
            ),
            emptySet(),
            "unavailableCommands"
        )

    private val playerStateAdapter: JsonAdapter<List<RpcMediaPlayerState>?> = moshi.adapter(
        Types.newParameterizedType(
            List::class.java,
            RpcMediaPlayerState::class.java
        ),
        emptySet(),
        "playerState"
    )

    private val floatAdapter: JsonAdapter<Float> =
        moshi.adapter(
            Float::class.java,
            emptySet(),
            "playerSpeed"
        )

    private val nowPlayingAdapter: JsonAdapter<RpcMediaNowPlayingMetadata?> =
        moshi.adapter(
            RpcMediaNowPlayingMetadata::class.java,
            emptySet(),
            "nowPlaying"
        )

    private val playerPositionMetadataAdapter: JsonAdapter<RpcMediaPlayerPositionMetadata?> =
        moshi.adapter(
            RpcMediaPlayerPositionMetadata::class.java,
            emptySet(),
            "playerPositionMetadata"
        )

    /**
     * Shared by Channel, TunerFrequency and SelectedAccountId, which are all nullable strings.
     */
    private val stringAdapter: JsonAdapter<String?> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "channel"
        )

    private val userMessageAdapter: JsonAdapter<RpcMediaUserMessage?> =
        moshi.adapter(
            RpcMediaUserMessage::class.java,
            emptySet(),
            "userMessage"
        )

    private val listAdapter: JsonAdapter<List<RpcMediaList>?> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                RpcMediaList::class.java
            ),
            emptySet(),
            "list"
        )

    /**
     * Keys may arrive in any order, and a repeated key overwrites the earlier value, so the last
     * occurrence wins. For example, in {"Id":4,"Extra":1,...} the key "Id" is index 0 and 4 is
     * stored in id, while "Extra" yields -1 and is skipped.
     */
    override fun fromJson(reader: JsonReader): RpcMediaSourceState {
        // Every local starts as null, so after the loop a null means the key never appeared or,
        // for an optional field, arrived as a JSON null.
        var id: Int? = null
        var isReady: Boolean? = null
        var powerState: RpcMediaPowerState? = null
        var errors: List<RpcMediaSourceErrorState>? = null
        var unavailableCommands: List<RpcMediaSourceCommand>? = null
        var playerState: List<RpcMediaPlayerState>? = null
        var playerSpeed: Float? = null
        var nowPlaying: RpcMediaNowPlayingMetadata? = null
        var playerPosition: Int? = null
        var playerPositionMetadata: RpcMediaPlayerPositionMetadata? = null
        var isRecording: Boolean? = null
        var channel: String? = null
        var tunerFrequency: String? = null
        var userMessage: RpcMediaUserMessage? = null
        var list: List<RpcMediaList>? = null
        var selectedAccountId: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // An unknown key needs both its name and its whole value skipped, including
                    // any nested object or array, so that the reader stays aligned on the next
                    // key.
                    reader.skipName()
                    reader.skipValue()
                }
                // A required key rejects a JSON null at this point, with the reader path in the
                // message, rather than leaving the local null to be reported later as missing.
                0 ->
                    id = intAdapter.fromJson(reader)
                        ?: throw JsonDataException("Non-null value 'id' was null at ${reader.path}")
                1 ->
                    isReady = booleanAdapter.fromJson(reader)
                        ?: throw JsonDataException("Non-null value 'isReady' was null at ${reader.path}")
                2 ->
                    powerState = rpcMediaPowerStateAdapter.fromJson(reader)
                        ?: throw JsonDataException("Non-null value 'powerState' was null at ${reader.path}")
                // Optional keys accept null, so an explicit null and an absent key give the same
                // result.
                3 -> errors = errorsAdapter.fromJson(reader)
                4 -> unavailableCommands = unavailableCommandsAdapter.fromJson(reader)
                5 -> playerState = playerStateAdapter.fromJson(reader)
                6 ->
                    playerSpeed = floatAdapter.fromJson(reader)
                        ?: throw JsonDataException("Non-null value 'playerSpeed' was null at ${reader.path}")
                7 -> nowPlaying = nowPlayingAdapter.fromJson(reader)
                8 ->
                    playerPosition = intAdapter.fromJson(reader)
                        ?: throw JsonDataException("Non-null value 'playerPosition' was null at ${reader.path}")
                9 -> playerPositionMetadata = playerPositionMetadataAdapter.fromJson(reader)
                10 ->
                    isRecording = booleanAdapter.fromJson(reader)
                        ?: throw JsonDataException("Non-null value 'isRecording' was null at ${reader.path}")
                11 -> channel = stringAdapter.fromJson(reader)
                12 -> tunerFrequency = stringAdapter.fromJson(reader)
                13 -> userMessage = userMessageAdapter.fromJson(reader)
                14 -> list = listAdapter.fromJson(reader)
                15 -> selectedAccountId = stringAdapter.fromJson(reader)
            }
        }
        // The object must be closed before the result is built, so that the reader sits past this
        // object for any enclosing adapter.
        reader.endObject()
        // The arguments are positional and must follow the constructor's parameter order. Required
        // values are checked here, after the whole object has been read: input that lacks
        // "PlayerSpeed" but is otherwise complete fails with "Required property 'playerSpeed'
        // missing".
        return RpcMediaSourceState(
            id
                ?: throw JsonDataException("Required property 'id' missing at ${reader.path}"),
            isReady
                ?: throw JsonDataException("Required property 'isReady' missing at ${reader.path}"),
            powerState
                ?: throw JsonDataException("Required property 'powerState' missing at ${reader.path}"),
            errors,
            unavailableCommands,
            playerState,
            playerSpeed
                ?: throw JsonDataException("Required property 'playerSpeed' missing at ${reader.path}"),
            nowPlaying,
            playerPosition
                ?: throw JsonDataException("Required property 'playerPosition' missing at ${reader.path}"),
            playerPositionMetadata,
            isRecording
                ?: throw JsonDataException("Required property 'isRecording' missing at ${reader.path}"),
            channel,
            tunerFrequency,
            userMessage,
            list,
            selectedAccountId
        )
    }

    /**
     * Writes all sixteen keys in the option table's order, optional ones included. Whether a null
     * optional value appears as a JSON null or is dropped along with its name depends on the
     * writer's serializeNulls setting. Because every required key is always written, fromJson can
     * read this output back.
     */
    override fun toJson(writer: JsonWriter, value: RpcMediaSourceState?) {
        // A null top-level value is rejected; a caller that needs to write null must wrap this
        // adapter with nullSafe().
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("Id")
        intAdapter.toJson(writer, value.id)
        writer.name("IsReady")
        booleanAdapter.toJson(writer, value.isReady)
        writer.name("PowerState")
        rpcMediaPowerStateAdapter.toJson(writer, value.powerState)
        writer.name("Errors")
        errorsAdapter.toJson(writer, value.errors)
        writer.name("UnavailableCommands")
        unavailableCommandsAdapter.toJson(writer, value.unavailableCommands)
        writer.name("PlayerState")
        playerStateAdapter.toJson(writer, value.playerState)
        writer.name("PlayerSpeed")
        floatAdapter.toJson(writer, value.playerSpeed)
        writer.name("NowPlaying")
        nowPlayingAdapter.toJson(writer, value.nowPlaying)
        writer.name("PlayerPosition")
        intAdapter.toJson(writer, value.playerPosition)
        writer.name("PlayerPositionMetadata")
        playerPositionMetadataAdapter.toJson(writer, value.playerPositionMetadata)
        writer.name("IsRecording")
        booleanAdapter.toJson(writer, value.isRecording)
        writer.name("Channel")
        stringAdapter.toJson(writer, value.channel)
        writer.name("TunerFrequency")
        stringAdapter.toJson(writer, value.tunerFrequency)
        writer.name("UserMessage")
        userMessageAdapter.toJson(writer, value.userMessage)
        writer.name("List")
        listAdapter.toJson(writer, value.list)
        writer.name("SelectedAccountId")
        stringAdapter.toJson(writer, value.selectedAccountId)
        writer.endObject()
    }
}
