/*
 * Merges conversion data into a shared attribution map, saves that map as JSON under the
 * "deeplinkAttribution" key while the context is still reachable, and forwards it through
 * AppsFlyerLib.sendDeepLinkData. On failure it saves the map without merging and passes the error
 * to the static attribution listener.
 */
package com.appsflyer;

import android.content.Context;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

final class AppsFlyerLib$1 implements p.DeepLinkListener {
    private AppsFlyerLib appsFlyerLib;
    /**
     * Held by reference and changed in place, so any code sharing this map sees the merged keys.
     */
    private Map attributionData;
    private WeakReference contextRef;

    AppsFlyerLib$1(AppsFlyerLib appsFlyerLib, Map attributionData, WeakReference contextRef)
    {
        this.appsFlyerLib = appsFlyerLib;
        this.attributionData = attributionData;
        this.contextRef = contextRef;
        return;
    }

    public final void onAttributionFailure(String errorMessage)
    {
        // Without a static listener, a failure neither saves nor reports anything.
        if (AppsFlyerLib.attributionListener != null) {
            this.saveDeepLinkAttribution(this.attributionData);
            AppsFlyerLib.attributionListener.onAttributionFailure(errorMessage);
        }
        return;
    }

    public final void onConversionDataReceived(Map<String, String> conversionData)
    {
        Iterator<String> keys = conversionData.keySet().iterator();
        while (keys.hasNext()) {
            // Incoming keys overwrite same-named keys already in the map; for example, a stored
            // "a"="1" becomes "a"="2" when "a"="2" arrives.
            String key = keys.next();
            this.attributionData.put(key, conversionData.get(key));
        }
        this.saveDeepLinkAttribution(this.attributionData);
        AppsFlyerLib.sendDeepLinkData(this.attributionData);
        return;
    }

    private void saveDeepLinkAttribution(Map<String, String> data)
    {
        // The context is weakly held, so once it has been collected the save is skipped silently;
        // on the success path the data is still forwarded.
        if (this.contextRef.get() != null) {
            AppsFlyerLib.saveData(((Context) this.contextRef.get()), "deeplinkAttribution", new JSONObject(data).toString());
        }
        return;
    }
}
