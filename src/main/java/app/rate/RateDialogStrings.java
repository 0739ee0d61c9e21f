package app.rate;

/**
 * Integer resource ids for the rate dialog's default texts, one constant per text.
 */
public final class RateDialogStrings {
    /**
     * Default string for CANCEL button
     */
    public static final int rate_dialog_cancel = 0x7f060003;
    /**
     * Default string for Message displayed in dialog
     */
    public static final int rate_dialog_message = 0x7f060004;
    /**
     * Default string for NO button
     */
    public static final int rate_dialog_no = 0x7f060005;
    /**
     * Default string for OK button
     */
    public static final int rate_dialog_ok = 0x7f060006;
    /**
     * Default string for Title of dialog
     */
    public static final int rate_dialog_title = 0x7f060007;
}
