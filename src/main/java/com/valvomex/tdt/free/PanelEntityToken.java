/*
 * Gson type token for PanelEntity; the subclass fixes the type and keeps a MainActivity reference.
 */
package com.valvomex.tdt.free;

import com.valvomex.tdt.free.model.PanelEntity;
import com.google.gson.reflect.TypeToken;

class PanelEntityToken extends TypeToken<PanelEntity>
{
    final MainActivity activity;

    PanelEntityToken(final MainActivity activity)
    {
        this.activity = activity;
    }
}
