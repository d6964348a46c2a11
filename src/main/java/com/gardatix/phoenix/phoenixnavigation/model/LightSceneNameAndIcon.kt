/*
 * Holds a scene's name and icon name, both mutable, and passes them through a Parcel as two
 * strings. createFromParcel reads them in the order writeToParcel writes them, so swapping either
 * pair would exchange the name and the icon.
 */
package com.gardatix.phoenix.phoenixnavigation.model

import android.os.Parcel
import android.os.Parcelable

data class LightSceneNameAndIcon(var currentSceneName: String,
                                 var currentSceneIconName: String
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(currentSceneName)
        parcel.writeString(currentSceneIconName)
    }

    companion object {

        @JvmField
        val CREATOR = object : Parcelable.Creator<LightSceneNameAndIcon> {
            override fun createFromParcel(parcel: Parcel) =
                    LightSceneNameAndIcon(parcel.readString(), parcel.readString())

            override fun newArray(size: Int): Array<LightSceneNameAndIcon?> = arrayOfNulls(size)
        }
    }
}
