package com.valvomex.tdt.free;

/**
 * Shows the ad for the network at the activity's current index.
 */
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
        SplashActivity splashContext = this.timer.splashListener.activity;
        // networkIndex must lie within networkNames, or this throws.
        splashContext.showAd(splashContext.networkNames[splashContext.networkIndex]);
    }
}
