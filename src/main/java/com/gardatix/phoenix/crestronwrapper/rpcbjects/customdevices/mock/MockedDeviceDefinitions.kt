/*
 * Holds two hard-coded XML UI definitions as top-level strings, each built from a tile, a set of
 * layouts holding controls, and a set of alerts. Controls, the tile and alerts link to one another
 * by id through navigation values such as show:<layout id> and showalert:<alert id>. Parameters
 * sent along a link line up with the target's inputparameters. Attribute values take a few
 * recurring forms: names in braces, names after a caret, #true or #false, and dollar-prefixed
 * names.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.customdevices.mock

/**
 * In a Kotlin raw string a bare $user would be read as a string template, so each literal dollar
 * sign is written as ${"$"}. Traced through the ids, userlist sends {.} and {.username} to alert1,
 * whose inputparameters are $user, $username. actionButton2 forwards both to userdetailspage,
 * which declares the same pair, and changepin passes only $user to pinchange, which declares only
 * $user. Renaming a layout or alert id means updating every show: or showalert: value that names
 * it. alert2 targets noExistingLayout, which no layout here declares.
 */
val device1UiDefinition = """<?xml version="1.0" encoding="UTF-8" ?>
<uidefinition xmlns:xsi="http://www.w3.org/2001/XMLSchema-instance" xsi:noNamespaceSchemaLocation="CustomDeviceDefinition.xsd">
  <version ver="1.0"/>
  <tile showinhomepage="#false" showinroompage="#true" status="{usersState}" icon="{usersIcon}" secondaryicon="" alticontext="" action="command:unlock" navigation="show:main" />
  <layouts>
    <layout id="main" isDefaultLayout="#true">
      <controls>
        <listbutton id="userlist" source="{users}" label="^users" itemlabel="{.username}" action="command:testcommand" navigation="showalert:alert1" parameters="{.}, {.username}" enabled="#true"/>
        <listbutton id="userlist2" source="{users}" label="^users" itemlabel="{.username}" action="command:deleteuser" parameters="{.id}" enabled="#true"/>
        <textentry id="textEntry" label="^textEntryLabel" value="{deviceValue}" errortext="Error" obscureinput="#true" numericinputonly="#true"/>
        <button id="openConfirmation" label="^changePin" navigation="showalert:alert3"/>
      </controls>
    </layout>
    <layout id="userdetailspage" title="^detailsTitle|${"$"}user.username|${"$"}username" inputparameters="${"$"}user, ${"$"}username">
      <controls>
        <toggle id="enabled" label="^enabled" value="${"$"}user.enabled" />
        <selectorbutton id="usertype" label="^userType" value="${"$"}user.level" />
        <button id="changepin" label="^changePin" navigation="show:pinchange" parameters="${"$"}user"/>
      </controls>
    </layout>
    <layout id="pinchange" inputparameters="${"$"}user">
      <controls>
        <textentry id="newpinentry" label="^newPinLabel" value="${"$"}newpincode" enabled="#true"/>
        <button id="ok" label="^ok" action="command:setPin" parameters="${"$"}user.id, ${"$"}newpincode" />
      </controls>
    </layout>
  </layouts>
 <alerts>
     <actionselector id="alert1" title="^alert1Title" items="{alert1Actions}" inputparameters="${"$"}user, ${"$"}username">
        <button id="actionButton1" label="^changePin" action="command:thething"/>
        <button id="actionButton2" label="^changePin" navigation="show:userdetailspage" parameters="${"$"}user, ${"$"}username" />
        <button id="actionButton3" label="^changePin" navigation="showalert:alert2"/>
     </actionselector>
     <confirmation id="alert3" messagelabel="Label" cancelbuttonlabel="Cancel" proceedbuttonlabel="Proceed" navigation="show:pinchange" />
     <confirmation id="alert2" messagelabel="Label" cancelbuttonlabel="Cancel" proceedbuttonlabel="Proceed" navigation="show:noExistingLayout" />
  </alerts>
</uidefinition>"""

/**
 * Has one layout, coffeeMakerMainLayout, which both the tile and testButton navigate to, and an
 * empty alerts element, so no showalert: target exists here. controlgroup and buttongroup elements
 * nest further controls inside the controls list. The gauge, raise/lower control, toggle slider,
 * segmented slider, text display, text entry and thermostat all read the same {coffeeTemperature}
 * value, so renaming it touches each of them. startButton's parameters mix a plain word, a caret
 * value and a brace value in one comma-separated list.
 */
val device2UiDefinition = """<?xml version="1.0" encoding="UTF-8" ?>
<uidefinition xmlns:xsi="http://www.w3.org/2001/XMLSchema-instance" xsi:noNamespaceSchemaLocation="CustomDeviceDefinition.xsd">
  <version ver="1.0"/>
  <tile showinhomepage="#false" showinroompage="#true" status="{coffeeMakerStatus}" icon="{coffeeMakerIcon}" secondaryicon="" alticontext="" action="command:startBrewing" navigation="show:coffeeMakerMainLayout" />
  <layouts>
    <layout id="coffeeMakerMainLayout" title="^title" subtitle="^brand">
      <controls>
        <subheader id="topControlSubheader" label="^topControlLabel" />
        <controlgroup>
           <dpad id="dpad1" buttondpadup="command:navigateUp" buttondpaddown="command:navigateDown" buttondpadleft="command:navigateLeft" buttondpadright="command:navigateRight" buttondpadcenter="command:ok" visible="#true" enabled="#false" />
          <statusandbutton id="topControl" label="^deviceName" status="{topControlStatus}" buttonlabel="^startLabel" buttonaction="command:start" alert="{systemAlert}" />
            <dpad id="dpad2" buttondpadup="command:navigateUp" buttondpaddown="command:navigateDown" buttondpadleft="command:navigateLeft" buttondpadright="command:navigateRight" buttondpadcenter="command:ok" visible="#true" enabled="#false" />
            <buttongroup>
                <selectorbutton id="beverageSelector" label="^beverageLabel" value="{beverageItems}" visible="#true" enabled="#true" />
                <button id="startButton" label="^powerLabel" action="command:start" parameters="brewing,^beverageLabel,{coffeeTemperature}"/>
                <button id="testButton" label="^sugar" navigation="show:coffeeMakerMainLayout" />
            </buttongroup>
        </controlgroup>
        <subheader id="powerLabel" label="^powerLabel" />
        <toggle id="OnOff" label="^powerLabel" value="{powerState}" action="" />
        <checkbox id="checkbox1" label="Coffee Maker" secondaryLabel="Not working" value="{coffeeMakerState}" enabled="#true" />
        <checkbox id="checkbox2" label="Floor heating" value="#false" enabled="#true" />
        <checkbox id="checkbox3" label="Oven" secondaryLabel="Baking" value="#true" enabled="#false" />
        <segmentedslider id="coffeeSize" label="^coffeeSize" value="{coffeeSize}" />
        <keypad id="@{Keypad3}" buttonpressaction="command:startBrewing" functionbutton1enabled="#true" functionbutton2enabled="#true" functionbutton1label="^leftAction" functionbutton2label="^rightAction" visible="#true" enabled="#false" />
        <controlgroup>
            <radialgauge id="coffeeTemperatureGauge" radialvalue="{coffeeTemperature}" line1Label="{coffeeTemperatureGaugeLabel}" label="^coffee" />
            <raiselowerwithtext id="coffeeTemperatureControl" value="{coffeeTemperature}" label="{coffeeTemperatureSetpointLabel}" valueformat="^coffeeTemperatureControlFormat" />
            <toggleslider id="coffeeTemperatureToggleSlider" label="^temperature" secondarylabel="{powerState}" togglevalue="{powerState}" slidervalue="{coffeeTemperature}" />
            <segmentedslider id="coffeeTemperatureSegmentedSlider" label="^temperature" value="{coffeeTemperature}" />
            <textdisplay id="coffeeTemperatureTextDisplay" title="^temperature" line1Label="{coffeeTemperatureSetpointLabel}" line2Label="{coffeeTemperature}" line3Label="^powerStatus|{powerState}" />
            <textentry id="textEntry" label="^temperature" value="{coffeeTemperature}" errortext="Error" obscureinput="#true" numericinputonly="#false"/>
        </controlgroup>
        <segmentedslider id="sugarAmount" label="^sugar" value="{sugarAmount}" />
        <thermostat id="coffeeTemperatureThermostat" toplefticon="^coffeeIcon" title="^deviceName" setpointheat="{heatSetpointTemp}" setpointcool="{coolSetpointTemp}" setpointauto="{autoSetpointTemp}" heatmodeenabled="#true" coolmodeenabled="#true" automodeenabled="#false" modeicon="^coffeeIcon" currenttemperature="{coffeeTemperature}" currenttemperaturelabel="^currentTemp" temperatureunits="{coffeeTemperatureGaugeUnit}"/>
      </controls>
    </layout>
  </layouts>
  <alerts />
</uidefinition>"""
