/*
 * Holds the light load ids chosen in one room and writes them to a Parcel as the room id, a count,
 * then each id; LightSceneAddLights nests these records inside its own Parcel data.
 */
package com.gardatix.phoenix.phoenixnavigation.model

import android.os.Parcel
import android.os.Parcelable

data class LightSceneAddLightsRoomLightLoads(val roomId: Int,
                                             var lightLoadsIds: HashSet<Int>
) : Parcelable {
    // Hash only on the room, since the light load ids are mutable
    override fun hashCode() = roomId

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(roomId)
        parcel.writeInt(lightLoadsIds.size)
        // For example, room 3 with ids {5, 7} is written as the ints 3, 2, 5, 7, with the ids in
        // the set's iteration order.
        lightLoadsIds.forEach { parcel.writeInt(it) }
    }

    companion object {

        @JvmField
        val CREATOR = object : Parcelable.Creator<LightSceneAddLightsRoomLightLoads> {
            override fun createFromParcel(parcel: Parcel) =
                    LightSceneAddLightsRoomLightLoads(parcel.readInt(),
                            parcel.run {
                                // The count read here sizes the set and bounds the loop, so it
                                // must match the number of ints written after it.
                                val size = readInt()
                                val list = HashSet<Int>(size)
                                for (i in 0 until size) {
                                    list.add(readInt())
                                }
                                list
                            })

            override fun newArray(size: Int): Array<LightSceneAddLightsRoomLightLoads?> = arrayOfNulls(size)
        }
    }
}
