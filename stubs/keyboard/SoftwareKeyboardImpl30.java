package keyboard;

import android.view.View;

// Stand-in for androidx.core SoftwareKeyboardControllerCompat.Impl30 (not in the androidx.core
// served here): the view it controls.
public class SoftwareKeyboardImpl30 {
    public View view;

    public SoftwareKeyboardImpl30(int kind, View view) {
        this.view = view;
    }
}
