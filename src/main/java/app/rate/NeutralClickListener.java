/*
 * Handles the Later button: it stamps the current time as the last reminder date, then passes the
 * button id to the optional listener.
 */
package app.rate;

import android.content.Context;
import android.content.DialogInterface;

/**
 * Later: the remind interval starts again from now.
 */
final class NeutralClickListener implements DialogInterface.OnClickListener {

    private final Context context;
    private final RateDialogListener listener;

    NeutralClickListener(Context context, RateDialogListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Only the reminder date changes; the enabled flag and launch count stay as they are.
        RatePreferences.saveLastReminderDate(context);
        if (listener != null) {
            listener.onClickButton(which);
        }
    }
}
