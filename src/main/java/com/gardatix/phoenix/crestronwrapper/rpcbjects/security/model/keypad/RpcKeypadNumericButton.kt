/*
 * Maps the keypad's numeric button names used in JSON to Kotlin constants. Gson reads
 * @SerializedName and Moshi reads @Json, so both libraries read and write the same strings, such
 * as "Button7" for BUTTON7.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.security.model.keypad

import com.google.gson.annotations.SerializedName
import com.squareup.moshi.Json

enum class RpcKeypadNumericButton {
    @SerializedName("None")
    @Json(name = "None")
    NONE,

    @SerializedName("Button0")
    @Json(name = "Button0")
    BUTTON0,

    @SerializedName("Button1")
    @Json(name = "Button1")
    BUTTON1,

    @SerializedName("Button2")
    @Json(name = "Button2")
    BUTTON2,

    @SerializedName("Button3")
    @Json(name = "Button3")
    BUTTON3,

    @SerializedName("Button4")
    @Json(name = "Button4")
    BUTTON4,

    @SerializedName("Button5")
    @Json(name = "Button5")
    BUTTON5,

    @SerializedName("Button6")
    @Json(name = "Button6")
    BUTTON6,

    @SerializedName("Button7")
    @Json(name = "Button7")
    BUTTON7,

    @SerializedName("Button8")
    @Json(name = "Button8")
    BUTTON8,

    @SerializedName("Button9")
    @Json(name = "Button9")
    BUTTON9,

    /**
     * The two extra buttons sit outside the digits 0 to 9. Their JSON names drop the underscore
     * that the constant names use, so "ExtraButton1" maps to EXTRA_BUTTON1.
     */
    @SerializedName("ExtraButton1")
    @Json(name = "ExtraButton1")
    EXTRA_BUTTON1,

    @SerializedName("ExtraButton2")
    @Json(name = "ExtraButton2")
    EXTRA_BUTTON2,
}
