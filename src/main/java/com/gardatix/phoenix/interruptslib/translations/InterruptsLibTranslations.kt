/*
 * Declares the display strings the interrupts library needs: one getter per chime name, a lookup
 * that turns a ChimeFriendlyName into one of those names, and the label for the local device's
 * zone.
 */
package com.gardatix.phoenix.interruptslib.translations

import com.gardatix.phoenix.interruptslib.model.ChimeFriendlyName

interface InterruptsLibTranslations {

    //Chimes
    fun brightMultiTone() : String
    fun magicHarps() : String
    fun alertTrill() : String
    fun siren() : String
    fun fantasyChime() : String
    fun mysteriousTwinkle() : String
    fun dingDong() : String
    fun note() : String
    fun ringingElectronic() : String
    fun ringingRotary() : String

    // v3 chimes
    fun doorbellDualToneShortOne() : String
    fun doorbellDualToneShortTwo() : String
    fun doorbellDualToneShortThree() : String
    fun doorbellDualToneLongOne() : String
    fun doorbellDualToneLongTwo() : String
    fun doorbellDualToneLongThree() : String
    fun doorbellDualToneFour() : String
    fun doorbellWestminsterOne() : String
    fun doorbellWestminsterTwo() : String
    fun interruptOne() : String
    fun interruptTwo() : String
    fun interruptThree() : String
    fun ringtoneOne() : String
    fun ringtoneTwo() : String
    fun ringtoneThree() : String
    fun soundscapeOne() : String
    fun soundscapeTwo() : String
    fun alertZoneSequenceOne() : String
    fun alertZoneSequenceTwo() : String
    fun alertZoneSequenceThree() : String
    fun alertZoneSequenceFour() : String
    fun alertDinnerBell() : String
    fun alertGarageDoor() : String
    fun alertSirenOne() : String
    fun alertSirenTwo() : String
    fun alertSirenThree() : String

    //Interrupt Lib
    fun getChimeNameFromEnum(chimeFriendlyName: ChimeFriendlyName) : String
    fun thisDeviceZoneName() : String
}
