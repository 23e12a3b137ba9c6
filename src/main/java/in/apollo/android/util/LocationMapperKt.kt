/*
 * Flattens a LocationBundle into a string map keyed by field name.
 */
package `in`.apollo.android.util

import `in`.apollo.android.location.model.LocationBundle

internal fun LocationBundle.toMap(): HashMap<String, String> {
    // provider, wifiHotspots and cellularTower go in as they are, and every other field goes
    // through toString.
    return mapOf(Pair("longitude", longitude.toString()),
            Pair("latitude", latitude.toString()),
            Pair("accuracy", accuracy.toString()),
            Pair("speed", speed.toString()),
            Pair("bearing", bearing.toString()),
            Pair("altitude", altitude.toString()),
            Pair("provider", provider),
            Pair("timestamp", timestamp.toString()),
            Pair("numberOfSatellites", numberOfSatellites.toString()),
            Pair("wifiHotspots", wifiHotspots),
            Pair("cellularTower", cellularTower),
            Pair("signalStrength", signalStrength.toString())
    ) as HashMap<String, String>
}
