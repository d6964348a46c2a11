/*
 * Callback that appends HEATING, then COOLING, to the given mutable Int list.
 */
package com.gardatix.phoenix

private object SetpointsModeAddOneAndZero : Function1<MutableList<Int>, Unit> {
    override fun invoke(list: MutableList<Int>) {
        list.add(HEATING)
        list.add(COOLING)
    }
}
