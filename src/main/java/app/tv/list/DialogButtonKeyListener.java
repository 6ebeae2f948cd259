/*
 * Lets a D-pad move focus between two dialog buttons and press the focused one. On key down, left
 * or right swaps which button carries the focused tint; leftFocused records which one has it. On
 * key up, center or enter clicks the button marked as focused. Other keys are not consumed, so the
 * dialog handles them itself.
 */
package app.tv.list;

import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.KeyEvent;

import com.google.android.material.button.MaterialButton;

public final class DialogButtonKeyListener implements DialogInterface.OnKeyListener {
    public final MaterialButton leftButton;
    public final MaterialButton rightButton;
    public final ColorStateList focusedTint;
    public final ColorStateList unfocusedTint;
    public boolean leftFocused;

    public DialogButtonKeyListener(MaterialButton left, MaterialButton right, ColorStateList focusedTint) {
        leftButton = left;
        rightButton = right;
        this.focusedTint = focusedTint;
        // The left button starts as focused, so the caller tints it to match, as
        // FavoriteDialogShowListener does.
        leftFocused = true;
        unfocusedTint = ColorStateList.valueOf(Color.TRANSPARENT);
    }

    @Override
    public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        int action = event.getAction();
        MaterialButton left = leftButton;
        MaterialButton right = rightButton;

        if (action == android.view.KeyEvent.ACTION_DOWN) {
            if (keyCode != android.view.KeyEvent.KEYCODE_DPAD_LEFT) {
                if (keyCode != android.view.KeyEvent.KEYCODE_DPAD_RIGHT) return false;
            }
            ColorStateList noColor = unfocusedTint;
            ColorStateList focusColor = focusedTint;
            // Left and right both just toggle between the two buttons, so pressing right twice
            // brings focus back to the left button.
            if (leftFocused) {
                left.setBackgroundTintList(noColor);
                right.setBackgroundTintList(focusColor);
                leftFocused = false;
            } else {
                leftFocused = true;
                right.setBackgroundTintList(noColor);
                left.setBackgroundTintList(focusColor);
            }
            return true;
        }

        // Key up of left or right is consumed and does nothing, because the move already happened
        // on key down.
        if (event.getAction() == android.view.KeyEvent.ACTION_UP) {
            if (keyCode != android.view.KeyEvent.KEYCODE_DPAD_LEFT && keyCode != android.view.KeyEvent.KEYCODE_DPAD_RIGHT) {
                if (keyCode != android.view.KeyEvent.KEYCODE_DPAD_CENTER && keyCode != android.view.KeyEvent.KEYCODE_ENTER) return false;
                if (leftFocused) left.callOnClick();
                else right.callOnClick();
            }
            return true;
        }

        return false;
    }
}
