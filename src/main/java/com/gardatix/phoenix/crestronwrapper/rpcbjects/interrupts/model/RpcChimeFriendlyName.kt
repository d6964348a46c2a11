/*
 * Maps each chime display string used in the JSON to a Kotlin constant. Every constant carries
 * matching Gson and Moshi annotations, so either library reads and writes the same text.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.interrupts.model

import com.google.gson.annotations.SerializedName
import com.squareup.moshi.Json

/**
 * Constant names are not the wire text. Decoding matches the annotated string exactly, so
 * "Doorbell - Dual Tone 1 Short" becomes DOORBELL_DUALTONE_SHORT_ONE. Renaming a constant leaves
 * the JSON unchanged, but editing a string changes it. The Gson and Moshi strings on each constant
 * must stay identical, or the two libraries will disagree.
 */
enum class RpcChimeFriendlyName {
    @SerializedName("Doorbell - Dual Tone 1 Short")
    @Json(name = "Doorbell - Dual Tone 1 Short")
    DOORBELL_DUALTONE_SHORT_ONE,

    @SerializedName("Doorbell - Dual Tone 2 Short")
    @Json(name = "Doorbell - Dual Tone 2 Short")
    DOORBELL_DUALTONE_SHORT_TWO,

    @SerializedName("Doorbell - Dual Tone 3 Short")
    @Json(name = "Doorbell - Dual Tone 3 Short")
    DOORBELL_DUALTONE_SHORT_THREE,

    @SerializedName("Doorbell - Dual Tone 1 Long")
    @Json(name = "Doorbell - Dual Tone 1 Long")
    DOORBELL_DUALTONE_LONG_ONE,

    @SerializedName("Doorbell - Dual Tone 2 Long")
    @Json(name = "Doorbell - Dual Tone 2 Long")
    DOORBELL_DUALTONE_LONG_TWO,

    @SerializedName("Doorbell - Dual Tone 3 Long")
    @Json(name = "Doorbell - Dual Tone 3 Long")
    DOORBELL_DUALTONE_LONG_THREE,

    @SerializedName("Doorbell - Dual Tone 4")
    @Json(name = "Doorbell - Dual Tone 4")
    DOORBELL_DUALTONE_FOUR,

    @SerializedName("Doorbell - Westminster Short")
    @Json(name = "Doorbell - Westminster Short")
    DOORBELL_WESTMINSTER_SHORT,

    @SerializedName("Doorbell - Westminster Long")
    @Json(name = "Doorbell - Westminster Long")
    DOORBELL_WESTMINSTER_LONG,

    /**
     * With Moshi's standard enum adapter, a string not listed here makes decoding fail with a
     * JsonDataException rather than yield null. That includes one differing only in case or
     * spacing. RpcInterrupt.chimeName is nullable only for JSON null or an absent key.
     */
    @SerializedName("Interrupt 1")
    @Json(name = "Interrupt 1")
    INTERRUPT_ONE,

    @SerializedName("Interrupt 2")
    @Json(name = "Interrupt 2")
    INTERRUPT_TWO,

    @SerializedName("Interrupt 3")
    @Json(name = "Interrupt 3")
    INTERRUPT_THREE,

    @SerializedName("Ringtone 1")
    @Json(name = "Ringtone 1")
    RINGTONE_ONE,

    @SerializedName("Ringtone 2")
    @Json(name = "Ringtone 2")
    RINGTONE_TWO,

    @SerializedName("Ringtone 3")
    @Json(name = "Ringtone 3")
    RINGTONE_THREE,

    @SerializedName("Soundscape 1")
    @Json(name = "Soundscape 1")
    SOUNDSCAPE_ONE,

    @SerializedName("Soundscape 2")
    @Json(name = "Soundscape 2")
    SOUNDSCAPE_TWO,

    @SerializedName("Alert - Zone Sequence 1")
    @Json(name = "Alert - Zone Sequence 1")
    ALERT_ZONE_SEQUENCE_ONE,

    @SerializedName("Alert - Zone Sequence 2")
    @Json(name = "Alert - Zone Sequence 2")
    ALERT_ZONE_SEQUENCE_TWO,

    @SerializedName("Alert - Zone Sequence 3")
    @Json(name = "Alert - Zone Sequence 3")
    ALERT_ZONE_SEQUENCE_THREE,

    @SerializedName("Alert - Zone Sequence 4")
    @Json(name = "Alert - Zone Sequence 4")
    ALERT_ZONE_SEQUENCE_FOUR,

    @SerializedName("Alert - Dinner Bell")
    @Json(name = "Alert - Dinner Bell")
    ALERT_DINNER_BELL,

    @SerializedName("Alert - Garage Door")
    @Json(name = "Alert - Garage Door")
    ALERT_GARAGE_DOOR,

    @SerializedName("Alert - Siren 1")
    @Json(name = "Alert - Siren 1")
    ALERT_SIREN_ONE,

    @SerializedName("Alert - Siren 2")
    @Json(name = "Alert - Siren 2")
    ALERT_SIREN_TWO,

    @SerializedName("Alert - Siren 3")
    @Json(name = "Alert - Siren 3")
    ALERT_SIREN_THREE
}
