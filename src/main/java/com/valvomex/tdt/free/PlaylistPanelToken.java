/*
 * Gson type token that fixes PanelEntity as the target type and keeps a PlaylistActivity
 * reference.
 */
package com.valvomex.tdt.free;

import com.valvomex.tdt.free.model.PanelEntity;
import com.google.gson.reflect.TypeToken;

class PlaylistPanelToken extends TypeToken<PanelEntity>
{
    final PlaylistActivity activity;

    PlaylistPanelToken(final PlaylistActivity activity)
    {
        this.activity = activity;
    }
}
