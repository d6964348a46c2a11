/*
 * Converts RpcThermostatSchedule to and from a JSON object with the keys Id, Name, Enabled and
 * Events, using the same read-then-validate pattern as the event adapter. The field adapters come
 * from the supplied Moshi once at construction. fromJson fills nullable locals key by key and
 * skips unknown keys. It throws JsonDataException if Id, Name or Enabled is null or absent, while
 * Events may be missing or null. toJson writes the four keys in a fixed order.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.climate.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class RpcThermostatScheduleJsonAdapter(
    moshi: Moshi
) : JsonAdapter<RpcThermostatSchedule>() {

    /**
     * The match order defines the branch numbers 0 to 3 used in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "Id", "Name", "Enabled", "Events"
    )

    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.java, emptySet(), "id")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "name")

    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.java, emptySet(), "enabled")

    /**
     * Declared with nullable elements, while the requested type is a plain List of
     * RpcThermostatScheduleEvent; elements are read and written by whatever adapter Moshi holds
     * for that event class.
     */
    private val nullableListOfRpcThermostatScheduleEventAdapter:
            JsonAdapter<List<RpcThermostatScheduleEvent?>?> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                RpcThermostatScheduleEvent::class.java
            ),
            emptySet(),
            "events"
        )

    /**
     * Example: {"Id":1,"Name":"Weekday","Enabled":false} passes validation and returns a schedule
     * whose events is null; with "Enabled":null it throws inside the loop instead.
     */
    override fun fromJson(reader: JsonReader): RpcThermostatSchedule {
        var id: Int? = null
        var name: String? = null
        var enabled: Boolean? = null
        var events: List<RpcThermostatScheduleEvent?>? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {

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

                // A repeated Events key replaces the earlier list; the two lists are not merged.
                3 -> events = nullableListOfRpcThermostatScheduleEventAdapter.fromJson(reader)

                -1 -> {   // unknown property
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // Required property validation
        if (id == null) {
            throw JsonDataException("Required property 'id' missing at ${reader.path}")
        }
        if (name == null) {
            throw JsonDataException("Required property 'name' missing at ${reader.path}")
        }
        if (enabled == null) {
            throw JsonDataException("Required property 'enabled' missing at ${reader.path}")
        }

        // events stays null when the key is missing or its value is null
        return RpcThermostatSchedule(
            id = id!!,
            name = name!!,
            enabled = enabled!!,
            events = events
        )
    }

    override fun toJson(writer: JsonWriter, value: RpcThermostatSchedule?) {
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

        // Events is always named; a null list is written as JSON null, or omitted together with
        // its name when the writer's serializeNulls is off.
        writer.name("Events")

        nullableListOfRpcThermostatScheduleEventAdapter.toJson(
            writer,
            value.events
        )

        writer.endObject()
    }

    /**
     * Label only; it is not used in conversion.
     */
    override fun toString(): String = "GeneratedJsonAdapter(RpcThermostatSchedule)"
}
