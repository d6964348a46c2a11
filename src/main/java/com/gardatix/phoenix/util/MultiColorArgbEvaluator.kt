/*
 * Blends between several colors placed at fractional positions, like a multi-stop gradient. A
 * fraction is clamped to the first and last positions. The two stops around it are then found, and
 * its local fraction between them goes to Android's ArgbEvaluator.
 */
package com.gardatix.phoenix.util

import android.animation.ArgbEvaluator

/**
 * Evaluator for multiple colors
 */
class MultiColorArgbEvaluator(private val colors: IntArray, private val positions: FloatArray) {
    private val actualArgbEvaluator = ArgbEvaluator()

    init {
        if (colors.size != positions.size) {
            throw IllegalArgumentException("Colors and positions count must match")
        }

        if (colors.size < 2) {
            throw IllegalArgumentException("At least two colors must be passed in")
        }

        if (positions.size < 2) {
            throw IllegalArgumentException("At least two positions must be passed in")
        }
    }

    fun evaluate(fraction: Float): Int {
        // Clamping makes sure a stop above the fraction exists, since indexOfFirst would otherwise
        // return -1.
        val safeFraction = fraction.coerceIn(positions.first(), positions.last())
        return evaluateInternal(safeFraction)
    }

    private fun evaluateInternal(fraction: Float): Int {
        return if (fraction == 0f) {
            colors.first()
        } else if (fraction == 1f || fraction >= positions.last()) {
            colors.last()
        } else {
            evaluateValidFraction(fraction)
        }
    }

    private fun evaluateValidFraction(fraction: Float): Int {
        // Relies on ascending positions; with [0, 0.5, 1] and 0.75, target is 2 and source 1,
        // giving (0.75-0.5)/(1-0.5) = 0.5.
        var targetPosition = positions.indexOfFirst { it > fraction }
        var sourcePosition = targetPosition - 1
        val translatedFraction = (fraction - positions[sourcePosition]) / (positions[targetPosition] - positions[sourcePosition])
        return (actualArgbEvaluator.evaluate(translatedFraction, colors[sourcePosition], colors[targetPosition])) as Int
    }
}
