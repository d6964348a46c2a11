/*
 * A back stack of screens that keeps the primary item at the bottom. Any other item appears at
 * most once. add moves a repeated item to the top, undo steps back toward the bottom, and reset
 * starts over with a new primary item.
 */
package com.gardatix.phoenix.phoenixnavigation.util

import androidx.annotation.VisibleForTesting
import java.util.Stack

private const val FIRST_ITEM_INDEX = 0
private const val SECOND_ITEM_INDEX = 1
private const val SINGLE_ITEM = 1

internal class ScreenStack<T>(var primaryItem: T) {

    @VisibleForTesting
    internal val stack = Stack<T>()

    init {
        stack.push(primaryItem)
    }

    /**
     * Example from [P, A, B]: add(A) removes A, giving [P, B], then pushes it, giving [P, B, A].
     * add(P) then removes both P entries, reinserts P at index 0 and pushes it, giving [P, B, A,
     * P].
     */
    fun add(item: T) {
        if (stack.contains(item)) {
            stack.removeAll { it == item }
            removeDuplicatePrimaryItem()
        }

        if (item == primaryItem && stack.isNotEmpty()) stack.add(FIRST_ITEM_INDEX, primaryItem)
        stack.push(item)
    }

    /**
     * Removes the primary item when it sits directly above the bottom of the stack,
     * so it is not kept twice after duplicates were removed.
     */
    private fun removeDuplicatePrimaryItem() {
        if (stack.size > SINGLE_ITEM && stack[SECOND_ITEM_INDEX] == primaryItem)
            stack.removeAt(SECOND_ITEM_INDEX)
    }

    /**
     * When one item is left, returns null and pops nothing, so undo cannot empty the stack.
     */
    fun undo(): T? {
        return if (stack.size == SINGLE_ITEM)
            null
        else {
            stack.pop()
            stack.peek()
        }
    }

    fun reset(primaryItem: T) {
        stack.clear()
        this.primaryItem = primaryItem
        stack.push(primaryItem)
    }

    fun getCurrentScreen(): T = stack.peek()!!
}
