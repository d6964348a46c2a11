package com.gardatix.phoenix.customdeviceslib.parser

import com.gardatix.phoenix.customdeviceslib.model.devicedefinition.raw.controls.RawCustomDeviceControl
import java.io.IOException
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException

class CustomDeviceXmlParserV2(
    private val parser: XmlPullParser
) : CustomDeviceXmlParser(parser) {

    @Throws(IOException::class, XmlPullParserException::class)
    override fun parseRadialGauge(): RawCustomDeviceControl.RadialGauge {
        // Keys arrive lowercased, so "RadialValue" in the XML matches "radialvalue"; absent
        // optional attributes stay null.
        return parser.getAttributesMap().guardedLet {
            RawCustomDeviceControl.RadialGauge(
                id = id(it),
                label = require(it, "label"),
                radialValue = require(it, "radialvalue"),
                line1Label = require(it, "line1label"),
                line2Label = it["line2label"],
                line3Label = it["line3label"],
                visible = it["visible"],
                enabled = it["enabled"],
                gaugeFillColor = it["gaugefillcolor"]?.removePrefix("#")
            )
        }.also {
            // Leaves the parser at this element's end tag, so nested content is not read as the
            // next control.
            skipToEndOfCurrentTag()
        }
    }
}
