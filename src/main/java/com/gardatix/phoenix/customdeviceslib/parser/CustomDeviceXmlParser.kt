/*
 * Turns an XML custom-device definition string into a RawCustomDeviceDefinition by walking one
 * shared XmlPullParser event by event. parse handles the top level and hands each known section
 * (ver, tile, layouts, alerts) to a section method. Each section method loops over child start
 * tags and passes each one to an element parser. Every element parser must leave the parser on
 * that element's own end tag, so that the caller's next() lands on the following sibling. Element
 * parsers read attributes through guardedLet, so a missing required attribute or a bad action or
 * navigation value drops only that element, with a warning.
 */
package com.gardatix.phoenix.customdeviceslib.parser

import com.gardatix.phoenix.core.extension.isNull
import com.gardatix.phoenix.customdeviceslib.exceptions.DuplicateIdException
import com.gardatix.phoenix.customdeviceslib.exceptions.InvalidXmlException
import com.gardatix.phoenix.customdeviceslib.model.devicedefinition.raw.RawCustomDeviceAlert
import com.gardatix.phoenix.customdeviceslib.model.devicedefinition.raw.RawCustomDeviceDefinition
import com.gardatix.phoenix.customdeviceslib.model.devicedefinition.raw.RawCustomDeviceLayout
import com.gardatix.phoenix.customdeviceslib.model.devicedefinition.raw.RawCustomDeviceTile
import com.gardatix.phoenix.customdeviceslib.model.devicedefinition.raw.controls.RawCustomDeviceComponent
import com.gardatix.phoenix.customdeviceslib.model.devicedefinition.raw.controls.RawCustomDeviceControl
import com.gardatix.phoenix.customdeviceslib.model.devicedefinition.raw.controls.RawCustomDeviceControlGroup
import com.gardatix.phoenix.customdeviceslib.model.devicedefinition.raw.controls.RawCustomDeviceSubheader
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException
import timber.log.Timber
import java.io.StringReader
import java.util.Locale
import java.util.UUID

/**
 * Keeps one XmlPullParser for its whole lifetime and reuses it across calls. Because parse locks
 * on that parser, concurrent calls on one instance run one at a time. The class is open, and
 * parseRadialGauge, parseVersion and the protected helpers are what a subclass can reach.
 */
open class CustomDeviceXmlParser(
    private val parser: XmlPullParser
) : CustomDeviceParser {

    /**
     * Holds the ids seen so far in the current parse. id() adds to it and throws
     * DuplicateIdException on a repeat. parse clears it at the start of every call, so uniqueness
     * is checked within one definition only. Button groups use a random UUID that never passes
     * through this set.
     */
    private val processedIds = mutableSetOf<String>()

    /**
     * Returns the definition or throws InvalidXmlException. Malformed XML, a duplicate id, an
     * unclosed section or a missing usable tile all surface as that one exception type. Other
     * exception types thrown inside the loop are not caught here.
     */
    override fun parse(customDeviceDefinition: String): RawCustomDeviceDefinition {
        // Each section variable stays null until its section parses. A null value tells the loop
        // that the first occurrence has not been taken yet.
        var tile: RawCustomDeviceTile? = null
        var layouts: List<RawCustomDeviceLayout>? = null
        var alerts: List<RawCustomDeviceAlert>? = null
        try {
            // Locking on the parser stops the processedIds reset, setInput and the event walk of
            // one call from interleaving with another call on the same instance.
            synchronized(parser) {
                processedIds.clear()
                StringReader(customDeviceDefinition).use { reader ->
                    parser.setInput(reader)
                    // Tags not named below have no branch, so they are not skipped. The loop steps
                    // into them and matches their children as if they were top-level. For example,
                    // <root><tile .../></root> still yields the tile.
                    while (parser.next() != XmlPullParser.END_DOCUMENT) {
                        when (parser.eventType) {
                            XmlPullParser.START_TAG -> {
                                // Lower-casing with Locale.US makes tag matching case-insensitive
                                // and independent of the device's default locale, where some
                                // letters lower-case differently.
                                val tagName = parser.name.toLowerCase(Locale.US)
                                when (tagName) {
                                    "ver" -> {
                                        // The version is read only while no tile has been taken,
                                        // so a ver tag after the tile is skipped with its subtree.
                                        // The value parseVersion returns is not stored.
                                        if (tile.isNull()) {
                                            parseVersion()
                                        } else {
                                            skipToEndOfCurrentTag()
                                        }
                                    }
                                    "tile" -> {
                                        // Only the first tile that parses is kept. If guardedLet
                                        // drops a tile for a missing required attribute, tile is
                                        // still null and a later tile tag gets its turn.
                                        if (tile.isNull()) {
                                            tile = parseTile()
                                        } else {
                                            skipToEndOfCurrentTag()
                                        }
                                    }
                                    "layouts" -> {
                                        // A second layouts section is skipped together with all
                                        // its children, so only the first section's layouts reach
                                        // the result.
                                        if (layouts.isNull()) {
                                            layouts = parseLayouts()
                                        } else {
                                            skipToEndOfCurrentTag()
                                        }
                                    }
                                    "alerts" -> {
                                        // Alerts follow the same first-wins rule as layouts.
                                        if (alerts.isNull()) {
                                            alerts = parseAlerts()
                                        } else {
                                            skipToEndOfCurrentTag()
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } catch (e: XmlPullParserException) {
            // The pull parser reports malformed input with XmlPullParserException. It is rethrown
            // as InvalidXmlException so that callers handle a single failure type.
            val message = "Unable to parse UI definition, validate input XML, underlying error: ${e.message}"
            throw InvalidXmlException(message)
        } catch (e: DuplicateIdException) {
            // A DuplicateIdException that reaches this point rejects the whole definition, not
            // just the element that carried the id.
            val message = "Ignoring UI definition, duplicate id found: ${e.message}"
            throw InvalidXmlException(message)
        }
        // This is built outside the try, so the missing-tile exception is not wrapped a second
        // time. A tile is mandatory, while absent layouts or alerts become empty lists.
        return RawCustomDeviceDefinition(
            tile = tile ?: throw InvalidXmlException("No valid tile provided"),
            layouts = layouts ?: emptyList(),
            alerts = alerts ?: emptyList()
        )
    }

    // region definition parsing

    fun parseVersion() = getAttributesMap(parser).guardedLet {
        // Calling toString() on a missing attribute gives the text "null" instead of throwing, so
        // an absent ver never makes this lambda fail.
        it["ver"].toString()
    }.also {
        // This runs whether or not the mapping succeeded, so the parser always ends on this tag's
        // end tag.
        skipToEndOfCurrentTag()
    }

    /**
     * Attributes are read while the parser is still on the tile start tag. showinhomepage and
     * showinroompage are required. An action or navigation value that fails its pattern drops the
     * whole tile, not just that attribute.
     */
    private fun parseTile() = getAttributesMap(parser).guardedLet { attrs ->
        RawCustomDeviceTile(
            icon = attrs["icon"],
            secondaryIcon = attrs["secondaryicon"],
            altIconText = attrs["alticontext"],
            status = attrs["status"],
            action = attrs["action"]?.asActionString(),
            navigation = attrs["navigation"]?.asNavigationString(),
            showOnHomePage = attrs.require("showinhomepage"),
            showOnRoomPage = attrs.require("showinroompage")
        )
    }.also {
        // Consumes any children and the end tag, which leaves the parser where parse expects it,
        // whether the tile was built or dropped.
        skipToEndOfCurrentTag()
    }

    // endregion

    // region alert parsing

    private fun parseAlerts(): List<RawCustomDeviceAlert> {
        // A start tag and its matching end tag report the same depth. Comparing against startDepth
        // therefore ignores nested elements that happen to be named alerts.
        val startDepth = parser.depth
        val resultAlerts = mutableListOf<RawCustomDeviceAlert>()
        // next() advances once per pass, and short-circuiting means the name is checked only on an
        // END_TAG. Each child handler leaves the parser on its own end tag, so the next pass sees
        // a sibling or the closing alerts tag.
        loop@ while (!((parser.next() == XmlPullParser.END_TAG) && (parser.name.toLowerCase(Locale.US) == "alerts" && parser.depth == startDepth))) {
            when (parser.eventType) {
                XmlPullParser.START_TAG -> {
                    // When parseAlert returns null, for an unknown type or a dropped alert,
                    // nothing is added.
                    parseAlert()?.also {
                        resultAlerts.add(it)
                    }
                }
                // Reaching the end of the document here means alerts was never closed. The
                // resulting InvalidXmlException passes straight through parse.
                XmlPullParser.END_DOCUMENT -> throwUnexpectedEOFException(parser.lineNumber)
            }
        }
        return resultAlerts
    }

    /**
     * Dispatches on the lower-cased tag name. Every branch, including the unknown one that returns
     * null, consumes the element through its end tag.
     */
    private fun parseAlert(): RawCustomDeviceAlert? {
        return when (parser.name.toLowerCase(Locale.US)) {
            "confirmation" -> getAttributesMap(parser).guardedLet { attrs ->
                RawCustomDeviceAlert.Confirmation(
                    id = attrs.id(),
                    messageLabel = attrs.require("messagelabel"),
                    cancelButtonLabel = attrs.require("cancelbuttonlabel"),
                    proceedButtonLabel = attrs.require("proceedbuttonlabel"),
                    proceedAction = attrs["proceedaction"]?.asActionString(),
                    navigation = attrs["navigation"]?.asNavigationString(),
                    inputParameters = attrs["inputparameters"],
                    actionparameters = attrs["actionparameters"],
                    navigationparameters = attrs["navigationparameters"]
                )
            }.also {
                // The skip runs even when a required label is missing, so parseAlerts never sees
                // the children of a dropped confirmation.
                skipToEndOfCurrentTag()
            }
            "actionselector" -> parseActionSelector()
            else -> {
                Timber.w("Unknown alert type ${parser.name}")
                skipToEndOfCurrentTag()
                null
            }
        }
    }

    /**
     * The child loop runs inside guardedLet and itself consumes through the closing actionselector
     * tag, so no trailing skip follows. id and title are read before any child, so the selector's
     * id is registered before its buttons' ids.
     */
    private fun parseActionSelector() = getAttributesMap(parser).guardedLet { attrs ->
        val startDepth = parser.depth
        val alertId = attrs.id()
        val title = attrs.require("title")
        val inputParameters = attrs["inputparameters"]
        val parameters = attrs["parameters"]

        val items = mutableListOf<RawCustomDeviceControl.BaseButton.Button>()
        // Only button children are kept. Any other child is logged and skipped together with its
        // subtree.
        loop@ while (!((parser.next() == XmlPullParser.END_TAG) && (parser.name.toLowerCase(Locale.US) == "actionselector" && parser.depth == startDepth))) {
            when (parser.eventType) {
                XmlPullParser.START_TAG -> {
                    when (parser.name.toLowerCase(Locale.US)) {
                        "button" -> {
                            // A button that guardedLet drops comes back as null and is left out.
                            // The selector can still succeed with its remaining buttons.
                            parseButton()?.also {
                                items.add(it)
                            }
                        }
                        else -> {
                            Timber.w("Unknown action selector item type ${parser.name}")
                            skipToEndOfCurrentTag()
                            continue@loop
                        }
                    }
                }
                XmlPullParser.END_DOCUMENT -> throwUnexpectedEOFException(parser.lineNumber)
            }
        }
        // This is thrown inside guardedLet, so an empty selector is logged with the current line
        // and becomes null instead of stopping the parse. For example, a selector whose only child
        // is an unknown tag ends up here.
        if (items.isEmpty()) {
            throw IllegalArgumentException("Action selector doesnt have any items, ignoring")
        }
        RawCustomDeviceAlert.ActionSelector(
            id = alertId,
            title = title,
            items = items.toList(),
            inputParameters = inputParameters,
            parameters = parameters
        )
    }

    // endregion

    // region layout parsing

    private fun parseLayouts(): List<RawCustomDeviceLayout> {
        // Uses the same depth-matched loop as parseAlerts, here collecting layouts.
        val startDepth = parser.depth
        val resultLayouts = mutableListOf<RawCustomDeviceLayout>()
        loop@ while (!((parser.next() == XmlPullParser.END_TAG) && (parser.name.toLowerCase(Locale.US) == "layouts" && parser.depth == startDepth))) {
            when (parser.eventType) {
                XmlPullParser.START_TAG -> {
                    parseLayout()?.also {
                        resultLayouts.add(it)
                    }
                }
                XmlPullParser.END_DOCUMENT -> throwUnexpectedEOFException(parser.lineNumber)
            }
        }
        return resultLayouts
    }

    private fun parseLayout(): RawCustomDeviceLayout? {
        return when (parser.name.toLowerCase(Locale.US)) {
            "layout" -> {
                // The attribute map is taken now, while the parser is on the layout start tag.
                // After the loop the parser sits on the end tag.
                val startDepth = parser.depth
                val attrs = getAttributesMap(parser)
                var controls: List<RawCustomDeviceComponent>? = null
                loop@ while (!((parser.next() == XmlPullParser.END_TAG) && (parser.name.toLowerCase(Locale.US) == "layout" && parser.depth == startDepth))) {
                    when (parser.eventType) {
                        XmlPullParser.START_TAG -> {
                            // Child names are compared as written here, without lower-casing.
                            when (parser.name) {
                                "controls" -> {
                                    // Only the first controls child is parsed. A later controls
                                    // tag is not skipped, so its children reach this loop one by
                                    // one, and each is logged and skipped by the else branch.
                                    if (controls.isNull()) {
                                        controls = parseLayoutControls()
                                    }
                                }
                                else -> {
                                    Timber.w("Unknown tag inside layout tag of type ${parser.name}")
                                    skipToEndOfCurrentTag()
                                    continue@loop
                                }
                            }
                        }
                        XmlPullParser.END_DOCUMENT -> throwUnexpectedEOFException(parser.lineNumber)
                    }
                }
                // Mapping runs after the children, so the layout's id is registered after its
                // controls' ids. A layout missing its id is dropped only after its controls have
                // already been consumed.
                attrs.guardedLet { attrs ->
                    RawCustomDeviceLayout(
                        id = attrs.id(),
                        title = attrs["title"],
                        subtitle = attrs["subtitle"],
                        inputParameters = attrs["inputparameters"],
                        isDefaultLayout = attrs["isdefaultlayout"],
                        components = controls ?: emptyList()
                    )
                }
            }
            else -> {
                Timber.w("Unknown layout type ${parser.name}")
                skipToEndOfCurrentTag()
                null
            }
        }
    }

    /**
     * Collects the components of one controls element. Each child start tag goes to
     * parseLayoutComponent, and nulls are left out.
     */
    private fun parseLayoutControls(): List<RawCustomDeviceComponent> {
        val startDepth = parser.depth
        val parsedLayoutComponents = mutableListOf<RawCustomDeviceComponent>()
        loop@ while (!((parser.next() == XmlPullParser.END_TAG) && (parser.name.toLowerCase(Locale.US) == "controls" && parser.depth == startDepth))) {
            when (parser.eventType) {
                XmlPullParser.START_TAG -> parseLayoutComponent()?.also { parsedLayoutComponents.add(it) }
                XmlPullParser.END_DOCUMENT -> throwUnexpectedEOFException(parser.lineNumber)
            }
        }
        return parsedLayoutComponents
    }

    /**
     * Subheaders and control groups are recognised only directly under controls. Every other name
     * is tried as a control.
     */
    private fun parseLayoutComponent(): RawCustomDeviceComponent? {
        return when (parser.name.toLowerCase(Locale.US)) {
            "subheader" -> parseSubheader()
            "controlgroup" -> parseControlGroup()
            else -> parseCustomDeviceControl()
        }
    }

    /**
     * The visible and enabled values are read before the loop, while the parser is on the group
     * start tag. Children go straight to parseCustomDeviceControl, so a subheader or nested
     * controlgroup inside a group is logged as unknown and skipped.
     */
    private fun parseControlGroup(): RawCustomDeviceControlGroup? {
        val startDepth = parser.depth
        val (controlGroupVisible, controlGroupEnabled) = getAttributesMap(parser).let { it["visible"] to it["enabled"] }
        val parsedControls = mutableListOf<RawCustomDeviceControl>()
        loop@ while (!((parser.next() == XmlPullParser.END_TAG) && (parser.name.toLowerCase(Locale.US) == "controlgroup" && parser.depth == startDepth))) {
            when (parser.eventType) {
                XmlPullParser.START_TAG -> {
                    parseCustomDeviceControl()?.also { parsedControls.add(it) }
                }
                XmlPullParser.END_DOCUMENT -> throwUnexpectedEOFException(parser.lineNumber)
            }
        }
        // A group needs at least two surviving controls. For example, with three children of which
        // two are dropped, one control remains, and the group and that control are both discarded
        // with a warning.
        if (parsedControls.size < 2) {
            Timber.w("Control group has less than 2 controls at line ${parser.lineNumber}")
            return null
        }
        return RawCustomDeviceControlGroup(
            controls = parsedControls,
            visible = controlGroupVisible,
            enabled = controlGroupEnabled
        )
    }

    /**
     * Maps each known control tag to its parser. Every branch leaves the parser on the element's
     * end tag and may return null when the element is dropped.
     */
    private fun parseCustomDeviceControl(): RawCustomDeviceControl? {
        return when (parser.name.toLowerCase(Locale.US)) {
            "statusandbutton" -> parseStatusAndButton()
            "buttongroup" -> parseButtonGroup()
            "button" -> parseButton()
            "keypad" -> parseKeypad()
            "textentry" -> parseTextEntry()
            "toggle" -> parseToggleControl()
            "textdisplay" -> parseTextDisplay()
            "dpad" -> parseDPad()
            "segmentedslider" -> parseSegmentedSlider()
            "radialgauge" -> parseRadialGauge()
            "listbutton" -> parseListButton()
            "thermostat" -> parseThermostat()
            "checkbox" -> parseCheckbox()
            "raiselowerwithtext" -> parseRaiseOrLowerWithText()
            "toggleslider" -> parseToggleSlider()
            "selectorbutton" -> parseSelectorButton()
            else -> {
                Timber.w("Unknown layout control type ${parser.name}")
                skipToEndOfCurrentTag()
                null
            }
        }
    }

    /**
     * label is required. A subheader without it is dropped but is still consumed through its end
     * tag.
     */
    private fun parseSubheader() = getAttributesMap(parser).guardedLet { attrs ->
        RawCustomDeviceSubheader(id = attrs.id(), label = attrs.require("label"), visible = attrs["visible"])
    }.also {
        skipToEndOfCurrentTag()
    }

    /**
     * Only id and label are required. value, secondarylabel and the flags pass through as raw
     * strings, while navigation must match its pattern.
     */
    private fun parseToggleControl() = getAttributesMap(parser).guardedLet { attrs ->
        RawCustomDeviceControl.Toggle(
            id = attrs.id(),
            label = attrs.require("label"),
            secondaryLabel = attrs["secondarylabel"],
            toggleValue = attrs["value"],
            navigation = attrs["navigation"]?.asNavigationString(),
            visible = attrs["visible"],
            enabled = attrs["enabled"],
            navigationparameters = attrs["navigationparameters"]
        )
    }.also {
        skipToEndOfCurrentTag()
    }

    private fun parseSegmentedSlider() = getAttributesMap(parser).guardedLet { attrs ->
        RawCustomDeviceControl.SegmentedSlider(
            id = attrs.id(),
            label = attrs.require("label"),
            value = attrs.require("value"),
            visible = attrs["visible"],
            enabled = attrs["enabled"]
        )
    }.also {
        skipToEndOfCurrentTag()
    }

    private fun parseStatusAndButton() = getAttributesMap(parser).guardedLet { attrs ->
        RawCustomDeviceControl.StatusAndButton(
            id = attrs.id(),
            label = attrs.require("label"),
            status = attrs["status"],
            buttonLabel = attrs["buttonlabel"],
            buttonAction = attrs["buttonaction"]?.asActionString(),
            navigation = attrs["navigation"]?.asNavigationString(),
            statusIcon = attrs["statusicon"],
            visible = attrs["visible"],
            enabled = attrs["enabled"],
            actionparameters = attrs["actionparameters"],
            navigationparameters = attrs["navigationparameters"]
        )
    }.also {
        skipToEndOfCurrentTag()
    }

    /**
     * togglevalue and slidervalue are both required here, unlike Toggle, where value is optional.
     */
    private fun parseToggleSlider() = getAttributesMap(parser).guardedLet { attrs ->
        RawCustomDeviceControl.ToggleSlider(
            id = attrs.id(),
            label = attrs.require("label"),
            secondaryLabel = attrs["secondarylabel"],
            toggleValue = attrs.require("togglevalue"),
            sliderValue = attrs.require("slidervalue"),
            visible = attrs["visible"],
            enabled = attrs["enabled"]
        )
    }.also {
        skipToEndOfCurrentTag()
    }

    /**
     * This is open so a subclass can replace radial gauge parsing. Any replacement must still
     * leave the parser on the element's end tag, because the callers' loops depend on it.
     */
    open fun parseRadialGauge() = getAttributesMap(parser).guardedLet { attrs ->
        RawCustomDeviceControl.RadialGauge(
            id = attrs.id(),
            label = attrs.require("label"),
            radialValue = attrs.require("radialvalue"),
            firstLineLabel = attrs.require("line1label"),
            secondLineLabel = attrs["line2label"],
            thirdLineLabel = attrs["line3label"],
            visible = attrs["visible"],
            enabled = attrs["enabled"]
        )
    }.also {
        skipToEndOfCurrentTag()
    }

    /**
     * Every direction is optional, but any direction that is present and fails the action pattern
     * drops the whole pad.
     */
    private fun parseDPad() = getAttributesMap(parser).guardedLet { attrs ->
        RawCustomDeviceControl.DPad(
            id = attrs.id(),
            buttonDPadCenter = attrs["buttondpadcenter"]?.asActionString(),
            buttonDPadDown = attrs["buttondpaddown"]?.asActionString(),
            buttonDPadLeft = attrs["buttondpadleft"]?.asActionString(),
            buttonDPadRight = attrs["buttondpadright"]?.asActionString(),
            buttonDPadUp = attrs["buttondpadup"]?.asActionString(),
            visible = attrs["visible"],
            enabled = attrs["enabled"]
        )
    }.also {
        skipToEndOfCurrentTag()
    }

    /**
     * buttonpressaction is required and must also match the action pattern. Failing either check
     * drops the keypad.
     */
    private fun parseKeypad() = getAttributesMap(parser).guardedLet { attrs ->
        RawCustomDeviceControl.Keypad(
            id = attrs.id(),
            buttonPressAction = attrs.require("buttonpressaction").asActionString(),
            firstFunctionButtonEnabled = attrs.require("functionbutton1enabled"),
            secondFunctionButtonEnabled = attrs.require("functionbutton2enabled"),
            firstFunctionButtonLabel = attrs["functionbutton1label"],
            secondFunctionButtonLabel = attrs["functionbutton2label"],
            visible = attrs["visible"],
            enabled = attrs["enabled"]
        )
    }.also {
        skipToEndOfCurrentTag()
    }

    /**
     * title, temperatureunits and all three mode-enabled flags are required. The set points and
     * the current temperature are optional.
     */
    private fun parseThermostat() = getAttributesMap(parser).guardedLet { attrs ->
        RawCustomDeviceControl.Thermostat(
            id = attrs.id(),
            topLeftIcon = attrs["toplefticon"],
            title = attrs.require("title"),
            setPointHeat = attrs["setpointheat"],
            setPointCool = attrs["setpointcool"],
            setPointAuto = attrs["setpointauto"],
            heatModeEnabled = attrs.require("heatmodeenabled"),
            coolModeEnabled = attrs.require("coolmodeenabled"),
            autoModeEnabled = attrs.require("automodeenabled"),
            modeIcon = attrs["modeicon"],
            currentTemperature = attrs["currenttemperature"],
            currentTemperatureLabel = attrs["currenttemperaturelabel"],
            temperatureUnits = attrs.require("temperatureunits"),
            visible = attrs["visible"],
            enabled = attrs["enabled"]
        )
    }.also { skipToEndOfCurrentTag() }

    private fun parseTextEntry() = getAttributesMap(parser).guardedLet { attrs ->
        RawCustomDeviceControl.TextEntry(
            id = attrs.id(),
            label = attrs.require("label"),
            value = attrs["value"],
            errorText = attrs["errortext"],
            obscureInput = attrs["obscureinput"],
            numericInputOnly = attrs["numericinputonly"],
            visible = attrs["visible"],
            enabled = attrs["enabled"]
        )
    }.also {
        skipToEndOfCurrentTag()
    }

    private fun parseTextDisplay() = getAttributesMap(parser).guardedLet { attrs ->
        RawCustomDeviceControl.TextDisplay(
            id = attrs.id(),
            title = attrs.require("title"),
            firstLineLabel = attrs["line1label"],
            secondLineLabel = attrs["line2label"],
            thirdLineLabel = attrs["line3label"],
            visible = attrs["visible"]
        )
    }.also {
        skipToEndOfCurrentTag()
    }

    /**
     * source and itemlabel are required alongside label.
     */
    private fun parseListButton() = getAttributesMap(parser).guardedLet { attrs ->
        RawCustomDeviceControl.ListButton(
            id = attrs.id(),
            label = attrs.require("label"),
            source = attrs.require("source"),
            itemLabel = attrs.require("itemlabel"),
            action = attrs["action"]?.asActionString(),
            navigation = attrs["navigation"]?.asNavigationString(),
            actionparameters = attrs["actionparameters"],
            navigationparameters = attrs["navigationparameters"],
            visible = attrs["visible"],
            enabled = attrs["enabled"]
        )
    }.also {
        skipToEndOfCurrentTag()
    }

    private fun parseRaiseOrLowerWithText() = getAttributesMap(parser).guardedLet { attrs ->
        RawCustomDeviceControl.RaiseLowerWithText(
            id = attrs.id(),
            label = attrs.require("label"),
            value = attrs.require("value"),
            valueFormat = attrs.require("valueformat"),
            visible = attrs["visible"],
            enabled = attrs["enabled"]
        )
    }.also {
        skipToEndOfCurrentTag()
    }

    /**
     * Apart from id, a button has no required attribute, so it may carry neither a label nor an
     * icon.
     */
    private fun parseButton() = getAttributesMap(parser).guardedLet { attrs ->
        RawCustomDeviceControl.BaseButton.Button(
            id = attrs.id(),
            label = attrs["label"],
            icon = attrs["icon"],
            action = attrs["action"]?.asActionString(),
            navigation = attrs["navigation"]?.asNavigationString(),
            visible = attrs["visible"],
            enabled = attrs["enabled"],
            actionparameters = attrs["actionparameters"],
            navigationparameters = attrs["navigationparameters"]
        )
    }.also { skipToEndOfCurrentTag() }

    /**
     * Shared by control lists and button groups. label and value are required.
     */
    private fun parseSelectorButton(): RawCustomDeviceControl.BaseButton.SelectorButton? {
        return getAttributesMap(parser).guardedLet { attrs ->
            RawCustomDeviceControl.BaseButton.SelectorButton(
                id = attrs.id(),
                label = attrs.require("label"),
                visible = attrs["visible"],
                enabled = attrs["enabled"],
                value = attrs.require("value")
            )
        }.also { skipToEndOfCurrentTag() }
    }

    private fun parseCheckbox(): RawCustomDeviceControl.Checkbox? = getAttributesMap(parser).guardedLet { attrs ->
        RawCustomDeviceControl.Checkbox(
            id = attrs.id(),
            label = attrs.require("label"),
            secondaryLabel = attrs["secondarylabel"],
            value = attrs.require("value"),
            visible = attrs["visible"],
            enabled = attrs["enabled"]
        )
    }.also {
        skipToEndOfCurrentTag()
    }

    /**
     * The group id is a fresh random UUID rather than an attribute. It never enters processedIds
     * and differs on every parse of the same XML.
     */
    private fun parseButtonGroup(): RawCustomDeviceControl.ButtonGroup? {
        val startDepth = parser.depth
        val id = UUID.randomUUID().toString()
        val attrs = getAttributesMap(parser)
        val groupVisible = attrs["visible"]
        val groupEnabled = attrs["enabled"]
        val parsedButtons = mutableListOf<RawCustomDeviceControl.BaseButton>()
        loop@ while (!((parser.next() == XmlPullParser.END_TAG) && (parser.name.toLowerCase(Locale.US) == "buttongroup" && parser.depth == startDepth))) {
            when (parser.eventType) {
                XmlPullParser.START_TAG -> when (parser.name.toLowerCase(Locale.US)) {
                    "button" -> parseButton()?.also { parsedButtons.add(it) }
                    "selectorbutton" -> parseSelectorButton()?.also { parsedButtons.add(it) }
                    else -> {
                        // Only button and selectorbutton children count toward the group. Anything
                        // else is logged and skipped along with its subtree.
                        Timber.w("Unknown button type ${parser.name}")
                        skipToEndOfCurrentTag()
                        continue@loop
                    }
                }
                XmlPullParser.END_DOCUMENT -> throwUnexpectedEOFException(parser.lineNumber)
            }
        }
        // The bounds come from MIN_BUTTON_GROUP_BUTTONS and MAX_BUTTON_GROUP_BUTTONS and count
        // only buttons that survived guardedLet. A group outside them is logged and returns null.
        if (parsedButtons.size < MIN_BUTTON_GROUP_BUTTONS || parsedButtons.size > MAX_BUTTON_GROUP_BUTTONS) {
            Timber.w("Button group has less than 1 or more than 5 controls at line ${parser.lineNumber}")
            return null
        }
        return RawCustomDeviceControl.ButtonGroup(
            id = id,
            buttons = parsedButtons,
            visible = groupVisible,
            enabled = groupEnabled
        )
    }

    // endregion

    private fun throwUnexpectedEOFException(lineNumber: Int): Nothing = throw InvalidXmlException("Did not expect end of file at line $lineNumber")

    /**
     * The parser must be on a START_TAG. depth counts open nested elements. Starting at a in
     * <a><b/></a>: START b sets depth to 1, END b brings it back to 0 without stopping, and END a
     * at depth 0 ends the loop on </a>.
     */
    protected fun skipToEndOfCurrentTag() {
        var depth = 0
        // Stops at the end tag that closes the tag the parser is currently on
        while (parser.next() != XmlPullParser.END_TAG || depth != 0) {
            when (parser.eventType) {
                // An unclosed tag ends here as InvalidXmlException instead of spinning on
                // END_DOCUMENT.
                XmlPullParser.END_DOCUMENT -> throw InvalidXmlException("Tag is not closed before end of document")
                XmlPullParser.START_TAG -> depth += 1
                XmlPullParser.END_TAG -> depth -= 1
            }
        }
    }

    /**
     * Requires and records the id. A missing id raises NoSuchElementException, which guardedLet
     * turns into a dropped element. A repeated id raises DuplicateIdException.
     */
    protected fun Map<String, String>.id() = this.require("id").also {
        if (!processedIds.add(it)) {
            throw DuplicateIdException(it)
        }
    }

    /**
     * Turns the two element-level failures into null plus a warning, so callers drop only that
     * element. Any other exception type propagates unchanged.
     */
    protected fun <T> Map<String, String>.guardedLet(mapper: (Map<String, String>) -> T?): T? = try {
        mapper(this)
    } catch (e: NoSuchElementException) {
        Timber.w("Missing required attribute: ${e.message}")
        null
    } catch (e: IllegalArgumentException) {
        Timber.w("Illegal argument passed on line ${parser.lineNumber}: ${e.message}")
        null
    }

    /**
     * Map.getValue throws NoSuchElementException for an absent key, and guardedLet catches it.
     */
    protected fun Map<String, String>.require(attributeName: String) = this.getValue(attributeName)

    /**
     * Regex.matches requires the whole string to match, not just a substring. A mismatch throws
     * IllegalArgumentException, which drops the enclosing element in guardedLet.
     */
    private fun String.asActionString() = this.takeIf {
        ACTION_VALIDATION_REGEX.matches(it)
    } ?: throw IllegalArgumentException("Invalid value for action: $this")

    /**
     * Follows the same rule as asActionString, using the navigation pattern.
     */
    private fun String.asNavigationString() = this.takeIf {
        NAVIGATION_VALIDATION_REGEX.matches(it)
    } ?: throw IllegalArgumentException("Invalid value for navigation: $this")
}
