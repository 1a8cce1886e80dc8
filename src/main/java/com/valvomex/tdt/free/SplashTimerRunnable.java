/*
 * Waits delayMillis, then posts a SplashStepRunnable to the splash activity's UI thread.
 */
package com.valvomex.tdt.free;

class SplashTimerRunnable implements Runnable
{
    final SplashActivity.SplashDelayTask delayTask;
    final int delayMillis;

    SplashTimerRunnable(final SplashActivity.SplashDelayTask delayTask, final int delayMillis)
    {
        this.delayTask = delayTask;
        this.delayMillis = delayMillis;
    }

    @Override
    public void run()
    {
        try
        {
            // Blocks the running thread. If the sleep is interrupted, the error is printed and the
            // step is still posted, only earlier.
            Thread.sleep(this.delayMillis);
        }
        catch (final Exception ex)
        {
            ex.printStackTrace();
        }
        this.delayTask.activity.runOnUiThread(new SplashStepRunnable(this));
    }
}
