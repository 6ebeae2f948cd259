package recycler;

import android.view.View;

// Stand-in for RecyclerView ViewBoundsCheck.Callback (package-private in RecyclerView).
public interface ViewBoundsCallback {
    int getParentStart();

    int getChildEnd(View view);

    int getParentEnd();

    int getChildStart(View view);

    View getChildAt(int index);
}
