/*
 * Callback that appends SINGLE_AUTO to the given mutable Int list.
 */
package com.gardatix.phoenix

private object SetpointsModeAddTwo : Function1<MutableList<Int>, Unit> {
    override fun invoke(list: MutableList<Int>) {
        list.add(SINGLE_AUTO)
    }
}
