/*
 * Defines a no-argument action callable with function-call syntax through invoke.
 */
package com.gardatix.phoenix.discoverhomeskeleton

interface PyngNotCompatibleAction {
    operator fun invoke()
}
