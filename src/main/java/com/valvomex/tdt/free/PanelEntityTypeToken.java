/*
 * Subclasses Gson's TypeToken, so getType() returns PanelEntity for use with Gson.fromJson.
 */
package com.valvomex.tdt.free;

import com.valvomex.tdt.free.model.PanelEntity;
import com.google.gson.reflect.TypeToken;

class PanelEntityTypeToken extends TypeToken<PanelEntity> {
    final WebViewActivity webViewActivity;

    PanelEntityTypeToken(WebViewActivity webViewActivity) {
        this.webViewActivity = webViewActivity;
    }
}
