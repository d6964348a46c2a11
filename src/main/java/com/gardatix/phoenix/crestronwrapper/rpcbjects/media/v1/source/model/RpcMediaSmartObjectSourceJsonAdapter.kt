/*
 * Converts a RpcMediaSmartObjectSource to and from a JSON object with capitalised keys such as
 * "Id" and "Name". Reading walks the object once and matches each key against options. It decodes
 * each value with one of a few per-type adapters taken from the supplied Moshi. The object is
 * built only after the closing brace, where required fields are checked. Writing sends all
 * seventeen keys, in a fixed order, through the same adapters, which are the only state the
 * instance keeps between calls.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.source.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

@Suppress("DEPRECATION", "unused", "ClassName", "REDUNDANT_PROJECTION", "RedundantVisibilityModifier")
public class RpcMediaSmartObjectSourceJsonAdapter(
  moshi: Moshi
) : JsonAdapter<RpcMediaSmartObjectSource>() {
  /**
   * The position of a name in this list is the index that selectName returns, and the when
   * branches in fromJson depend on it, so inserting or reordering names shifts every later branch.
   * Matching is exact: a lowercase "id" is skipped as unknown and then reported as a missing Id.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("Id", "Name", "SourceType",
      "DeviceState", "HasAudio", "HasVideo", "IconId", "ProviderId", "SupportedCommands",
      "UnavailableCommands", "CustomCommands", "Address", "Channel", "IsRecording", "PlayerState",
      "NowPlayingInfo", "IconKey")

  /**
   * This one Int adapter serves Id, SourceType, DeviceState, IconId and PlayerState, despite its
   * "id" label.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.javaPrimitiveType,
      emptySet(), "id")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "name")

  /**
   * Shared by HasAudio, HasVideo and IsRecording.
   */
  private val booleanAdapter: JsonAdapter<Boolean> =
      moshi.adapter<Boolean>(Boolean::class.javaPrimitiveType, emptySet(), "hasAudio")

  /**
   * Shared by ProviderId, Address, Channel and IconKey.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
      emptySet(), "providerId")

  /**
   * Elements use the boxed Int type because a generic List cannot hold primitives;
   * SupportedCommands and UnavailableCommands share this adapter.
   */
  private val nullableListOfIntAdapter: JsonAdapter<List<Int>?> = moshi.adapter<List<Int>?>(Types.newParameterizedType(List::class.java, Int::class.javaObjectType),
      emptySet(), "supportedCommands")

  private val nullableListOfStringAdapter: JsonAdapter<List<String>?> = moshi.adapter<List<String>?>(Types.newParameterizedType(List::class.java, String::class.java),
      emptySet(), "customCommands")

  private val nullableRpcMediaNowPlayingInfoAdapter: JsonAdapter<RpcMediaNowPlayingInfo?>
      = moshi.adapter<RpcMediaNowPlayingInfo?>(RpcMediaNowPlayingInfo::class.java, emptySet(), "nowPlayingInfo")

  public override fun fromJson(reader: JsonReader): RpcMediaSmartObjectSource {
    // Every field starts as null so that, after the loop, a key never seen can be told apart from
    // a real value; a key that appears twice in the input keeps its last value.
    var id: Int? = null
    var name: String? = null
    var sourceType: Int? = null
    var deviceState: Int? = null
    var hasAudio: Boolean? = null
    var hasVideo: Boolean? = null
    var iconId: Int? = null
    var providerId: String? = null
    var supportedCommands: List<Int>? = null
    var unavailableCommands: List<Int>? = null
    var customCommands: List<String>? = null
    var address: String? = null
    var channel: String? = null
    var isRecording: Boolean? = null
    var playerState: Int? = null
    var nowPlayingInfo: RpcMediaNowPlayingInfo? = null
    var iconKey: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // Required fields reject an explicit JSON null at once, with the key's path in the
        // message, instead of waiting for the missing-field check after the loop.
        0 -> id = intAdapter.fromJson(reader) ?: throw JsonDataException(
            "Non-null value 'id' was null at ${reader.path}")
        1 -> name = stringAdapter.fromJson(reader) ?: throw JsonDataException(
            "Non-null value 'name' was null at ${reader.path}")
        2 -> sourceType = intAdapter.fromJson(reader) ?: throw JsonDataException(
            "Non-null value 'sourceType' was null at ${reader.path}")
        3 -> deviceState = intAdapter.fromJson(reader) ?: throw JsonDataException(
            "Non-null value 'deviceState' was null at ${reader.path}")
        4 -> hasAudio = booleanAdapter.fromJson(reader) ?: throw JsonDataException(
            "Non-null value 'hasAudio' was null at ${reader.path}")
        5 -> hasVideo = booleanAdapter.fromJson(reader) ?: throw JsonDataException(
            "Non-null value 'hasVideo' was null at ${reader.path}")
        6 -> iconId = intAdapter.fromJson(reader) ?: throw JsonDataException(
            "Non-null value 'iconId' was null at ${reader.path}")
        // Optional fields keep whatever the adapter returns, so a JSON null and an absent key both
        // end as null.
        7 -> providerId = nullableStringAdapter.fromJson(reader)
        8 -> supportedCommands = nullableListOfIntAdapter.fromJson(reader)
        9 -> unavailableCommands = nullableListOfIntAdapter.fromJson(reader)
        10 -> customCommands = nullableListOfStringAdapter.fromJson(reader)
        11 -> address = nullableStringAdapter.fromJson(reader)
        12 -> channel = nullableStringAdapter.fromJson(reader)
        13 -> isRecording = booleanAdapter.fromJson(reader) ?: throw JsonDataException(
            "Non-null value 'isRecording' was null at ${reader.path}")
        14 -> playerState = intAdapter.fromJson(reader) ?: throw JsonDataException(
            "Non-null value 'playerState' was null at ${reader.path}")
        15 -> nowPlayingInfo = nullableRpcMediaNowPlayingInfoAdapter.fromJson(reader)
        16 -> iconKey = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // The name and its whole value, however deeply nested, must both be consumed, or the
          // next hasNext/selectName would read out of step; unknown keys therefore never raise an
          // error.
          reader.skipValue()
        }
      }
    }
    // Closing the object before building the result leaves the reader just past this object, which
    // an enclosing reader such as the Sources list needs.
    reader.endObject()
    // Required fields are checked in constructor order, so an object missing both Id and Name
    // fails naming 'id'.
    return RpcMediaSmartObjectSource(
        id = id ?: throw JsonDataException("Required property 'id' missing at ${reader.path}"),
        name = name ?: throw JsonDataException("Required property 'name' missing at ${reader.path}"),
        sourceType = sourceType ?: throw JsonDataException("Required property 'sourceType' missing at ${reader.path}"),
        deviceState = deviceState ?: throw JsonDataException("Required property 'deviceState' missing at ${reader.path}"),
        hasAudio = hasAudio ?: throw JsonDataException("Required property 'hasAudio' missing at ${reader.path}"),
        hasVideo = hasVideo ?: throw JsonDataException("Required property 'hasVideo' missing at ${reader.path}"),
        iconId = iconId ?: throw JsonDataException("Required property 'iconId' missing at ${reader.path}"),
        providerId = providerId,
        supportedCommands = supportedCommands,
        unavailableCommands = unavailableCommands,
        customCommands = customCommands,
        address = address,
        channel = channel,
        isRecording = isRecording ?: throw JsonDataException("Required property 'isRecording' missing at ${reader.path}"),
        playerState = playerState ?: throw JsonDataException("Required property 'playerState' missing at ${reader.path}"),
        nowPlayingInfo = nowPlayingInfo,
        iconKey = iconKey
        )
  }

  public override fun toJson(writer: JsonWriter, value: RpcMediaSmartObjectSource?): Unit {
    // A null value throws; callers that need to write null wrap this adapter with nullSafe().
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Every key is written, the nullable ones included; whether a null field comes out as JSON
    // null or is dropped depends on the writer's serializeNulls setting.
    writer.beginObject()
    writer.name("Id")
    intAdapter.toJson(writer, value.id)
    writer.name("Name")
    stringAdapter.toJson(writer, value.name)
    writer.name("SourceType")
    intAdapter.toJson(writer, value.sourceType)
    writer.name("DeviceState")
    intAdapter.toJson(writer, value.deviceState)
    writer.name("HasAudio")
    booleanAdapter.toJson(writer, value.hasAudio)
    writer.name("HasVideo")
    booleanAdapter.toJson(writer, value.hasVideo)
    writer.name("IconId")
    intAdapter.toJson(writer, value.iconId)
    writer.name("ProviderId")
    nullableStringAdapter.toJson(writer, value.providerId)
    writer.name("SupportedCommands")
    nullableListOfIntAdapter.toJson(writer, value.supportedCommands)
    writer.name("UnavailableCommands")
    nullableListOfIntAdapter.toJson(writer, value.unavailableCommands)
    writer.name("CustomCommands")
    nullableListOfStringAdapter.toJson(writer, value.customCommands)
    writer.name("Address")
    nullableStringAdapter.toJson(writer, value.address)
    writer.name("Channel")
    nullableStringAdapter.toJson(writer, value.channel)
    writer.name("IsRecording")
    booleanAdapter.toJson(writer, value.isRecording)
    writer.name("PlayerState")
    intAdapter.toJson(writer, value.playerState)
    writer.name("NowPlayingInfo")
    nullableRpcMediaNowPlayingInfoAdapter.toJson(writer, value.nowPlayingInfo)
    writer.name("IconKey")
    nullableStringAdapter.toJson(writer, value.iconKey)

    writer.endObject()
  }

  public override fun toString(): String = "GeneratedJsonAdapter(RpcMediaSmartObjectSource)"
}
