/*
 * Converts between the JSON form of a media source and the RpcMediaSource model, in both
 * directions, using Moshi's streaming reader and writer. The constructor looks up one child
 * adapter from the given Moshi per value type, and both directions share these adapters. fromJson
 * walks the object's keys in any order and collects each value into a local, then checks the
 * required fields once the object is closed. toJson writes all fourteen keys in a fixed order. The
 * keys are the capitalised JSON names, while the model uses camel-case property names.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v2.source.model

import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v5.model.RpcMediaSourceAccount
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class RpcMediaSourceJsonAdapter(moshi: Moshi) : JsonAdapter<RpcMediaSource>() {

    /**
     * The position of each name in this list is the index that selectName returns and that the
     * branches in fromJson match on. Reordering or inserting a name therefore sends values to the
     * wrong field unless every branch index changes with it. Names are matched exactly, so a key
     * "id" is treated as unknown.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "Id",
        "Name",
        "TargetUserInterface",
        "HasAudio",
        "HasVideo",
        "IconId",
        "IconKey",
        "SupportedCommands",
        "CustomCommands",
        "LocalAddress",
        "ProviderId",
        "OwnerDeviceId",
        "HasCustomUserInterface",
        "Accounts"
    )

    /**
     * The last argument labels the lookup and only affects error text. The same adapter serves
     * both Id and IconId.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "id")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "name")
    private val rpcMediaSourceTargetUserInterfaceAdapter: JsonAdapter<RpcMediaSourceTargetUserInterface> =
        moshi.adapter(RpcMediaSourceTargetUserInterface::class.java, emptySet(), "targetUserInterface")
    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.java, emptySet(), "hasAudio")
    /**
     * One nullable string adapter is shared by IconKey, LocalAddress and ProviderId.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "iconKey")
    private val nullableListOfRpcMediaSourceCommandAdapter: JsonAdapter<List<RpcMediaSourceCommand>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, RpcMediaSourceCommand::class.java), emptySet(), "supportedCommands")
    private val nullableListOfRpcMediaSourceCustomCommandAdapter: JsonAdapter<List<RpcMediaSourceCustomCommand>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, RpcMediaSourceCustomCommand::class.java), emptySet(), "customCommands")
    /**
     * javaObjectType asks for the boxed Integer so that a JSON null can map to a Kotlin null.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "ownerDeviceId")
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(Boolean::class.javaObjectType, emptySet(), "hasCustomUserInterface")
    private val nullableListOfRpcMediaSourceAccountAdapter: JsonAdapter<List<RpcMediaSourceAccount>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, RpcMediaSourceAccount::class.java), emptySet(), "accounts")

    override fun fromJson(reader: JsonReader): RpcMediaSource {
        // Every local starts as null, meaning "not seen yet". If a key appears twice, the later
        // value overwrites the earlier one.
        var id: Int? = null
        var name: String? = null
        var targetUserInterface: RpcMediaSourceTargetUserInterface? = null
        var hasAudio: Boolean? = null
        var hasVideo: Boolean? = null
        var iconId: Int? = null
        var iconKey: String? = null
        var supportedCommands: List<RpcMediaSourceCommand>? = null
        var customCommands: List<RpcMediaSourceCustomCommand>? = null
        var localAddress: String? = null
        var providerId: String? = null
        var ownerDeviceId: Int? = null
        var hasCustomUserInterface: Boolean? = null
        var accounts: List<RpcMediaSourceAccount>? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // selectName consumes the key and returns its index in options, or -1 when the key is
            // not listed.
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null for a required field fails right here. The failure
                    // includes the path of the offending value, which is more precise than the
                    // missing-property check after the loop.
                    id = intAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'id' was null at ${reader.path}")
                }
                1 -> {
                    name = stringAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'name' was null at ${reader.path}")
                }
                2 -> {
                    targetUserInterface = rpcMediaSourceTargetUserInterfaceAdapter.fromJson(reader)
                        ?: throw JsonDataException("Non-null value 'targetUserInterface' was null at ${reader.path}")
                }
                3 -> {
                    hasAudio = booleanAdapter.fromJson(reader)
                        ?: throw JsonDataException("Non-null value 'hasAudio' was null at ${reader.path}")
                }
                4 -> {
                    hasVideo = booleanAdapter.fromJson(reader)
                        ?: throw JsonDataException("Non-null value 'hasVideo' was null at ${reader.path}")
                }
                5 -> {
                    iconId = intAdapter.fromJson(reader)
                        ?: throw JsonDataException("Non-null value 'iconId' was null at ${reader.path}")
                }
                // For optional fields, an explicit null and an absent key both end up as null in
                // the model; the two cases cannot be told apart afterwards.
                6 -> iconKey = nullableStringAdapter.fromJson(reader)

                7 -> supportedCommands = nullableListOfRpcMediaSourceCommandAdapter.fromJson(reader)

                8 -> customCommands = nullableListOfRpcMediaSourceCustomCommandAdapter.fromJson(reader)

                9 -> localAddress = nullableStringAdapter.fromJson(reader)

                10 -> providerId = nullableStringAdapter.fromJson(reader)

                11 -> ownerDeviceId = nullableIntAdapter.fromJson(reader)

                12 -> hasCustomUserInterface = nullableBooleanAdapter.fromJson(reader)

                13 -> accounts = nullableListOfRpcMediaSourceAccountAdapter.fromJson(reader)

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // The value must be skipped as well as the name; otherwise the next hasNext or
                    // selectName call would land on the unread value.
                    reader.skipValue()
                }
            }
        }
        // The object is closed before validation, so a missing-property message reports the
        // object's own path, for example "$" for a top-level object.
        reader.endObject()
        // Required fields are checked in declaration order, and the first gap throws. For example,
        // {"Id":1,"Name":"TV"} with no TargetUserInterface fails on 'targetUserInterface' before
        // hasAudio is looked at.
        return RpcMediaSource(
            id = id ?: throw JsonDataException("Required property 'id' missing at ${reader.path}"),
            name = name ?: throw JsonDataException("Required property 'name' missing at ${reader.path}"),
            targetUserInterface = targetUserInterface
                ?: throw JsonDataException("Required property 'targetUserInterface' missing at ${reader.path}"),
            hasAudio = hasAudio ?: throw JsonDataException("Required property 'hasAudio' missing at ${reader.path}"),
            hasVideo = hasVideo ?: throw JsonDataException("Required property 'hasVideo' missing at ${reader.path}"),
            iconId = iconId ?: throw JsonDataException("Required property 'iconId' missing at ${reader.path}"),
            iconKey = iconKey,
            supportedCommands = supportedCommands,
            customCommands = customCommands,
            localAddress = localAddress,
            providerId = providerId,
            ownerDeviceId = ownerDeviceId,
            hasCustomUserInterface = hasCustomUserInterface,
            accounts = accounts
        )
    }

    /**
     * This adapter refuses null itself, so callers that may pass null must wrap it with nullSafe,
     * as the message says.
     */
    override fun toJson(writer: JsonWriter, value: RpcMediaSource?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys are written in the same order as options, and every key is written even when its
        // value is null.
        writer.beginObject()
        writer.name("Id")
        intAdapter.toJson(writer, value.id)
        writer.name("Name")
        stringAdapter.toJson(writer, value.name)
        writer.name("TargetUserInterface")
        rpcMediaSourceTargetUserInterfaceAdapter.toJson(writer, value.targetUserInterface)
        writer.name("HasAudio")
        booleanAdapter.toJson(writer, value.hasAudio)
        writer.name("HasVideo")
        booleanAdapter.toJson(writer, value.hasVideo)
        writer.name("IconId")
        intAdapter.toJson(writer, value.iconId)
        writer.name("IconKey")
        // Whether a null value is emitted or dropped along with its name is decided by the
        // writer's serializeNulls setting, not by this adapter.
        nullableStringAdapter.toJson(writer, value.iconKey)
        writer.name("SupportedCommands")
        nullableListOfRpcMediaSourceCommandAdapter.toJson(writer, value.supportedCommands)
        writer.name("CustomCommands")
        nullableListOfRpcMediaSourceCustomCommandAdapter.toJson(writer, value.customCommands)
        writer.name("LocalAddress")
        nullableStringAdapter.toJson(writer, value.localAddress)
        writer.name("ProviderId")
        nullableStringAdapter.toJson(writer, value.providerId)
        writer.name("OwnerDeviceId")
        nullableIntAdapter.toJson(writer, value.ownerDeviceId)
        writer.name("HasCustomUserInterface")
        nullableBooleanAdapter.toJson(writer, value.hasCustomUserInterface)
        writer.name("Accounts")
        nullableListOfRpcMediaSourceAccountAdapter.toJson(writer, value.accounts)
        writer.endObject()
    }

    /**
     * Returns a fixed label naming the model type, which helps identify this adapter in logs and
     * error messages.
     */
    override fun toString(): String = "GeneratedJsonAdapter(RpcMediaSource)"
}
