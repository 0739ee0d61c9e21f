/*
 * Turns a RateDialogOptions into a created but not yet shown Dialog, using a version-appropriate
 * builder from DialogCompat. Each button's click listener gets the same context and the options'
 * listener.
 */
package app.rate;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.view.View;

final class RateDialogFactory {

    static Dialog createDialog(Context context, RateDialogOptions options) {
        AlertDialog.Builder builder = DialogCompat.createBuilder(context);

        builder.setMessage(options.getMessage());

        if (options.isTitleShown()) {
            builder.setTitle(options.getTitle());
        }

        builder.setCancelable(options.isCancelable());

        View customView = options.getView();
        if (customView != null) {
            builder.setView(customView);
        }

        RateDialogListener listener = options.getListener();
        builder.setPositiveButton(options.getPositiveText(), new PositiveClickListener(context, listener));

        // Positive and negative buttons are always set; the neutral button and the title appear
        // only when their options enable them.
        if (options.isNeutralButtonShown()) {
            builder.setNeutralButton(options.getNeutralText(), new NeutralClickListener(context, listener));
        }

        builder.setNegativeButton(options.getNegativeText(), new NegativeClickListener(context, listener));

        return builder.create();
    }

}
