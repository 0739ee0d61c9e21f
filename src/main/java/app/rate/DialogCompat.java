/*
 * Builds the AlertDialog.Builder for the rate dialog to suit the running Android version. Before
 * Honeycomb it uses the plain constructor; otherwise it uses the themed one, whose theme is the
 * custom Lollipop style on API 21 and 22 only.
 */
package app.rate;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Build;

final class DialogCompat {

    @SuppressLint("NewApi")
    static AlertDialog.Builder createBuilder(Context context) {
        final AlertDialog.Builder builder;
        if (isPreHoneycomb()) {
            builder = new AlertDialog.Builder(context);
        } else {
            builder = new AlertDialog.Builder(context, getDialogTheme());
        }

        return builder;
    }

    static boolean isPreHoneycomb() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB;
    }

    static boolean isAffectedLollipop() {
        return Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP
                || Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP_MR1;
    }

    static int getDialogTheme() {
        if (isAffectedLollipop()) {
            return DialogStyles.CustomLollipopDialogStyle;
        }

        // Zero asks for no explicit theme, so the builder falls back to the context's default
        // alert dialog theme.
        return 0;
    }

}
