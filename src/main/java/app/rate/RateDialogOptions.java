/*
 * Holds the fixed look of the rate prompt: title shown, neutral button shown, not cancelable, no
 * custom view and no listener, with all texts given as string resource ids.
 */
package app.rate;

import android.view.View;

/**
 * What the prompt shows. Nothing sets these, so the defaults below are what the dialog gets.
 */
final class RateDialogOptions {

    private final boolean titleShown = true;
    private final boolean neutralButtonShown = true;
    private final boolean cancelable = false;
    private final View view = null;
    private final RateDialogListener listener = null;

    boolean isTitleShown() {
        return titleShown;
    }

    int getTitle() {
        // Each text getter returns a string resource id from RateDialogStrings, which is resolved
        // later with getString, as RateTest does.
        return RateDialogStrings.rate_dialog_title;
    }

    int getMessage() {
        return RateDialogStrings.rate_dialog_message;
    }

    int getPositiveText() {
        return RateDialogStrings.rate_dialog_ok;
    }

    int getNeutralText() {
        // The neutral button is the Later action, and it shows the rate_dialog_cancel text.
        return RateDialogStrings.rate_dialog_cancel;
    }

    int getNegativeText() {
        return RateDialogStrings.rate_dialog_no;
    }

    boolean isNeutralButtonShown() {
        return neutralButtonShown;
    }

    boolean isCancelable() {
        return cancelable;
    }

    View getView() {
        return view;
    }

    RateDialogListener getListener() {
        return listener;
    }
}
