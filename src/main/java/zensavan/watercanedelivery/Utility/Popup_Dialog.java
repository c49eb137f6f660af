package zensavan.watercanedelivery.Utility;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.ProgressBar;

/**
 * The progress dialog shown while a request runs. Activities create it in a field initializer,
 * before they have a window, so the Dialog itself is made on the first show().
 */
public class Popup_Dialog {

    private Context context;
    private Dialog dialog;

    public Popup_Dialog(Context context) {
        this.context = context;
    }

    public void show() {
        if (dialog == null) {
            dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(new ProgressBar(context));
            dialog.setCancelable(false);
        }
        dialog.show();
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
