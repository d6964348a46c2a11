/*
 * The base routing target, which every router type must implement by supporting going back.
 */
package com.gardatix.phoenix.navigation.routing

interface Router {
    fun goBack()
}
