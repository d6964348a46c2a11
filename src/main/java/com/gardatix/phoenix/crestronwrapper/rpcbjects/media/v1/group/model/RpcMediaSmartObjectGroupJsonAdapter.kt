/*
 * Reads and writes RpcMediaSmartObjectGroup as a JSON object with Moshi. The constructor fetches
 * one adapter per property type from the supplied Moshi instance, and fromJson and toJson share
 * them. fromJson collects each recognised key into a nullable local, then builds the group after
 * the closing brace, so both null values and missing keys for required properties end in
 * JsonDataException. toJson writes all fourteen keys in a fixed order.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.group.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class RpcMediaSmartObjectGroupJsonAdapter(
    moshi: Moshi
) : JsonAdapter<RpcMediaSmartObjectGroup>() {
    /**
     * The position of each key is the index that selectName returns, so the when branches 0 to 13
     * depend on this order; reordering or inserting a key here means renumbering them.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("Id", "Name", "Capabilities",
            "Rooms", "Sources", "CanPowerOn", "ActiveSources", "ProblemSources", "IsMuted",
            "IsPoweredOn", "SleepTimeRemaining", "Volume", "AudioSources", "VideoSources")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "id")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "name")

    /**
     * List elements use the boxed Integer type because a parameterised type cannot take the
     * primitive int. This adapter and listOfIntAdapter differ only in the nullability they
     * declare, and the non-null one is enforced by the elvis checks in fromJson.
     */
    private val nullableListOfIntAdapter: JsonAdapter<List<Int>?> = moshi.adapter(Types.newParameterizedType(List::class.java, Int::class.javaObjectType), emptySet(), "rooms")

    private val listOfIntAdapter: JsonAdapter<List<Int>> = moshi.adapter(Types.newParameterizedType(List::class.java, Int::class.javaObjectType), emptySet(), "sources")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(), "canPowerOn")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(), "sleepTimeRemaining")

    /**
     * Moshi's byte adapter accepts whole numbers from -128 to 255 and stores them as a signed
     * byte, so a JSON volume of 200 becomes -56, and toJson writes it back masked with 0xff as
     * 200.
     */
    private val byteAdapter: JsonAdapter<Byte> = moshi.adapter(Byte::class.java, emptySet(), "volume")

    override fun toString(): String = "GeneratedJsonAdapter(RpcMediaSmartObjectGroup)"

    override fun fromJson(reader: JsonReader): RpcMediaSmartObjectGroup {
        var id: Int? = null
        var name: String? = null
        var capabilities: Int? = null
        var rooms: List<Int>? = null
        var sources: List<Int>? = null
        var canPowerOn: Boolean? = null
        var activeSources: List<Int>? = null
        var problemSources: List<Int>? = null
        var isMuted: Boolean? = null
        var isPoweredOn: Boolean? = null
        var sleepTimeRemaining: Long? = null
        var volume: Byte? = null
        var audioSources: List<Int>? = null
        var videoSources: List<Int>? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns -1 for a key not in options, and such a key is skipped together
            // with its value. A key that appears twice overwrites the earlier value, so the last
            // one wins.
            when (reader.selectName(this.options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // A JSON null for a required property fails here at once, naming the field and the
                // reader path; an absent key is only caught when the object is built.
                0 -> id = this.intAdapter.fromJson(reader) ?: throw JsonDataException(
                    "Non-null value 'id' was null at " + reader.path)
                1 -> name = this.stringAdapter.fromJson(reader) ?: throw JsonDataException(
                    "Non-null value 'name' was null at " + reader.path)
                2 -> capabilities = this.intAdapter.fromJson(reader) ?: throw JsonDataException(
                    "Non-null value 'capabilities' was null at " + reader.path)
                // Optional lists stay null both when the key is missing and when its value is
                // null.
                3 -> rooms = this.nullableListOfIntAdapter.fromJson(reader)
                4 -> sources = this.listOfIntAdapter.fromJson(reader) ?: throw JsonDataException(
                    "Non-null value 'sources' was null at " + reader.path)
                5 -> canPowerOn = this.booleanAdapter.fromJson(reader) ?: throw JsonDataException(
                    "Non-null value 'canPowerOn' was null at " + reader.path)
                6 -> activeSources = this.nullableListOfIntAdapter.fromJson(reader)
                7 -> problemSources = this.nullableListOfIntAdapter.fromJson(reader)
                8 -> isMuted = this.booleanAdapter.fromJson(reader) ?: throw JsonDataException(
                    "Non-null value 'isMuted' was null at " + reader.path)
                9 -> isPoweredOn = this.booleanAdapter.fromJson(reader) ?: throw JsonDataException(
                    "Non-null value 'isPoweredOn' was null at " + reader.path)
                10 -> sleepTimeRemaining = this.longAdapter.fromJson(reader)
                    ?: throw JsonDataException("Non-null value 'sleepTimeRemaining' was null at " + reader.path)
                11 -> volume = this.byteAdapter.fromJson(reader) ?: throw JsonDataException(
                    "Non-null value 'volume' was null at " + reader.path)
                12 -> audioSources = this.nullableListOfIntAdapter.fromJson(reader)
                13 -> videoSources = this.nullableListOfIntAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        // A required local that is still null at this point means its key never appeared, so
        // construction stops at the first missing property in declaration order, for example id
        // before name.
        return RpcMediaSmartObjectGroup(
            id = id ?: throw JsonDataException("Required property 'id' missing at " + reader.path),
            name = name ?: throw JsonDataException("Required property 'name' missing at " + reader.path),
            capabilities = capabilities ?: throw JsonDataException(
                "Required property 'capabilities' missing at " + reader.path),
            rooms = rooms,
            sources = sources ?: throw JsonDataException("Required property 'sources' missing at " + reader.path),
            canPowerOn = canPowerOn ?: throw JsonDataException(
                "Required property 'canPowerOn' missing at " + reader.path),
            activeSources = activeSources,
            problemSources = problemSources,
            isMuted = isMuted ?: throw JsonDataException("Required property 'isMuted' missing at " + reader.path),
            isPoweredOn = isPoweredOn ?: throw JsonDataException(
                "Required property 'isPoweredOn' missing at " + reader.path),
            sleepTimeRemaining = sleepTimeRemaining ?: throw JsonDataException(
                "Required property 'sleepTimeRemaining' missing at " + reader.path),
            volume = volume ?: throw JsonDataException("Required property 'volume' missing at " + reader.path),
            audioSources = audioSources,
            videoSources = videoSources
        )
    }

    override fun toJson(writer: JsonWriter, value: RpcMediaSmartObjectGroup?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        // The output key order follows this method, not the order the keys had when read, and
        // unknown keys that fromJson skipped are not written back.
        writer.beginObject()
        writer.name("Id")
        this.intAdapter.toJson(writer, value.id)
        writer.name("Name")
        this.stringAdapter.toJson(writer, value.name)
        writer.name("Capabilities")
        this.intAdapter.toJson(writer, value.capabilities)
        writer.name("Rooms")
        // A null list is passed to the list adapter, which writes a JSON null; when the writer's
        // serializeNulls is off, JsonWriter drops the pending key along with it.
        this.nullableListOfIntAdapter.toJson(writer, value.rooms)
        writer.name("Sources")
        this.listOfIntAdapter.toJson(writer, value.sources)
        writer.name("CanPowerOn")
        this.booleanAdapter.toJson(writer, value.canPowerOn)
        writer.name("ActiveSources")
        this.nullableListOfIntAdapter.toJson(writer, value.activeSources)
        writer.name("ProblemSources")
        this.nullableListOfIntAdapter.toJson(writer, value.problemSources)
        writer.name("IsMuted")
        this.booleanAdapter.toJson(writer, value.isMuted)
        writer.name("IsPoweredOn")
        this.booleanAdapter.toJson(writer, value.isPoweredOn)
        writer.name("SleepTimeRemaining")
        this.longAdapter.toJson(writer, value.sleepTimeRemaining)
        writer.name("Volume")
        this.byteAdapter.toJson(writer, value.volume)
        writer.name("AudioSources")
        this.nullableListOfIntAdapter.toJson(writer, value.audioSources)
        writer.name("VideoSources")
        this.nullableListOfIntAdapter.toJson(writer, value.videoSources)
        writer.endObject()
    }
}
