/*
 * Handles the No button of the rate prompt: it stores the prompt as disabled, then forwards the
 * button id to the optional listener.
 */
package app.rate;

import android.content.Context;
import android.content.DialogInterface;

/**
 * No: the prompt is turned off for good.
 */
final class NegativeClickListener implements DialogInterface.OnClickListener {

    private final Context context;
    private final RateDialogListener listener;

    NegativeClickListener(Context context, RateDialogListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Stored first, so the listener already sees the prompt off.
        RatePreferences.setPromptEnabled(context, false);
        if (listener != null) {
            listener.onClickButton(which);
        }
    }
}
