package app.clicks;

import android.view.View;

import androidx.fragment.app.DialogFragment;

/** Dismisses the dialog it was made for when its view is tapped (kind 10: a tap outside a list). */
public final class DismissClickListener implements View.OnClickListener {
    public final DialogFragment dialog;

    public DismissClickListener(int kind, DialogFragment dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        dialog.dismiss();
    }
}
