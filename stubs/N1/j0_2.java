package N1;

import android.view.View;

// Stand-in for RecyclerView ViewBoundsCheck.Callback (getParentStart A, getChildEnd B,
// getParentEnd i, getChildStart p, getChildAt z).
public interface j0_2 {
    int A();

    int B(View view);

    int i();

    int p(View view);

    View z(int index);
}
