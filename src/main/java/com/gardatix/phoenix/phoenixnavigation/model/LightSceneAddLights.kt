/*
 * Carries the state for adding light loads to a light scene between Android components by writing
 * two flags, a room id, a scene name and a set of per-room load entries to a Parcel. CREATOR must
 * read these in the same order writeToParcel writes them, and each nested entry is written and
 * read by LightSceneAddLightsRoomLightLoads itself.
 */
package com.gardatix.phoenix.phoenixnavigation.model

import android.os.Parcel
import android.os.Parcelable

data class LightSceneAddLights(val isAddMoreLights: Boolean,
                               val isEditAddedLights: Boolean,
                               val roomId: Int,
                               val currentSceneName: String,
                               val currentSelectedLightLoads: HashSet<LightSceneAddLightsRoomLightLoads>
) : Parcelable {
    /**
     * Returns the stored entry for the room, or a fresh entry with no load ids when none matches;
     * that fresh entry is not added to currentSelectedLightLoads.
     */
    fun getLightLoadsForRoom(roomId: Int): LightSceneAddLightsRoomLightLoads {
        return currentSelectedLightLoads.firstOrNull { it.roomId == roomId } ?:
                LightSceneAddLightsRoomLightLoads(roomId, hashSetOf())
    }

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        //1 indicates a true value
        parcel.writeInt(if (isAddMoreLights) 1 else 0)
        parcel.writeInt(if (isEditAddedLights) 1 else 0)
        parcel.writeInt(roomId)
        parcel.writeString(currentSceneName)
        // The count goes ahead of the entries so the reader knows how many nested records follow;
        // each entry then writes its own room id, count and ids.
        parcel.writeInt(currentSelectedLightLoads.size)
        currentSelectedLightLoads.forEach { it.writeToParcel(parcel, 0) }
    }

    companion object {

        @JvmField
        val CREATOR = object : Parcelable.Creator<LightSceneAddLights> {
            // Kotlin evaluates constructor arguments left to right, so these reads consume the
            // Parcel in the same order writeToParcel filled it.
            override fun createFromParcel(parcel: Parcel) =
                    LightSceneAddLights(
                            //1 indicates a true value
                            parcel.readInt() != 0,
                            parcel.readInt() != 0,
                            parcel.readInt(),
                            parcel.readString(),
                            parcel.run {
                                val size = readInt()
                                val list = HashSet<LightSceneAddLightsRoomLightLoads>(size)
                                for (i in 0 until size) {
                                    list.add(LightSceneAddLightsRoomLightLoads.CREATOR.createFromParcel(this))
                                }
                                list
                            })

            override fun newArray(size: Int): Array<LightSceneAddLights?> = arrayOfNulls(size)
        }
    }
}
