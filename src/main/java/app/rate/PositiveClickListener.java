/*
 * Handles the Rate button: it opens the store page for the running package, turns the prompt off,
 * and then passes the button id to the optional listener.
 */
package app.rate;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * Rate: opens the app's store page and turns the prompt off for good.
 */
final class PositiveClickListener implements DialogInterface.OnClickListener {

    private final Context context;
    private final RateDialogListener listener;

    PositiveClickListener(Context context, RateDialogListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The URI is built from the installed package's own name, so no id is written into the
        // code.
        Uri storePage = Uri.parse("market://details?id=" + context.getPackageName());
        // If nothing handles the market scheme, startActivity throws ActivityNotFoundException,
        // and the prompt is neither disabled nor reported to the listener.
        context.startActivity(new Intent(Intent.ACTION_VIEW, storePage));
        RatePreferences.setPromptEnabled(context, false);
        if (listener != null) {
            listener.onClickButton(which);
        }
    }
}
