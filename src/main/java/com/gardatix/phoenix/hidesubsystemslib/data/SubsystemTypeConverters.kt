/*
 * Maps SubsystemType to its integer value and back for Room, and lists to comma-joined strings of
 * those values.
 */
package com.gardatix.phoenix.hidesubsystemslib.data

import androidx.room.TypeConverter
import com.gardatix.phoenix.hidesubsystemslib.model.SubsystemType

private const val DELIMITER = ","

internal class SubsystemTypeConverters {

    @TypeConverter
    fun subsystemTypeToInt(subsystemType: SubsystemType): Int {
        return subsystemType.value
    }

    @TypeConverter
    fun intToSubsystemType(value: Int): SubsystemType {
        // Unknown integers map to the first declared constant rather than failing.
        return enumValues<SubsystemType>().firstOrNull {
            it.value == value
        } ?: enumValues<SubsystemType>()[0]
    }

    @TypeConverter
    fun intToSubsystemTypeList(value: String): List<SubsystemType> {
        // Example: "2,5" gives the types valued 2 and 5; an empty string throws in toInt.
        return value.split(DELIMITER).map { intToSubsystemType(it.toInt()) }
    }

    @TypeConverter
    fun subsystemTypeListToInt(list: List<SubsystemType>): String {
        return list.map(SubsystemType::value).joinToString(separator = DELIMITER)
    }
}
