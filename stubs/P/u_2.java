package P;

import android.view.View;

// Stand-in for androidx.core SoftwareKeyboardControllerCompat.Impl30 (the view it controls in x).
public class u_2 {
    public View x;

    public u_2(int kind, View view) {
        this.x = view;
    }
}
