/*
 * Supplies member role labels as a one-shot Flowable.
 */
package com.gardatix.phoenix.cloudrelaylib.source

import com.gardatix.phoenix.cloudrelaylib.translations.CloudRelayLibTranslations
import io.reactivex.Flowable

class MemberInfoActionsImpl constructor(val translations: CloudRelayLibTranslations) : MemberInfoActions {
    /**
     * Reads the argument, not the constructor property, and emits one list (user label first, then
     * admin) before completing.
     */
    override fun memberRoles(translations: CloudRelayLibTranslations): Flowable<ArrayList<String>> {
        return Flowable.just(arrayListOf(translations.user(), translations.admin()))
    }
}
