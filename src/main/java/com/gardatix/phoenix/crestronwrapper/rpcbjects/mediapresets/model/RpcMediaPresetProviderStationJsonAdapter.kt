/*
 * Converts between RpcMediaPresetProviderStation and a JSON object with six string keys, using
 * Moshi streaming. fromJson stores each value in a nullable local as its key is matched in the
 * options table and skips unknown keys. After the closing brace it builds the station, throwing
 * JsonDataException for any key that was absent or held null. toJson writes the six keys in fixed
 * order, taking the names from the station class's companion rather than this adapter's own
 * copies, so both sets must stay equal for written output to read back.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.mediapresets.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.io.IOException

class RpcMediaPresetProviderStationJsonAdapter(moshi: Moshi) :
    JsonAdapter<RpcMediaPresetProviderStation>() {

    companion object {
        const val ID = "Id"
        const val PROVIDER_ID = "ProviderId"
        const val TUNER_VALUE = "TunerValue"
        const val CALL_LETTERS = "CallLetters"
        const val NAME = "Name"
        const val IMAGE_KEY = "ImageKey"
    }

    /**
     * Positions 0 to 5 here are the branch numbers in fromJson; for example "TunerValue" is index
     * 2 and fills tunerValue.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        ID,
        PROVIDER_ID,
        TUNER_VALUE,
        CALL_LETTERS,
        NAME,
        IMAGE_KEY
    )

    /**
     * This single String adapter decodes and encodes all six fields.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "id"
    )

    @Throws(IOException::class)
    override fun fromJson(reader: JsonReader): RpcMediaPresetProviderStation {
        var id: String? = null
        var providerId: String? = null
        var tunerValue: String? = null
        var callLetters: String? = null
        var name: String? = null
        var imageKey: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // The order of the branches does not matter, since each index matches exactly one
            // branch.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A present JSON null fails at once, before later keys are read, and a
                    // duplicate key overwrites the earlier value.
                    id =
                        stringAdapter.fromJson(reader)
                            ?: throw JsonDataException("Non-null value 'id' was null at ${reader.path}")
                }
                1 -> {
                    providerId =
                        stringAdapter.fromJson(reader)
                            ?: throw JsonDataException("Non-null value 'providerId' was null at ${reader.path}")
                }
                2 -> {
                    tunerValue =
                        stringAdapter.fromJson(reader)
                            ?: throw JsonDataException("Non-null value 'tunerValue' was null at ${reader.path}")
                }
                3 -> {
                    callLetters =
                        stringAdapter.fromJson(reader)
                            ?: throw JsonDataException("Non-null value 'callLetters' was null at ${reader.path}")
                }
                4 -> {
                    name =
                        stringAdapter.fromJson(reader)
                            ?: throw JsonDataException("Non-null value 'name' was null at ${reader.path}")
                }
                5 -> {
                    imageKey =
                        stringAdapter.fromJson(reader)
                            ?: throw JsonDataException("Non-null value 'imageKey' was null at ${reader.path}")
                }
            }
        }
        reader.endObject()

        // The arguments are evaluated in order, so {"Id":"1","ProviderId":"p"} throws "Required
        // property 'tunerValue' missing", since tunerValue is the first absent field.
        return RpcMediaPresetProviderStation(
            id = id ?: throw JsonDataException(
                "Required property 'id' missing at ${reader.path}"
            ),
            providerId = providerId ?: throw JsonDataException(
                "Required property 'providerId' missing at ${reader.path}"
            ),
            tunerValue = tunerValue ?: throw JsonDataException(
                "Required property 'tunerValue' missing at ${reader.path}"
            ),
            callLetters = callLetters ?: throw JsonDataException(
                "Required property 'callLetters' missing at ${reader.path}"
            ),
            name = name ?: throw JsonDataException(
                "Required property 'name' missing at ${reader.path}"
            ),
            imageKey = imageKey ?: throw JsonDataException(
                "Required property 'imageKey' missing at ${reader.path}"
            )
        )
    }

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value: RpcMediaPresetProviderStation?) {
        // A null station is rejected with NullPointerException, so writing null requires wrapping
        // the adapter with nullSafe().
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name(RpcMediaPresetProviderStation.ID)
        stringAdapter.toJson(writer, value.id)
        writer.name(RpcMediaPresetProviderStation.PROVIDER_ID)
        stringAdapter.toJson(writer, value.providerId)
        writer.name(RpcMediaPresetProviderStation.TUNER_VALUE)
        stringAdapter.toJson(writer, value.tunerValue)
        writer.name(RpcMediaPresetProviderStation.CALL_LETTERS)
        stringAdapter.toJson(writer, value.callLetters)
        writer.name(RpcMediaPresetProviderStation.NAME)
        stringAdapter.toJson(writer, value.name)
        writer.name(RpcMediaPresetProviderStation.IMAGE_KEY)
        stringAdapter.toJson(writer, value.imageKey)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(RpcMediaPresetProviderStation)"
    }
}
