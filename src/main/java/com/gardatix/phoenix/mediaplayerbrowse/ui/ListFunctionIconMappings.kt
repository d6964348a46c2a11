/*
 * Maps each supported list function to the drawable used for its command button, and looks icons
 * up by function.
 */
package com.gardatix.phoenix.mediaplayerbrowse.ui

import androidx.annotation.DrawableRes
import com.gardatix.phoenix.mediaplayerbrowse.R
import com.gardatix.phoenix.mediaplayerlib.menusource.model.ListFunction

private val listFunctionIconMap = mapOf(
    ListFunction.CREATE to R.drawable.ic_list_create,
    ListFunction.PLAY_ALL to R.drawable.ic_list_play_all,
    ListFunction.QUICK_LIST to R.drawable.ic_quick_list,
    ListFunction.ADVANCED to R.drawable.ic_settings,
    ListFunction.FAVORITES to R.drawable.ic_favorites_black,
    ListFunction.BACK_TO_TOP to R.drawable.ic_back_to_top,
    ListFunction.BACK to R.drawable.ic_list_back)

/**
 * Throws IllegalArgumentException for a ListFunction missing from the map, so the annotated result
 * is never null.
 */
@DrawableRes fun getListFunctionIcon(listFunction: ListFunction) = listFunctionIconMap[listFunction]
    ?: throw IllegalArgumentException("Unsupported list function $listFunction")
