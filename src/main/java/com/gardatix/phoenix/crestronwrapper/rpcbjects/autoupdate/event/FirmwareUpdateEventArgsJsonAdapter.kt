/*
 * Converts FirmwareUpdateEventArgs to and from JSON with Moshi, using one shared String adapter
 * for both fields. Reading walks the object's keys, fills two locals, skips unknown keys, then
 * requires that both were seen. Writing emits both keys in a fixed order.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.autoupdate.event

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class FirmwareUpdateEventArgsJsonAdapter(moshi: Moshi) : JsonAdapter<FirmwareUpdateEventArgs>() {
  /**
   * Index order matters: selectName returns 0 for Version and 1 for UpdateUrl, which matches the
   * when branches below.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("Version", "UpdateUrl")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "version")

  override fun fromJson(reader: JsonReader): FirmwareUpdateEventArgs {
    var version: String? = null
    var updateUrl: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // A repeated key overwrites the earlier value, and -1 means the name matched neither option.
      when (reader.selectName(options)) {
        0 -> {
             version = stringAdapter.fromJson(reader)
             if (version == null) {
                 throw JsonDataException("Non-null value 'version' was null at ${reader.path}")
             }
        }
        1 -> {
             updateUrl = stringAdapter.fromJson(reader)
             if (updateUrl == null) {
                 throw JsonDataException("Non-null value 'updateUrl' was null at ${reader.path}")
             }
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // These checks run after endObject, so a key that is absent, as opposed to explicitly null,
    // fails here.
    if (version == null) {
      throw JsonDataException("Required property 'version' missing at ${reader.path}")
    }
    if (updateUrl == null) {
      throw JsonDataException("Required property 'updateUrl' missing at ${reader.path}")
    }
    return FirmwareUpdateEventArgs(version = version!!, updateUrl = updateUrl!!)
  }

  override fun toJson(writer: JsonWriter, value: FirmwareUpdateEventArgs?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("Version")
    stringAdapter.toJson(writer, value.version)
    writer.name("UpdateUrl")
    stringAdapter.toJson(writer, value.updateUrl)
    writer.endObject()
  }

  /**
   * Label shown when the adapter is logged or printed.
   */
  override fun toString(): String = "GeneratedJsonAdapter(" + "FirmwareUpdateEventArgs" + ")"
}
