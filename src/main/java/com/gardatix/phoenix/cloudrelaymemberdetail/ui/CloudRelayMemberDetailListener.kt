/*
 * Role row callbacks; the fragment forwards both to the presenter.
 */
package com.gardatix.phoenix.cloudrelaymemberdetail.ui

interface CloudRelayMemberDetailListener {
    fun clickAdmin()

    fun clickUser()
}
