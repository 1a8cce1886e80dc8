/*
 * Gson type token for PanelEntity that holds a SplashActivity.ConfigFetchTask; subclassing
 * TypeToken fixes the generic type.
 */
package com.valvomex.tdt.free;

import com.valvomex.tdt.free.model.PanelEntity;
import com.google.gson.reflect.TypeToken;

class SplashPanelToken extends TypeToken<PanelEntity>
{
    final SplashActivity.ConfigFetchTask fetchTask;

    SplashPanelToken(final SplashActivity.ConfigFetchTask fetchTask)
    {
        this.fetchTask = fetchTask;
    }
}
