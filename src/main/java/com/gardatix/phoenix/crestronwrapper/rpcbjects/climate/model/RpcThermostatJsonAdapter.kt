/*
 * Converts RpcThermostat to and from a JSON object with capitalized keys, handing each field to a
 * sub-adapter that the Moshi instance supplies at construction. fromJson accepts keys in any
 * order: it maps each name to a local variable through the options table and skips names it does
 * not know. It checks the four scalar fields only after the object is closed. toJson writes all
 * nine keys in a fixed order. Both directions rely on the same options order and adapters, so the
 * index of each name must match its branch in fromJson.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.climate.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

// Moshi adapter rejects serialization if non-null field tries to serialize null value.
// To serialize null values you need to wrap it with nullSafe() method call
class RpcThermostatJsonAdapter(moshi: Moshi) : JsonAdapter<RpcThermostat>() {

    /**
     * The position of each name is the branch number used in fromJson's when, so reordering or
     * inserting a name here shifts every branch; "SupportedFanSettings" is plural here and in
     * toJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "Id", "RoomId", "Name", "HeatCoolDeadband", "SupportedModes", "SupportedSetpoints",
        "SupportedFanSettings", "SupportedExtraControls", "Schedule"
    )

    /**
     * id, roomId and heatCoolDeadband all share this one Int adapter; a JSON null read through it
     * becomes an exception in fromJson.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.javaPrimitiveType!!, emptySet(), "id")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java, emptySet(), "name")

    /**
     * The five list adapters are typed nullable, and fromJson stores their results without a
     * check, so a null or absent list stays null in the built object.
     */
    private val listOfModeAdapter: JsonAdapter<List<RpcThermostatMode>?> = moshi.adapter<List<RpcThermostatMode>?>(Types.newParameterizedType(List::class.java, RpcThermostatMode::class.java), emptySet(), "supportedModes")
    private val listOfSetpointAdapter: JsonAdapter<List<RpcThermostatSetpoint>?> = moshi.adapter<List<RpcThermostatSetpoint>?>(Types.newParameterizedType(List::class.java, RpcThermostatSetpoint::class.java), emptySet(), "supportedSetpoints")
    private val listOfFanSettingAdapter: JsonAdapter<List<RpcThermostatFanSetting>?> = moshi.adapter<List<RpcThermostatFanSetting>?>(Types.newParameterizedType(List::class.java, RpcThermostatFanSetting::class.java), emptySet(), "supportedFanSetting")
    private val listOfExtraControlAdapter: JsonAdapter<List<RpcThermostatExtraControl>?> = moshi.adapter<List<RpcThermostatExtraControl>?>(Types.newParameterizedType(List::class.java, RpcThermostatExtraControl::class.java), emptySet(), "supportedExtraControls")
    private val listOfScheduleAdapter: JsonAdapter<List<RpcThermostatSchedule>?> = moshi.adapter<List<RpcThermostatSchedule>?>(Types.newParameterizedType(List::class.java, RpcThermostatSchedule::class.java), emptySet(), "schedule")

    override fun toString(): String {
        return "GeneratedJsonAdapter(" + "RpcThermostat" + ")"
    }

    /**
     * Every local starts null, so after the loop null means either absent or, for the lists,
     * explicitly null.
     */
    override fun fromJson(reader: JsonReader): RpcThermostat {
        var id: Int? = null
        var roomId: Int? = null
        var name: String? = null
        var heatCoolDeadband: Int? = null
        var supportedModes: List<RpcThermostatMode>? = null
        var supportedSetpoints: List<RpcThermostatSetpoint>? = null
        var supportedFanSetting: List<RpcThermostatFanSetting>? = null
        var supportedExtraControls: List<RpcThermostatExtraControl>? = null
        var schedule: List<RpcThermostatSchedule>? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the name's index in options, for example "RoomId" gives 1, or -1
            // for any name not listed.
            when (reader.selectName(options)) {
                // A key that is present but null fails here at once, while a key that is missing
                // only fails when the object is built below.
                0 -> id = intAdapter.fromJson(reader)
                    ?: throw JsonDataException("Non-null value 'id' was null at " + reader.path)
                1 -> roomId = intAdapter.fromJson(reader)
                    ?: throw JsonDataException("Non-null value 'roomId' was null at " + reader.path)
                2 -> name = stringAdapter.fromJson(reader)
                    ?: throw JsonDataException("Non-null value 'name' was null at " + reader.path)
                3 -> heatCoolDeadband = intAdapter.fromJson(reader)
                    ?: throw JsonDataException("Non-null value 'heatCoolDeadband' was null at " + reader.path)
                // Lists get no null check, so "SupportedModes": null simply leaves supportedModes
                // null.
                4 -> supportedModes = listOfModeAdapter.fromJson(reader)
                5 -> supportedSetpoints = listOfSetpointAdapter.fromJson(reader)
                6 -> supportedFanSetting = listOfFanSettingAdapter.fromJson(reader)
                7 -> supportedExtraControls = listOfExtraControlAdapter.fromJson(reader)
                8 -> schedule = listOfScheduleAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipName drops the unknown name and skipValue drops its whole value, nested
                    // objects and arrays included, so the loop resumes at the next key.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Required checks run only here, after the whole object is read, so key order in the input
        // never matters; any of the first four keys missing throws.
        return RpcThermostat(
            id ?: throw JsonDataException("Required property 'id' missing at " + reader.path),
            roomId ?: throw JsonDataException("Required property 'roomId' missing at " + reader.path),
            name ?: throw JsonDataException("Required property 'name' missing at " + reader.path),
            heatCoolDeadband ?: throw JsonDataException("Required property 'heatCoolDeadband' missing at " + reader.path),
            supportedModes,
            supportedSetpoints,
            supportedFanSetting,
            supportedExtraControls,
            schedule
        )
    }

    /**
     * Every key is written even when a list is null, and null lists are passed to their adapters
     * unchanged.
     */
    override fun toJson(writer: JsonWriter, value: RpcThermostat?) {
        if (value == null) {
            // Only the thermostat itself must be non-null here.
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("Id")
        intAdapter.toJson(writer, value.id)
        writer.name("RoomId")
        intAdapter.toJson(writer, value.roomId)
        writer.name("Name")
        stringAdapter.toJson(writer, value.name)
        writer.name("HeatCoolDeadband")
        intAdapter.toJson(writer, value.heatCoolDeadband)
        writer.name("SupportedModes")
        listOfModeAdapter.toJson(writer, value.supportedModes)
        writer.name("SupportedSetpoints")
        listOfSetpointAdapter.toJson(writer, value.supportedSetpoints)
        writer.name("SupportedFanSettings")
        listOfFanSettingAdapter.toJson(writer, value.supportedFanSetting)
        writer.name("SupportedExtraControls")
        listOfExtraControlAdapter.toJson(writer, value.supportedExtraControls)
        writer.name("Schedule")
        listOfScheduleAdapter.toJson(writer, value.schedule)
        writer.endObject()
    }
}
