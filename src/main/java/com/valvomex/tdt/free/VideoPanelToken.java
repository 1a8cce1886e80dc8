/*
 * Gson type token for PanelEntity; the subclass fixes that type and keeps a VideoActivity
 * reference.
 */
package com.valvomex.tdt.free;

import com.valvomex.tdt.free.model.PanelEntity;
import com.google.gson.reflect.TypeToken;

class VideoPanelToken extends TypeToken<PanelEntity>
{
    final VideoActivity activity;

    VideoPanelToken(final VideoActivity activity)
    {
        this.activity = activity;
    }
}
