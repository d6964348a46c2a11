/*
 * Checks that NaturalStringComparator, built with an identity key selector, orders names
 * regardless of case and accents.
 */
package com.gardatix.phoenix.core.comparator

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class NaturalStringComparatorTest {

    @Test
    fun sortsNamesIgnoringCaseAndAccents() {
        val names = listOf("kitchen", "Éntry", "Bedroom", "entry")
        val comparator = NaturalStringComparator<String> { it }
        assertEquals(listOf("Bedroom", "Éntry", "entry", "kitchen"), names.sortedWith(comparator))
        // A result of 0 means the two accent and case variants tie, so the stable sortedWith keeps
        // "Éntry" before "entry" as in the input list.
        assertEquals(0, comparator.compare("Entry", "éntry"))
    }
}
