/*
 * Converts RpcHouseInformation to and from a JSON object using sub-adapters obtained from Moshi at
 * construction. The options table maps each key name to an index, and fromJson uses that index to
 * pick the field being read. fromJson collects values into locals and builds the object only after
 * the closing brace, throwing JsonDataException when a required key is null or missing. toJson
 * writes the twelve keys back in the same fixed order through the same sub-adapters.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.house.model

import com.gardatix.phoenix.crestronwrapper.rpcbjects.house.RpcApi
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class RpcHouseInformationJsonAdapter(moshi: Moshi) : JsonAdapter<RpcHouseInformation>() {
  /**
   * The position of each name is the index that selectName returns in fromJson, so reordering this
   * list means renumbering the when branches; for example "Latitude" is index 5.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("HostName", "SystemName",
      "DealerName", "DealerPhone", "DealerEmail", "Latitude", "Longitude", "PrimaryImageKey",
      "EnabledVoiceServices", "RpcApis", "SerialNumber", "MacAddress")

  /**
   * Shared by the seven required String properties; it can still yield null for a JSON null, which
   * is why each use below adds its own null check.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, setOf(),
      "hostName")

  /**
   * Shared by systemName, serialNumber and macAddress, where a JSON null is passed straight
   * through.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      setOf(), "systemName")

  /**
   * Types.newParameterizedType builds List<RpcVoiceServices> at runtime because a class literal
   * alone cannot carry the element type.
   */
  private val nullableListOfRpcVoiceServicesAdapter:
      JsonAdapter<List<RpcVoiceServices>?> = moshi.adapter(Types.newParameterizedType(List::class.java,
      RpcVoiceServices::class.java), setOf(), "voiceServices")

  /**
   * Built the same way for List<RpcApi>; a JSON null gives a null list.
   */
  private val nullableListOfRpcApiAdapter: JsonAdapter<List<RpcApi>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, RpcApi::class.java), setOf(),
      "rpcApis")

  /**
   * Every local starts null, so after the loop null means the key was absent or, for nullable
   * properties, explicitly null; a repeated key overwrites the earlier value, so the last one
   * wins.
   */
  override fun fromJson(reader: JsonReader): RpcHouseInformation {
    var hostName: String? = null
    var systemName: String? = null
    var dealerName: String? = null
    var dealerPhone: String? = null
    var dealerEmail: String? = null
    var latitude: String? = null
    var longitude: String? = null
    var primaryImageKey: String? = null
    var voiceServices: List<RpcVoiceServices>? = null
    var rpcApis: List<RpcApi>? = null
    var serialNumber: String? = null
    var macAddress: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns an index into options, or -1 for a name not listed there, in which case
      // the name is left unread.
      when (reader.selectName(options)) {
        0 -> {
            // A JSON null for a required key fails here at once, reporting the path of the bad
            // value rather than a missing property later.
            hostName = stringAdapter.fromJson(reader) ?:
                throw JsonDataException("Non-null value 'hostName' was null at ${reader.path}")
        }
        1 -> systemName = nullableStringAdapter.fromJson(reader)
        2 -> {
            dealerName = stringAdapter.fromJson(reader) ?:
                throw JsonDataException("Non-null value 'dealerName' was null at ${reader.path}")
        }
        3 -> {
            dealerPhone = stringAdapter.fromJson(reader) ?:
                throw JsonDataException("Non-null value 'dealerPhone' was null at ${reader.path}")
        }
        4 -> {
            dealerEmail = stringAdapter.fromJson(reader) ?:
                throw JsonDataException("Non-null value 'dealerEmail' was null at ${reader.path}")
        }
        5 -> {
            latitude = stringAdapter.fromJson(reader) ?:
                throw JsonDataException("Non-null value 'latitude' was null at ${reader.path}")
        }
        6 -> {
            longitude = stringAdapter.fromJson(reader) ?:
                throw JsonDataException("Non-null value 'longitude' was null at ${reader.path}")
        }
        7 -> {
            primaryImageKey = stringAdapter.fromJson(reader) ?:
                throw JsonDataException("Non-null value 'primaryImageKey' was null at ${reader.path}")
        }
        // An absent key and an explicit null both leave voiceServices null.
        8 -> voiceServices = nullableListOfRpcVoiceServicesAdapter.fromJson(reader)
        9 -> rpcApis = nullableListOfRpcApiAdapter.fromJson(reader)
        10 -> serialNumber = nullableStringAdapter.fromJson(reader)
        11 -> macAddress = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Discards the whole value, including any nested object or array, so the reader stays
          // aligned on the next key.
          reader.skipValue()
        }
      }
    }
    // The required checks below run after this, so their error path reflects the reader's position
    // after the object rather than a single field.
    reader.endObject()
    // Required properties are checked in argument order, so only the first absent one is reported.
    return RpcHouseInformation(
        hostName = hostName ?: throw JsonDataException("Required property 'hostName' missing at ${reader.path}"),
        systemName = systemName,
        dealerName = dealerName ?: throw JsonDataException("Required property 'dealerName' missing at ${reader.path}"),
        dealerPhone = dealerPhone ?: throw JsonDataException("Required property 'dealerPhone' missing at ${reader.path}"),
        dealerEmail = dealerEmail ?: throw JsonDataException("Required property 'dealerEmail' missing at ${reader.path}"),
        latitude = latitude ?: throw JsonDataException("Required property 'latitude' missing at ${reader.path}"),
        longitude = longitude ?: throw JsonDataException("Required property 'longitude' missing at ${reader.path}"),
        primaryImageKey = primaryImageKey ?: throw JsonDataException("Required property 'primaryImageKey' missing at ${reader.path}"),
        voiceServices = voiceServices,
        rpcApis = rpcApis,
        serialNumber = serialNumber,
        macAddress = macAddress
    )
  }

  /**
   * Each property is written through the same sub-adapter that fromJson reads it with, so key
   * names match in both directions.
   */
  override fun toJson(writer: JsonWriter, value: RpcHouseInformation?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Whether nullable keys with a null value appear in the output depends on the writer's
    // serializeNulls setting.
    writer.beginObject()
    writer.name("HostName")
    stringAdapter.toJson(writer, value.hostName)
    writer.name("SystemName")
    nullableStringAdapter.toJson(writer, value.systemName)
    writer.name("DealerName")
    stringAdapter.toJson(writer, value.dealerName)
    writer.name("DealerPhone")
    stringAdapter.toJson(writer, value.dealerPhone)
    writer.name("DealerEmail")
    stringAdapter.toJson(writer, value.dealerEmail)
    writer.name("Latitude")
    stringAdapter.toJson(writer, value.latitude)
    writer.name("Longitude")
    stringAdapter.toJson(writer, value.longitude)
    writer.name("PrimaryImageKey")
    stringAdapter.toJson(writer, value.primaryImageKey)
    writer.name("EnabledVoiceServices")
    nullableListOfRpcVoiceServicesAdapter.toJson(writer, value.voiceServices)
    writer.name("RpcApis")
    nullableListOfRpcApiAdapter.toJson(writer, value.rpcApis)
    writer.name("SerialNumber")
    nullableStringAdapter.toJson(writer, value.serialNumber)
    writer.name("MacAddress")
    nullableStringAdapter.toJson(writer, value.macAddress)
    writer.endObject()
  }

  /**
   * 47 is only the builder's starting capacity; it grows if the text is longer.
   */
  override fun toString(): String = buildString(47) {
      append("GeneratedJsonAdapter(").append("RpcHouseInformation").append(')') }
}
