/*
 * Converts JSON objects with keys IndicatorId and State to and from
 * RpcSecuritySystemKeypadIndicatorState. fromJson reads the keys in any order into nullable locals
 * and hands the State string to the enum adapter that Moshi supplies. Only after endObject does it
 * check that both keys were present. toJson requires a non-null value and writes IndicatorId
 * before State.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.security.model.keypad

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class RpcSecuritySystemKeypadIndicatorStateJsonAdapter(moshi: Moshi) :
    JsonAdapter<RpcSecuritySystemKeypadIndicatorState>() {

    private val options: JsonReader.Options = JsonReader.Options.of("IndicatorId", "State")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType!!, emptySet(), "indicatorId")
    private val rpcSecuritySystemKeypadIndicatorStateTypeAdapter: JsonAdapter<RpcSecuritySystemKeypadIndicatorStateType> =
        moshi.adapter(
            RpcSecuritySystemKeypadIndicatorStateType::class.java,
            emptySet(),
            "state"
        )

    override fun fromJson(reader: JsonReader): RpcSecuritySystemKeypadIndicatorState {
        var indicatorId: Int? = null
        var state: RpcSecuritySystemKeypadIndicatorStateType? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // For {"State":"Blinking","IndicatorId":2}, selectName yields 1 then 0, giving
            // indicatorId 2 and state BLINKING. Keys outside options return -1 and are skipped
            // along with their values.
            when (reader.selectName(options)) {
                0 -> indicatorId =
                    intAdapter.fromJson(reader)
                        ?: throw JsonDataException("Non-null value 'indicatorId' was null at ${reader.path}")
                // A JSON null State throws immediately here. A State string with no matching enum
                // name fails inside the enum adapter instead.
                1 -> state = rpcSecuritySystemKeypadIndicatorStateTypeAdapter.fromJson(reader)
                    ?: throw JsonDataException("Non-null value 'state' was null at ${reader.path}")
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A repeated key overwrites the earlier value, so the last occurrence wins.
        return RpcSecuritySystemKeypadIndicatorState(
            indicatorId = indicatorId
                ?: throw JsonDataException("Required property 'indicatorId' missing at ${reader.path}"),
            state = state ?: throw JsonDataException("Required property 'state' missing at ${reader.path}")
        )
    }

    override fun toJson(writer: JsonWriter, value: RpcSecuritySystemKeypadIndicatorState?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("IndicatorId")
        intAdapter.toJson(writer, value.indicatorId)
        writer.name("State")
        rpcSecuritySystemKeypadIndicatorStateTypeAdapter.toJson(writer, value.state)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(${RpcSecuritySystemKeypadIndicatorState::class.java.simpleName})"
}
