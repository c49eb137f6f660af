/*
 * Shows a message in a modal alert with a single OK button; because that button has a null
 * listener, a tap only dismisses the alert.
 */
package zensavan.watercanedelivery.Utility;

import android.content.Context;
import android.support.v7.app.AlertDialog;

public class MessageDialog {

    private Context context;
    private String message;

    public MessageDialog(Context context, String message) {
        this.context = context;
        this.message = message;
    }

    public void displayMessageShow() {
        new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
