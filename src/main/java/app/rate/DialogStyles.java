package app.rate;

/**
 * Integer style ids for the dialog. DialogCompat uses CustomLollipopDialogStyle only on API 21 and
 * 22.
 */
public final class DialogStyles {
    /**
     * Style for AlertDialog child buttons
     */
    public static final int CustomButtonBarButtonStyle = 0x7f070000;
    /**
     * Style for AlertDialog child buttons container
     */
    public static final int CustomButtonBarStyle = 0x7f070001;
    /**
     * Style for AlertDialog
     */
    public static final int CustomLollipopDialogStyle = 0x7f070002;
}
