/*
 * Holds the chime sound file names as compile-time constants, which Java code reaches as static
 * fields of ChimeTypeMappingKt because of the JvmName annotation. getChimeType compares incoming
 * names against these values, so each must stay distinct and match the stored file name exactly,
 * or that sound resolves to DEFAULT.
 */
@file:JvmName("ChimeTypeMappingKt")

package com.gardatix.phoenix.interruptslib.util

//File names of the chime sounds, mapped to ChimeType values in ChimeTypeMapping
const val CHIME_TYPE_DEFAULT = "CR_app_alert_tone_ringtone_002.mp3"
const val CHIME_TYPE_CHIME_1 = "CR_Blastwave_FX_MagicWindChimesHarp_SFXB.36.mp3"
const val CHIME_TYPE_CHIME_2 = "CR_multimedia_rollover_061.mp3"
const val CHIME_TYPE_CHIME_3 = "CR_zapsplat_emergency_alarm_siren_002_26608.mp3"
const val CHIME_TYPE_CHIME_4 = "CR_zapsplat_fantasy_magic_chime_ping_wand_fairy_godmother_017_38303.mp3"
const val CHIME_TYPE_CHIME_5 = "CR_zapsplat_fantasy_magic_twinkle_slightly_mysterious_39936.mp3"
const val CHIME_TYPE_CHIME_6 = "CR_zapsplat_household_doorbell_ring_chime_002_42804.mp3"
const val CHIME_TYPE_CHIME_7 = "CR_zapsplat_multimedia_notification_bright_metal_tuned_mallet_negative_45081.mp3"
const val CHIME_TYPE_CHIME_8 = "CR_zapsplat_multimedia_voip_call_ring_software_004_42870.mp3"
const val CHIME_TYPE_CHIME_9 = "CR_zapsplat_multimedia_voip_call_ring_software_007_42873.mp3"
