/*
 * A TextTask callback that keeps a MainActivity reference; onResult takes no action on the string.
 */
package com.valvomex.tdt.free;

import lib.common.util.task.TextTask;

class StringCallback implements TextTask.Callback
{
    final MainActivity activity;

    StringCallback(final MainActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onResult(String str)
    {
    }
}
