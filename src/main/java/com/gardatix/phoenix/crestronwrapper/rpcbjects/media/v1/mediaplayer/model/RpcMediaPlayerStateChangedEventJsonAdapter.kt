/*
 * Converts between a media player state event's JSON object and RpcMediaPlayerStateChangedEvent
 * using Moshi. The constructor fetches four adapters once: string lists, boxed ints, strings and
 * boxed booleans. Each property is read or written through the one that matches its type. Reading
 * matches keys by index against options and gathers values in locals before building the event in
 * one call, while writing emits all eighteen keys in a fixed order. The key strings appear in
 * options, in toJson and in the data class annotations, and must stay in step.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.mediaplayer.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class RpcMediaPlayerStateChangedEventJsonAdapter(
    moshi: Moshi
) : JsonAdapter<RpcMediaPlayerStateChangedEvent>() {

    /**
     * selectName returns a key's position in this list, so the order here must match the numbered
     * branches in fromJson; for example "ElapsedSec" is at index 3 and lands in elapsedSec. A key
     * not in the list yields -1.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "ActionsAvailable",
            "ActionsSupported",
            "Band",
            "ElapsedSec",
            "LaunchIconURL",
            "LaunchURI",
            "ProgressBar",
            "PropertiesSupported",
            "RepeatState",
            "ShuffleState",
            "TrackSec",
            "RewindSpeed",
            "FfwdSpeed",
            "PlayerState",
            "TextLines",
            "ProviderName",
            "PlayerName",
            "StreamState"
        )

    /**
     * One instance serves all five list properties: ActionsAvailable, ActionsSupported, Band,
     * PropertiesSupported and TextLines. The name argument names only the first of them.
     */
    @Suppress("UNCHECKED_CAST")
    private val nullableListOfStringAdapter: JsonAdapter<List<String>?>
            = moshi.adapter<Any>(
        Types.newParameterizedType(
            List::class.java,
            String::class.java
        ), setOf<Annotation>(), "actionsAvailable"
    ) as JsonAdapter<List<String>?>

    /**
     * The boxed Integer type lets a JSON null decode to null instead of failing as a primitive int
     * would. It serves all six Int properties.
     */
    @Suppress("UNCHECKED_CAST")
    private val nullableIntAdapter: JsonAdapter<Int?>
            = moshi.adapter<Any>(
        Int::class.javaObjectType, setOf<Annotation>(), "elapsedSec"
    ) as JsonAdapter<Int?>

    @Suppress("UNCHECKED_CAST")
    private val nullableStringAdapter: JsonAdapter<String?>
            = moshi.adapter<Any>(
        String::class.java, setOf<Annotation>(), "launchIconUrl"
    ) as JsonAdapter<String?>

    /**
     * Boxed for the same reason as the Int adapter; only progressBar uses it.
     */
    @Suppress("UNCHECKED_CAST")
    private val nullableBooleanAdapter: JsonAdapter<Boolean?>
            = moshi.adapter<Any>(
        Boolean::class.javaObjectType, setOf<Annotation>(), "progressBar"
    ) as JsonAdapter<Boolean?>

    override fun fromJson(
        reader: JsonReader
    ): RpcMediaPlayerStateChangedEvent {

        // Every local starts as null, so a key missing from the JSON leaves its property null.
        var actionsAvailable: List<String>? = null
        var actionsSupported: List<String>? = null
        var band: List<String>? = null
        var elapsedSec: Int? = null
        var launchIconUrl: String? = null
        var launchUri: String? = null
        var progressBar: Boolean? = null
        var propertiesSupported: List<String>? = null
        var repeatState: Int? = null
        var shuffleState: Int? = null
        var trackSec: Int? = null
        var rewindSpeed: Int? = null
        var fastForwardSpeed: Int? = null
        var playerState: String? = null
        var textLines: List<String>? = null
        var providerName: String? = null
        var playerName: String? = null
        var streamState: String? = null


        reader.beginObject()
        while (reader.hasNext()) {
            // If a key appears twice, the later value overwrites the earlier one.
            when (reader.selectName(options)) {
                0 -> actionsAvailable = nullableListOfStringAdapter.fromJson(reader)
                1 -> actionsSupported = nullableListOfStringAdapter.fromJson(reader)
                2 -> band = nullableListOfStringAdapter.fromJson(reader)
                3 -> elapsedSec = nullableIntAdapter.fromJson(reader)
                4 -> launchIconUrl = nullableStringAdapter.fromJson(reader)
                5 -> launchUri = nullableStringAdapter.fromJson(reader)
                6 -> progressBar = nullableBooleanAdapter.fromJson(reader)
                7 -> propertiesSupported = nullableListOfStringAdapter.fromJson(reader)
                8 -> repeatState = nullableIntAdapter.fromJson(reader)
                9 -> shuffleState = nullableIntAdapter.fromJson(reader)
                10 -> trackSec = nullableIntAdapter.fromJson(reader)
                11 -> rewindSpeed = nullableIntAdapter.fromJson(reader)
                12 -> fastForwardSpeed = nullableIntAdapter.fromJson(reader)
                13 -> playerState = nullableStringAdapter.fromJson(reader)
                14 -> textLines = nullableListOfStringAdapter.fromJson(reader)
                15 -> providerName = nullableStringAdapter.fromJson(reader)
                16 -> playerName = nullableStringAdapter.fromJson(reader)
                17 -> streamState = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipName alone would leave the value in the stream; skipValue consumes it,
                    // nested content included, so the loop resumes at the next key.
                    reader.skipValue()
                }
                else -> {}
            }
        }
        // Consumes the closing brace; it must follow the loop, which stops when hasNext finds no
        // more keys.
        reader.endObject()
        // Arguments are positional, so they must follow the constructor order of the data class.
        return RpcMediaPlayerStateChangedEvent(
            actionsAvailable,
            actionsSupported,
            band,
            elapsedSec,
            launchIconUrl,
            launchUri,
            progressBar,
            propertiesSupported,
            repeatState,
            shuffleState,
            trackSec,
            rewindSpeed,
            fastForwardSpeed,
            playerState,
            textLines,
            providerName,
            playerName,
            streamState,
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value: RpcMediaPlayerStateChangedEvent?
    ) {

        // A null event cannot be written; callers holding a nullable value wrap this adapter with
        // nullSafe, as the message says.
        if (value == null) {
            throw NullPointerException(
                "value was null! Wrap in .nullSafe()" +
                        " to write nullable values."
            )
        }

        // All eighteen keys are written in the same order as options. A null property still goes
        // through its adapter. With the writer's serializeNulls off, which is Moshi's default, the
        // pending name is dropped, so that key is left out of the output.
        writer.beginObject()
        writer.name("ActionsAvailable")
        nullableListOfStringAdapter.toJson(writer, value.actionsAvailable)
        writer.name("ActionsSupported")
        nullableListOfStringAdapter.toJson(writer, value.actionsSupported)
        writer.name("Band")
        nullableListOfStringAdapter.toJson(writer, value.band)
        writer.name("ElapsedSec")
        nullableIntAdapter.toJson(writer, value.elapsedSec)
        writer.name("LaunchIconURL")
        nullableStringAdapter.toJson(writer, value.launchIconUrl)
        writer.name("LaunchURI")
        nullableStringAdapter.toJson(writer, value.launchUri)
        writer.name("ProgressBar")
        nullableBooleanAdapter.toJson(writer, value.progressBar)
        writer.name("PropertiesSupported")
        nullableListOfStringAdapter.toJson(writer, value.propertiesSupported)
        writer.name("RepeatState")
        nullableIntAdapter.toJson(writer, value.repeatState)
        writer.name("ShuffleState")
        nullableIntAdapter.toJson(writer, value.shuffleState)
        writer.name("TrackSec")
        nullableIntAdapter.toJson(writer, value.trackSec)
        writer.name("RewindSpeed")
        nullableIntAdapter.toJson(writer, value.rewindSpeed)
        writer.name("FfwdSpeed")
        nullableIntAdapter.toJson(writer, value.fastForwardSpeed)
        writer.name("PlayerState")
        nullableStringAdapter.toJson(writer, value.playerState)
        writer.name("TextLines")
        nullableListOfStringAdapter.toJson(writer, value.textLines)
        writer.name("ProviderName")
        nullableStringAdapter.toJson(writer, value.providerName)
        writer.name("PlayerName")
        nullableStringAdapter.toJson(writer, value.playerName)
        writer.name("StreamState")
        nullableStringAdapter.toJson(writer, value.streamState)

        writer.endObject()
    }

    /**
     * Only a label for logs and debugging; it plays no part in conversion.
     */
    override fun toString(): String {
        return "GeneratedJsonAdapter(RpcMediaPlayerStateChangedEvent)"
    }
}
