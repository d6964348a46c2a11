/*
 * Supplies the library's user-facing chime and zone names by reading string resources from the
 * Resources object given at construction. Each getter resolves one fixed resource id on every call
 * and caches nothing, so results follow that Resources instance's current configuration.
 * getChimeNameFromEnum routes a ChimeFriendlyName to the matching v3 getter. thisDeviceZoneName
 * reads the label for the local zone. The only state is the Resources reference, so calls need no
 * particular order.
 */
package com.gardatix.phoenix.interruptslib.translations

import android.content.res.Resources
import com.gardatix.phoenix.interruptslib.R
import com.gardatix.phoenix.interruptslib.model.ChimeFriendlyName
import com.gardatix.phoenix.interruptslib.model.ChimeFriendlyName.*

internal class InterruptsLibTranslationsImpl(private val resources: Resources) : InterruptsLibTranslations {
    // The ten getters from here through ringingRotary read the older chime strings. No branch of
    // getChimeNameFromEnum calls them, so the enum lookup never yields these names.
    override fun brightMultiTone() : String {
        return resources.getString(R.string.chime_bright_multitone)
    }

    override fun magicHarps() : String {
        return resources.getString(R.string.chime_magic_harps)
    }

    override fun alertTrill() : String {
        return resources.getString(R.string.chime_alert_trill)
    }

    override fun siren() : String {
        return resources.getString(R.string.chime_siren)
    }

    override fun fantasyChime() : String {
        return resources.getString(R.string.chime_fantasy_chime)
    }

    override fun mysteriousTwinkle() : String {
        return resources.getString(R.string.chime_mysterious_twinkle)
    }

    override fun dingDong() : String {
        return resources.getString(R.string.chime_ding_dong)
    }

    override fun note() : String {
        return resources.getString(R.string.chime_note)
    }

    override fun ringingElectronic() : String {
        return resources.getString(R.string.chime_ringing_electronic)
    }

    override fun ringingRotary() : String {
        return resources.getString(R.string.chime_ringing_rotary)
    }

    // From here on, the getters read the chime_v3 strings, and each is the target of exactly one
    // branch in getChimeNameFromEnum.
    override fun doorbellDualToneShortOne(): String {
        return resources.getString(R.string.chime_v3_doorbell_dual_tone_short_one)
    }

    override fun doorbellDualToneShortTwo(): String {
        return resources.getString(R.string.chime_v3_doorbell_dual_tone_short_two)
    }

    override fun doorbellDualToneShortThree(): String {
        return resources.getString(R.string.chime_v3_doorbell_dual_tone_short_three)
    }

    override fun doorbellDualToneLongOne(): String {
        return resources.getString(R.string.chime_v3_doorbell_dual_tone_long_one)
    }

    override fun doorbellDualToneLongTwo(): String {
        return resources.getString(R.string.chime_v3_doorbell_dual_tone_long_two)
    }

    override fun doorbellDualToneLongThree(): String {
        return resources.getString(R.string.chime_v3_doorbell_dual_tone_long_three)
    }

    override fun doorbellDualToneFour(): String {
        return resources.getString(R.string.chime_v3_doorbell_dual_tone_four)
    }

    override fun doorbellWestminsterOne(): String {
        return resources.getString(R.string.chime_v3_doorbell_westminster_one)
    }

    override fun doorbellWestminsterTwo(): String {
        return resources.getString(R.string.chime_v3_doorbell_westminster_two)
    }

    override fun interruptOne(): String {
        return resources.getString(R.string.chime_v3_interrupt_one)
    }

    override fun interruptTwo(): String {
        return resources.getString(R.string.chime_v3_interrupt_two)
    }

    override fun interruptThree(): String {
        return resources.getString(R.string.chime_v3_interrupt_three)
    }

    override fun ringtoneOne(): String {
        return resources.getString(R.string.chime_v3_ringtone_one)
    }

    override fun ringtoneTwo(): String {
        return resources.getString(R.string.chime_v3_ringtone_two)
    }

    override fun ringtoneThree(): String {
        return resources.getString(R.string.chime_v3_ringtone_three)
    }

    override fun soundscapeOne(): String {
        return resources.getString(R.string.chime_v3_soundscape_one)
    }

    override fun soundscapeTwo(): String {
        return resources.getString(R.string.chime_v3_soundscape_two)
    }

    override fun alertZoneSequenceOne(): String {
        return resources.getString(R.string.chime_v3_alert_zone_sequence_one)
    }

    override fun alertZoneSequenceTwo(): String {
        return resources.getString(R.string.chime_v3_alert_zone_sequence_two)
    }

    override fun alertZoneSequenceThree(): String {
        return resources.getString(R.string.chime_v3_alert_zone_sequence_three)
    }

    override fun alertZoneSequenceFour(): String {
        return resources.getString(R.string.chime_v3_alert_zone_sequence_four)
    }

    override fun alertDinnerBell(): String {
        return resources.getString(R.string.chime_v3_alert_dinner_bell)
    }

    override fun alertGarageDoor(): String {
        return resources.getString(R.string.chime_v3_alert_garage_door)
    }

    override fun alertSirenOne(): String {
        return resources.getString(R.string.chime_v3_alert_siren_one)
    }

    override fun alertSirenTwo(): String {
        return resources.getString(R.string.chime_v3_alert_siren_two)
    }

    override fun alertSirenThree(): String {
        return resources.getString(R.string.chime_v3_alert_siren_three)
    }

    // Delegates to the matching getter, so a case yields the same text as a direct call would. For
    // example, RINGTONE_TWO goes through ringtoneTwo to R.string.chime_v3_ringtone_two.
    override fun getChimeNameFromEnum(chimeFriendlyName: ChimeFriendlyName): String {
        // The when is used as an expression with no else branch, so it must list every
        // ChimeFriendlyName case. Adding a case to that type stops this file from compiling until
        // a branch is added here.
        return when (chimeFriendlyName) {
            DOORBELL_DUALTONE_SHORT_ONE -> doorbellDualToneShortOne()
            DOORBELL_DUALTONE_SHORT_TWO -> doorbellDualToneShortTwo()
            DOORBELL_DUALTONE_SHORT_THREE -> doorbellDualToneShortThree()
            DOORBELL_DUALTONE_LONG_ONE -> doorbellDualToneLongOne()
            DOORBELL_DUALTONE_LONG_TWO -> doorbellDualToneLongTwo()
            DOORBELL_DUALTONE_LONG_THREE -> doorbellDualToneLongThree()
            DOORBELL_DUALTONE_FOUR -> doorbellDualToneFour()
            // The Westminster cases are named SHORT and LONG, while their getters are numbered:
            // SHORT resolves through doorbellWestminsterOne and LONG through
            // doorbellWestminsterTwo.
            DOORBELL_WESTMINSTER_SHORT -> doorbellWestminsterOne()
            DOORBELL_WESTMINSTER_LONG -> doorbellWestminsterTwo()
            INTERRUPT_ONE -> interruptOne()
            INTERRUPT_TWO -> interruptTwo()
            INTERRUPT_THREE -> interruptThree()
            RINGTONE_ONE -> ringtoneOne()
            RINGTONE_TWO -> ringtoneTwo()
            RINGTONE_THREE -> ringtoneThree()
            SOUNDSCAPE_ONE -> soundscapeOne()
            SOUNDSCAPE_TWO -> soundscapeTwo()
            ALERT_ZONE_SEQUENCE_ONE -> alertZoneSequenceOne()
            ALERT_ZONE_SEQUENCE_TWO -> alertZoneSequenceTwo()
            ALERT_ZONE_SEQUENCE_THREE -> alertZoneSequenceThree()
            ALERT_ZONE_SEQUENCE_FOUR -> alertZoneSequenceFour()
            ALERT_DINNER_BELL -> alertDinnerBell()
            ALERT_GARAGE_DOOR -> alertGarageDoor()
            ALERT_SIREN_ONE -> alertSirenOne()
            ALERT_SIREN_TWO -> alertSirenTwo()
            ALERT_SIREN_THREE -> alertSirenThree()
        }
    }

    // This reads a chime_v3 string like the getters above, but no case of getChimeNameFromEnum
    // routes here, so the lookup never returns the zone label.
    override fun thisDeviceZoneName() : String {
        return resources.getString(R.string.chime_v3_this_device_zone_name)
    }

}
