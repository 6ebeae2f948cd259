package app.channels.ui;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

// Mode 0 opens the fragment's link, any other mode closes the player once secondsToSkip is used up
public final class ViewClickListener implements View.OnClickListener {
  public final int mode;

  public final AdFragment owner;

  public ViewClickListener(AdFragment owner, int mode) {
    this.mode = mode;
    this.owner = owner;
  }

  @Override
  public final void onClick(View view) {
        // AdFragment binds mode 0 to the overlay and mode 1 to the skip button.
        switch (mode) {
            case 0 -> {
                AdFragment f = owner;
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(f.clickUrl));
                    f.requireActivity().startActivity(intent);
                } catch (ActivityNotFoundException exception) {
                    Toast.makeText(f.requireActivity(), exception.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
            default -> {
                AdFragment f = owner;
                // While secondsToSkip is positive, the click does nothing and the player stays
                // open.
                if (f.secondsToSkip <= 0) {
                    f.closePlayer();
                }
            }
        }
    }
}
