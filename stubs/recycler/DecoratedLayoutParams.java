package recycler;

import android.graphics.Rect;

import androidx.recyclerview.widget.RecyclerView;

// Stand-in for RecyclerView.LayoutParams with its decoration insets (package-private mDecorInsets).
public class DecoratedLayoutParams extends RecyclerView.LayoutParams {
    public final Rect decorInsets = new Rect();

    public DecoratedLayoutParams(int width, int height) {
        super(width, height);
    }
}
