/*
 * Callback that the three button handlers call last, passing the clicked button's id.
 */
package app.rate;

/**
 * Told which button of the prompt was clicked, after its effect is stored.
 */
interface RateDialogListener {

    void onClickButton(int which);
}
