/*
 * Maps a color name, ignoring case, to a radial gauge fill color resource, and falls back to blue
 * for any name it does not know.
 */
package com.gardatix.phoenix.customdeviceslib.util.resources

import com.gardatix.phoenix.customdeviceslib.R

// Radial gauge fill colors by lower-case color name
private val radialGaugeFillColor = mapOf(
        "white" to R.color.white_radial_guage,
        "darkgray" to R.color.dark_gray_radial_guage,
        "midgray" to R.color.mid_gray_radial_guage,
        "black" to R.color.black_radial_guage,
        "blue" to R.color.blue_radial_guage,
        "lightblue" to R.color.light_blue_radial_guage,
        "red" to R.color.red_radial_guage,
        "green" to R.color.green_radial_guage,
        "orange" to R.color.orange_radial_guage,
        "purple" to R.color.purple_radial_guage,
        "pink" to R.color.pink_radial_guage,
        "yellow" to R.color.yellow_radial_guage
)

/**
 * The id is lower-cased before the lookup, so "DarkGray" matches "darkgray". An unmapped name such
 * as "cyan" returns the blue resource instead of failing.
 */
fun getRadialGaugeFillColorOrDefault(id: String): Int = radialGaugeFillColor[id.toLowerCase()] ?: R.color.blue_radial_guage
