/*
 * Converts a provider's station list to and from a JSON object with the keys "ProviderId" and
 * "Stations", passing each value to an adapter taken from the supplied Moshi instance. Reading
 * requires a non-null ProviderId but accepts a missing or null Stations. Writing always emits both
 * keys in that order.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.mediapresets.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

@Suppress("HardCodedStringLiteral")
internal class RpcMediaPresetProviderStationListJsonAdapter(
    moshi: Moshi
) : JsonAdapter<RpcMediaPresetProviderStationList>() {
  /**
   * The order here fixes the indices that selectName returns: 0 for ProviderId, 1 for Stations,
   * and -1 for any other key.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("ProviderId", "Stations")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "providerId")

  private val stationsAdapter:
      JsonAdapter<List<RpcMediaPresetProviderStation>> = moshi.adapter(Types.newParameterizedType(
      List::class.java, RpcMediaPresetProviderStation::class.java), emptySet(), "stations")

  override fun toString(): String = "GeneratedJsonAdapter(RpcMediaPresetProviderStationList)"

  override fun fromJson(reader: JsonReader): RpcMediaPresetProviderStationList {
    var providerId: String? = null
    var stations: List<RpcMediaPresetProviderStation>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null for ProviderId fails at once here, while a key that is absent is only caught
        // after the loop.
        0 -> providerId = stringAdapter.fromJson(reader) ?: throw JsonDataException(
            "Non-null value 'providerId' was null at ${reader.path}")
        // Stations may be null or absent and then stays null in the result.
        1 -> stations = stationsAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return RpcMediaPresetProviderStationList(
        providerId = providerId ?: throw JsonDataException(
            "Required property 'providerId' missing at ${reader.path}"),
        stations = stations
    )
  }

  override fun toJson(writer: JsonWriter, value: RpcMediaPresetProviderStationList?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("ProviderId")
    stringAdapter.toJson(writer, value.providerId)
    writer.name("Stations")
    // A null stations list goes out as a JSON null, which a writer without serializeNulls drops
    // together with its name.
    stationsAdapter.toJson(writer, value.stations)
    writer.endObject()
  }
}
