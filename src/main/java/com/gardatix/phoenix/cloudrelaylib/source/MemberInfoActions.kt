/*
 * Declares a source of member role labels built from a translations object.
 */
package com.gardatix.phoenix.cloudrelaylib.source

import com.gardatix.phoenix.cloudrelaylib.translations.CloudRelayLibTranslations
import io.reactivex.Flowable

interface MemberInfoActions {
    fun memberRoles(translations: CloudRelayLibTranslations): Flowable<ArrayList<String>>
}
