package N1;

import android.graphics.Rect;

import androidx.recyclerview.widget.RecyclerView;

// Stand-in for RecyclerView.LayoutParams with its decoration insets `b` (mDecorInsets).
public class J_2 extends RecyclerView.LayoutParams {
    public final Rect b = new Rect();

    public J_2(int width, int height) {
        super(width, height);
    }
}
