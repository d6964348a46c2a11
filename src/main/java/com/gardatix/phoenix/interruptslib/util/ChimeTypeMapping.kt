/*
 * Turns a chime sound file name into a ChimeType, and a ChimeType into its translated display
 * name. For example, the CHIME_TYPE_CHIME_3 file name yields CHIME_3, which getChimeMappingName
 * turns into the siren translation, giving a label for a stored sound.
 */
package com.gardatix.phoenix.interruptslib.util

import com.gardatix.phoenix.interruptslib.model.ChimeType
import com.gardatix.phoenix.interruptslib.translations.InterruptsLibTranslations

class ChimeTypeMapping(val chimesTranslations: InterruptsLibTranslations) {

    /**
     * Matching is exact and case-sensitive; unknown or empty names, and CHIME_TYPE_DEFAULT (which
     * has no branch), fall to else and give ChimeType.DEFAULT.
     */
    fun getChimeType(chimeName: String) =
        when(chimeName) {
            CHIME_TYPE_CHIME_1 -> ChimeType.CHIME_1
            CHIME_TYPE_CHIME_2-> ChimeType.CHIME_2
            CHIME_TYPE_CHIME_3 -> ChimeType.CHIME_3
            CHIME_TYPE_CHIME_4 -> ChimeType.CHIME_4
            CHIME_TYPE_CHIME_5 -> ChimeType.CHIME_5
            CHIME_TYPE_CHIME_6 -> ChimeType.CHIME_6
            CHIME_TYPE_CHIME_7 -> ChimeType.CHIME_7
            CHIME_TYPE_CHIME_8 -> ChimeType.CHIME_8
            CHIME_TYPE_CHIME_9 -> ChimeType.CHIME_9
            else -> ChimeType.DEFAULT
        }

    /**
     * The when has no else, so adding a ChimeType value breaks compilation until it gets a label
     * here.
     */
    fun getChimeMappingName(chimeType: ChimeType) : String =
        when(chimeType) {
            ChimeType.DEFAULT -> chimesTranslations.brightMultiTone()
            ChimeType.CHIME_1 -> chimesTranslations.magicHarps()
            ChimeType.CHIME_2 -> chimesTranslations.alertTrill()
            ChimeType.CHIME_3 -> chimesTranslations.siren()
            ChimeType.CHIME_4 -> chimesTranslations.fantasyChime()
            ChimeType.CHIME_5 -> chimesTranslations.mysteriousTwinkle()
            ChimeType.CHIME_6 -> chimesTranslations.dingDong()
            ChimeType.CHIME_7 -> chimesTranslations.note()
            ChimeType.CHIME_8 -> chimesTranslations.ringingElectronic()
            ChimeType.CHIME_9 -> chimesTranslations.ringingRotary()
        }
}
