/*
 * Orders items by a string taken from each, using the default locale's collator at primary
 * strength.
 */
package com.gardatix.phoenix.core.comparator

import java.text.Collator
import java.util.Comparator
import java.util.Locale

class NaturalStringComparator<T>(
    private val stringSelector: (T) -> String
) : Comparator<T> {

    /**
     * The locale is read once, when the comparator is built.
     */
    private val collator: Collator = Collator.getInstance(Locale.getDefault()).apply {
        // Primary strength ignores case and accent differences
        this.strength = Collator.PRIMARY
    }

    /**
     * For example, "Abc" and "abc" compare as 0.
     */
    override fun compare(left: T, right: T): Int {
        return collator.compare(stringSelector(left), stringSelector(right))
    }
}
