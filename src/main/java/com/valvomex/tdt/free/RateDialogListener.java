/*
 * Answers a sent feedback form from the rating dialog with a short rate_thanks toast; the feedback
 * text passed in is not used by this method.
 */
package com.valvomex.tdt.free;

import android.widget.Toast;

import com.codemybrainsout.ratingdialog.RatingDialog;

/**
 * Thanks the user once the rating dialog's feedback form is sent.
 */
class RateDialogListener implements RatingDialog.Builder.RatingDialogFormListener
{
    final MainActivity activity;

    RateDialogListener(final MainActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onFormSubmitted(final String feedback)
    {
        Toast.makeText(this.activity, this.activity.getResources().getString(R.string.rate_thanks), Toast.LENGTH_SHORT).show();
    }
}
