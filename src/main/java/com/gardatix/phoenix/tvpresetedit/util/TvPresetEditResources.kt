/*
 * Declares the two elevation values the preset editor needs, keeping callers independent of
 * Android resources.
 */
package com.gardatix.phoenix.tvpresetedit.util

interface TvPresetEditResources {
    fun selectedItemElevation(): Float
    fun resetSelectedItemElevation(): Float
}
