/*
 * Maps numeric source icon ids to drawables through a fixed when table, and falls back to a shared
 * default icon for any id not listed. Both functions load the drawable with
 * ContextCompat.getDrawable for the given Context. They assert the result is non-null with !!, so
 * a null result throws NullPointerException instead of reaching the caller. The table is sparse.
 * Several ids share one drawable, and every gap, negative id or id above 111 resolves to
 * ic_default.
 */
package com.gardatix.phoenix.mediacompositelib.resources

import android.content.Context
import android.graphics.drawable.Drawable

import androidx.core.content.ContextCompat

import com.gardatix.phoenix.mediacompositelib.R

/**
 * Each call loads ic_default itself. getSourceIcon reaches the same resource on its else branch
 * through its own getDrawable call.
 */
fun getDefaultDrawable(context: Context): Drawable = ContextCompat.getDrawable(context, R.drawable.ic_default)!!

// Unknown icon ids fall back to the default icon
fun getSourceIcon(context: Context, iconId: Int): Drawable =
    ContextCompat.getDrawable(
        context, when (iconId) {
        // For example, iconId 2 has no branch and yields ic_default, while 3 and 4 both yield
        // ic_display.
        0 -> R.drawable.ic_am_fm_tuner
        1 -> R.drawable.ic_cd
        3 -> R.drawable.ic_display
        4 -> R.drawable.ic_display
        5 -> R.drawable.ic_dvr
        8 -> R.drawable.ic_film_reel
        10 -> R.drawable.ic_internet_radio
        11 -> R.drawable.ic_apple_ipod
        12 -> R.drawable.ic_apple_iserver
        // Ids 14 and 42 both resolve to ic_music_note.
        14 -> R.drawable.ic_music_note
        16 -> R.drawable.ic_pandora
        // Ids 18 and 19 share one drawable, as do 39 and 40 below.
        18 -> R.drawable.ic_satellite
        19 -> R.drawable.ic_satellite
        29 -> R.drawable.ic_speaker
        30 -> R.drawable.ic_mic
        31 -> R.drawable.ic_projector
        32 -> R.drawable.ic_screen
        37 -> R.drawable.ic_gamepad
        38 -> R.drawable.ic_apple_imac
        39 -> R.drawable.ic_laptop
        40 -> R.drawable.ic_laptop
        41 -> R.drawable.ic_macbook_pro
        42 -> R.drawable.ic_music_note
        43 -> R.drawable.ic_phone
        46 -> R.drawable.ic_airplay
        48 -> R.drawable.ic_apple_tv
        49 -> R.drawable.ic_aux_plate
        // Id 52 repeats ic_dvr, which id 5 also uses.
        52 -> R.drawable.ic_dvr
        55 -> R.drawable.ic_jukebox
        56 -> R.drawable.ic_piano
        57 -> R.drawable.ic_playstation3
        58 -> R.drawable.ic_playstation_logo
        60 -> R.drawable.ic_smart_tv
        62 -> R.drawable.ic_tablet
        63 -> R.drawable.ic_tv
        64 -> R.drawable.ic_vcr
        65 -> R.drawable.ic_video_conferencing
        66 -> R.drawable.ic_wii_logo
        67 -> R.drawable.ic_wii_u_logo
        68 -> R.drawable.ic_wii_u
        69 -> R.drawable.ic_wii
        70 -> R.drawable.ic_xbox360
        // Ids 70 and 71 share ic_xbox360.
        71 -> R.drawable.ic_xbox360
        73 -> R.drawable.ic_directv
        74 -> R.drawable.ic_dish_network
        79 -> R.drawable.ic_siriusxm
        80 -> R.drawable.ic_tivo
        81 -> R.drawable.ic_bluray
        82 -> R.drawable.ic_dvd
        83 -> R.drawable.ic_record_player
        84 -> R.drawable.ic_vudu
        86 -> R.drawable.ic_sirius_satellite_radio
        87 -> R.drawable.ic_rhapsody
        88 -> R.drawable.ic_spotify
        89 -> R.drawable.ic_tunein
        90 -> R.drawable.ic_xm_satellite_radio
        91 -> R.drawable.ic_lastfm
        92 -> R.drawable.ic_youtube
        93 -> R.drawable.ic_kaleidescape
        94 -> R.drawable.ic_hulu
        95 -> R.drawable.ic_netflix
        96 -> R.drawable.ic_clapper
        98 -> R.drawable.ic_web
        99 -> R.drawable.ic_pc
        100 -> R.drawable.ic_amazon
        101 -> R.drawable.ic_chrome
        104 -> R.drawable.ic_sonos
        105 -> R.drawable.ic_roku
        107 -> R.drawable.ic_napster
        108 -> R.drawable.ic_murfie
        109 -> R.drawable.ic_iheart_radio
        // The highest id with its own branch is 111, so 112 and above take the default.
        110 -> R.drawable.ic_tidal
        111 -> R.drawable.ic_slacker_radio
        else -> R.drawable.ic_default
    })!!
