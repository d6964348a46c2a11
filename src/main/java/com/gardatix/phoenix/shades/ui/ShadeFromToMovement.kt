/*
 * Records a movement's start value, nullable end value and duration.
 */
package com.gardatix.phoenix.shades.ui

data class ShadeFromToMovement(val from: Int, val to: Int?, val duration: Long)
