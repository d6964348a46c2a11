/*
 * Checks the value extensions on their edge cases: empty collections, a percent sign with no
 * format letter, and a decimal step whose next stride passes the range end.
 */
package com.gardatix.phoenix.core.extension

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class ValueExtensionsTest {

    @Test
    fun emptyCollectionsFailHasItemsAndAllButPassHasNothingOrAny() {
        assertFalse(emptyList<Int>().hasItemsAndAll { it > 0 })
        assertTrue(listOf(1, 2).hasItemsAndAll { it > 0 })
        assertTrue(emptyList<Int>().hasNothingOrAny { it > 0 })
        assertFalse(listOf(0).hasNothingOrAny { it > 0 })
    }

    @Test
    fun formatWithEscapedPercentageTakesLonePercentSignsLiterally() {
        assertEquals("Level 50 %", "Level %s %".formatWithEscapedPercentage("50"))
    }

    @Test
    fun decimalStepIncludesTheEndWhenReached() {
        assertEquals(listOf(1.0, 1.5, 2.0), (1.0..2.0).step(0.5))
        // From 0.0 by 2.0 the next value, 4.0, passes 3.0, so the list stops at 2.0 and the end
        // value 3.0 is left out.
        assertEquals(listOf(0.0, 2.0), (0.0..3.0).step(2.0))
    }
}
