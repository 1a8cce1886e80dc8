/*
 * Handles the confirm button of the add-URL dialog. It checks the typed URL, then starts a
 * playlist load on the owning MainActivity and closes the dialog.
 */
package com.valvomex.tdt.free;

import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

class AddUrlConfirmListener implements View.OnClickListener
{
    final AddUrlDialogListener dialogListener;
    final EditText urlField;

    AddUrlConfirmListener(final AddUrlDialogListener dialogListener, final EditText urlField)
    {
        this.dialogListener = dialogListener;
        this.urlField = urlField;
    }

    @Override
    public void onClick(View v)
    {
        // Only an exactly empty string is rejected. The text is not trimmed, so a field holding "
        // " passes and is sent on as the URL.
        if (this.urlField == null || this.urlField.getText().toString().equals(""))
        {
            Toast.makeText(this.dialogListener.activity, this.dialogListener.activity.getResources().getString(R.string.not_found_url), Toast.LENGTH_SHORT).show();
        }
        else
        {
            this.dialogListener.activity.new LoadPlaylistTask().execute(this.urlField.getText().toString(), "AddingNew");
            this.dialogListener.activity.alertDialog.dismiss();
        }
    }
}
