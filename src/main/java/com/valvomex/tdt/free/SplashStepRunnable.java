/*
 * Posted by SplashTimerRunnable, it asks the splash activity to show an ad for the network name at
 * its current networkIndex.
 */
package com.valvomex.tdt.free;

class SplashStepRunnable implements Runnable
{
    final SplashTimerRunnable timer;

    SplashStepRunnable(final SplashTimerRunnable timer)
    {
        this.timer = timer;
    }

    @Override
    public void run()
    {
        SplashActivity activity = this.timer.delayTask.activity;
        activity.showAd(activity.networkNames[activity.networkIndex]);
    }
}
