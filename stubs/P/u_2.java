package P;

import android.view.View;

// Stand-in for androidx.core SoftwareKeyboardControllerCompat.Impl30 (the view it controls in x).
public class u_2 {
    public final int kind;
    public View x;

    public u_2(int kind, View view) {
        this.kind = kind;
        this.x = view;
    }
}
