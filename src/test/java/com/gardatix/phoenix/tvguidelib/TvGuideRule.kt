package com.gardatix.phoenix.tvguidelib

import com.gardatix.phoenix.tvguidelib.util.TV_GUIDE_URL_PROPERTY
import com.gardatix.stubs.tvguide.TvGuideStandIn
import org.junit.rules.ExternalResource

/**
 * The TV-guide stand-in of a test with the default line-up of [providerId]: started and named by
 * the app's TV-guide URL property before the test, the property cleared and the stand-in stopped after.
 */
class TvGuideRule(key: String, providerId: String) : ExternalResource() {

    val standIn: TvGuideStandIn = TvGuideStandIn(key).withDefaultLineUp(providerId)

    override fun before() {
        System.setProperty(TV_GUIDE_URL_PROPERTY, standIn.start().url())
    }

    override fun after() {
        System.clearProperty(TV_GUIDE_URL_PROPERTY)
        standIn.stop()
    }
}
