package B4;

import com.google.android.material.navigation.NavigationBarView;

// Stand-in for material NavigationBarView.OnItemSelectedListener.
public interface p_2 extends NavigationBarView.OnItemSelectedListener {
}
