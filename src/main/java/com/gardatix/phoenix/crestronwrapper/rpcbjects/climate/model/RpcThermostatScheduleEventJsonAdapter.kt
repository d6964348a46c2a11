/*
 * Converts RpcThermostatScheduleEvent to and from a JSON object with capitalised keys using
 * Moshi's streaming reader and writer. The field adapters are fetched once from the supplied Moshi
 * at construction and reused in both directions. fromJson collects each key's value into a local
 * and, after closing the object, checks that the four non-nullable fields were seen before
 * building the event. toJson writes all six keys in a fixed order.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.climate.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class RpcThermostatScheduleEventJsonAdapter(
    moshi: Moshi
) : JsonAdapter<RpcThermostatScheduleEvent>() {

    /**
     * Positions 0 to 5 in this list are the branch numbers matched in fromJson, so reordering keys
     * here means renumbering those branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "Id", "Name", "Enabled", "DaysOfWeek", "TimeToExecute", "Setpoints"
    )

    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.java, emptySet(), "id")

    /**
     * Shared by Name and TimeToExecute, which are both non-null strings.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "name")

    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.java, emptySet(), "enabled")

    /**
     * Built from the raw List type with one type argument, so Moshi supplies the element adapter
     * for RpcScheduleDayOfWeek.
     */
    private val nullableListOfRpcScheduleDayOfWeekAdapter: JsonAdapter<List<RpcScheduleDayOfWeek>?> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                RpcScheduleDayOfWeek::class.java
            ),
            emptySet(),
            "daysOfWeek"
        )

    private val nullableListOfRpcThermostatSetpointStateAdapter:
            JsonAdapter<List<RpcThermostatSetpointState>?> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                RpcThermostatSetpointState::class.java
            ),
            emptySet(),
            "setpoints"
        )

    /**
     * Keys may arrive in any order, and a repeated key overwrites the earlier value, so the last
     * one wins. Example: {"Id":3,"Name":"Night","Enabled":true,"TimeToExecute":"22:00","Extra":1}
     * skips Extra and yields an event with both lists null.
     */
    override fun fromJson(reader: JsonReader): RpcThermostatScheduleEvent {
        var id: Int? = null
        var name: String? = null
        var enabled: Boolean? = null
        var daysOfWeek: List<RpcScheduleDayOfWeek>? = null
        var timeToExecute: String? = null
        var setpoints: List<RpcThermostatSetpointState>? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null for a required field fails here with the reader's current
                // path, rather than being treated as a missing key.
                0 -> id = intAdapter.fromJson(reader)
                    ?: throw JsonDataException(
                        "Non-null value 'id' was null at ${reader.path}"
                    )

                1 -> name = stringAdapter.fromJson(reader)
                    ?: throw JsonDataException(
                        "Non-null value 'name' was null at ${reader.path}"
                    )

                2 -> enabled = booleanAdapter.fromJson(reader)
                    ?: throw JsonDataException(
                        "Non-null value 'enabled' was null at ${reader.path}"
                    )

                3 -> daysOfWeek = nullableListOfRpcScheduleDayOfWeekAdapter.fromJson(reader)

                4 -> timeToExecute = stringAdapter.fromJson(reader)
                    ?: throw JsonDataException(
                        "Non-null value 'timeToExecute' was null at ${reader.path}"
                    )

                5 -> setpoints = nullableListOfRpcThermostatSetpointStateAdapter.fromJson(reader)

                -1 -> {
                    // selectName leaves an unmatched name unconsumed, so the name and then its
                    // value must both be skipped to keep the reader aligned on the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // Required property validation
        if (id == null) {
            // These checks run only after endObject, so a missing key is reported once the whole
            // object has been read, with the path taken at that point.
            throw JsonDataException("Required property 'id' missing at ${reader.path}")
        }
        if (name == null) {
            throw JsonDataException("Required property 'name' missing at ${reader.path}")
        }
        if (enabled == null) {
            throw JsonDataException("Required property 'enabled' missing at ${reader.path}")
        }
        if (timeToExecute == null) {
            throw JsonDataException("Required property 'timeToExecute' missing at ${reader.path}")
        }

        // daysOfWeek & setpoints are null when the key is missing or its value is null
        return RpcThermostatScheduleEvent(
            id = id,
            name = name,
            enabled = enabled,
            daysOfWeek = daysOfWeek,
            timeToExecute = timeToExecute,
            setpoints = setpoints
        )
    }

    override fun toJson(writer: JsonWriter, value: RpcThermostatScheduleEvent?) {
        if (value == null) {
            throw NullPointerException(
                "value was null! Wrap in .nullSafe() to write nullable values."
            )
        }

        writer.beginObject()

        writer.name("Id")
        intAdapter.toJson(writer, value.id)

        writer.name("Name")
        stringAdapter.toJson(writer, value.name)

        writer.name("Enabled")
        booleanAdapter.toJson(writer, value.enabled)

        // DaysOfWeek and Setpoints are always named even when null; the list adapter then writes a
        // null value, which Moshi drops together with the name when the writer's serializeNulls is
        // off.
        writer.name("DaysOfWeek")
        nullableListOfRpcScheduleDayOfWeekAdapter.toJson(writer, value.daysOfWeek)

        writer.name("TimeToExecute")
        stringAdapter.toJson(writer, value.timeToExecute)

        writer.name("Setpoints")
        nullableListOfRpcThermostatSetpointStateAdapter.toJson(writer, value.setpoints)

        writer.endObject()
    }

    /**
     * Only a label for logging and debugging; it plays no part in reading or writing.
     */
    override fun toString(): String = "GeneratedJsonAdapter(RpcThermostatScheduleEvent)"
}
