/*
 * Opens the dialog for adding a playlist URL. It inflates the dialog layout, wires the continue
 * button to an AddUrlConfirmListener and shows the dialog through MainActivity.
 */
package com.valvomex.tdt.free;

import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

class AddUrlDialogListener implements View.OnClickListener
{
    final MainActivity activity;

    AddUrlDialogListener(final MainActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        this.activity.skipSave = false;
        final AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
        final LayoutInflater inflater = this.activity.getLayoutInflater();
        final View dialogLayout = inflater.inflate(R.layout.alert_addurl, null);
        builder.setView(dialogLayout);
        final EditText urlField = (EditText) dialogLayout.findViewById(R.id.editTextUrl);
        final Button continueButton = (Button) dialogLayout.findViewById(R.id.buttonEditList);
        continueButton.setOnClickListener(new AddUrlConfirmListener(this, urlField));
        // The dialog is stored on the activity before it is shown, because AddUrlConfirmListener
        // reads activity.alertDialog to dismiss it after a successful confirm.
        this.activity.alertDialog = builder.create();
        this.activity.alertDialog.show();
    }
}
