/*
 * Carries the rooms a light scene is visible in, plus the current room id and scene name, through
 * a Parcel. The id set goes first as a count followed by each id, then the room id and the name.
 */
package com.gardatix.phoenix.phoenixnavigation.model

import android.os.Parcel
import android.os.Parcelable

data class LightSceneVisibility(val selectedRoomsIds: HashSet<Int>,
                                val currentRoomId: Int,
                                val currentSceneName: String
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(selectedRoomsIds.size)
        selectedRoomsIds.forEach { parcel.writeInt(it) }
        parcel.writeInt(currentRoomId)
        parcel.writeString(currentSceneName)
    }

    companion object {

        @JvmField
        val CREATOR = object : Parcelable.Creator<LightSceneVisibility> {
            override fun createFromParcel(parcel: Parcel): LightSceneVisibility {
                // The set is read into a local before the constructor call because writeToParcel
                // puts it first; the room id and name can only be read after it.
                val list = parcel.run {
                    val size = readInt()
                    val readList = HashSet<Int>(size)
                    for (i in 0 until size) {
                        readList.add(readInt())
                    }
                    readList
                }
                return LightSceneVisibility(list, parcel.readInt(), parcel.readString())
            }

            override fun newArray(size: Int): Array<LightSceneVisibility?> = arrayOfNulls(size)
        }
    }
}
