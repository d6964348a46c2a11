/*
 * A predicate that tells whether an Int-to-Int map holds any entry.
 */
package com.gardatix.phoenix.mediaplayer.ui

internal val isNotEmptyMapFunction: (Map<Int, Int>) -> Boolean = Map<Int, Int>::isNotEmpty
