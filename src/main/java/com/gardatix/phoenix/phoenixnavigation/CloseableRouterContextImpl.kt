/*
 * Backs the context with one LinkedList created per instance and never reassigned.
 */
package com.gardatix.phoenix.phoenixnavigation

import java.util.LinkedList

class CloseableRouterContextImpl : CloseableRouterContext {
  override val markedForClosing: LinkedList<String> = LinkedList()
}
