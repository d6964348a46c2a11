/*
 * Callback that appends COOLING to the given mutable Int list.
 */
package com.gardatix.phoenix

private object SetpointsModeAddZero : Function1<MutableList<Int>, Unit> {
    override fun invoke(list: MutableList<Int>) {
        list.add(COOLING)
    }
}
