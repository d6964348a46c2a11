/*
 * Two-case value holding either a Left or a Right. fold applies exactly one of its two functions
 * to the held value and returns that result.
 */
package com.gardatix.phoenix.core

sealed class Either<out Left, out Right> {
    fun <Result> fold(ifLeft: (Left) -> Result, ifRight: (Right) -> Result) = when (this) {
        is Either.Left -> ifLeft(value)
        is Either.Right -> ifRight(value)
    }

    /**
     * Nothing in the unused slot plus covariance lets a Left serve as any Either with the same
     * left type.
     */
    data class Left<out Left>(val value: Left) : Either<Left, Nothing>()
    data class Right<out Right>(val value: Right) : Either<Nothing, Right>()
}
