package com.gardatix.phoenix.phoenixnavigation.model

import android.os.Parcel
import android.os.Parcelable
import com.gardatix.phoenix.climatelib.model.ScheduleDayOfWeek
import com.gardatix.phoenix.climatelib.model.ThermostatSetpointState

/**
 * Model that stores information about single schedule event.
 *
 * @property [scheduleName] - display name of schedule.
 * @property [scheduleDaysOfWeek] - list of week days on which schedule is active
 * @property [isEnabled] - whether the schedule is enabled
 * @property [setpoints] - list of setpoints belonging to schedule
 * @property [hourToExecute] - hour of schedule execution
 * @property [minuteToExecute] - minute of schedule execution
 * @property [dayPeriod] - period of the day of schedule execution
 * */
data class ScheduleEventModel(val scheduleName: String,
                              val scheduleDaysOfWeek: List<ScheduleDayOfWeek>,
                              val isEnabled: Boolean,
                              val setpoints: List<ThermostatSetpointState>,
                              val hourToExecute: Int,
                              val minuteToExecute: Int,
                              val dayPeriod: String): Parcelable {

    /**
     * Reads fields in exactly the order writeToParcel writes them. Changing one side without the
     * other shifts every later field. Null strings come back as empty.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString() ?: "",
        mutableListOf<ScheduleDayOfWeek>().also { parcel.readList(it as MutableList<Any?>, ScheduleDayOfWeek::class.java.classLoader) },
        parcel.readInt() == 1,
        mutableListOf<ThermostatSetpointState>().also { parcel.readList(it as MutableList<Any?>, ThermostatSetpointState::class.java.classLoader) },
        parcel.readInt(),
        parcel.readInt(),
        parcel.readString() ?: ""
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(scheduleName)
        parcel.writeList(scheduleDaysOfWeek)
        // The Boolean is written as 1 or 0, and is read back as true only for 1.
        parcel.writeInt(if (isEnabled) 1 else 0)
        parcel.writeList(setpoints)
        parcel.writeInt(hourToExecute)
        parcel.writeInt(minuteToExecute)
        parcel.writeString(dayPeriod)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Named CREATOR so Android's Parcelable machinery can find it as the class's static CREATOR
     * field.
     */
    companion object CREATOR : Parcelable.Creator<ScheduleEventModel> {
        override fun createFromParcel(parcel: Parcel): ScheduleEventModel {
            return ScheduleEventModel(parcel)
        }

        override fun newArray(size: Int): Array<ScheduleEventModel?> {
            return arrayOfNulls(size)
        }
    }
}
