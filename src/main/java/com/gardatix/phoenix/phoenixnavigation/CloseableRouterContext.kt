/*
 * Exposes a mutable LinkedList of String entries marked for closing; callers change it directly.
 */
package com.gardatix.phoenix.phoenixnavigation

import java.util.LinkedList

interface CloseableRouterContext {
  val markedForClosing: LinkedList<String>
}
