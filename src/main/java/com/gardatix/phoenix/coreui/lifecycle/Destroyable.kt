/*
 * Contract for objects whose holders release them by calling destroy.
 */
package com.gardatix.phoenix.coreui.lifecycle

interface Destroyable {
    fun destroy()
}
