package N1;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

// Stand-in for RecyclerView.LayoutManager's obfuscated members: n = width, E() = getPaddingLeft,
// F() = getPaddingRight, u(i) = getChildAt.
public abstract class I_2 extends RecyclerView.LayoutManager {
    public int n;

    @Override
    public void onLayoutCompleted(RecyclerView.State state) {
        n = getWidth();
    }

    public int E() {
        return getPaddingLeft();
    }

    public int F() {
        return getPaddingRight();
    }

    public View u(int index) {
        return getChildAt(index);
    }
}
