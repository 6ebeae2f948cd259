package app.channels.ui;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

// Mode 0 opens the fragment's link, any other mode closes the player once pendingCount is used up
public final class ViewClickListener implements View.OnClickListener {
  public final int mode;

  public final PlayerFragment owner;

  public ViewClickListener(PlayerFragment owner, int mode) {
    this.mode = mode;
    this.owner = owner;
  }

  @Override
  public final void onClick(View view) {
        // PlayerFragment binds mode 0 to the overlay and mode 1 to the skip button.
        switch (mode) {
            case 0 -> {
                PlayerFragment f = owner;
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(f.url));
                    f.requireActivity().startActivity(intent);
                } catch (ActivityNotFoundException exception) {
                    Toast.makeText(f.requireActivity(), exception.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
            default -> {
                PlayerFragment f = owner;
                // While pendingCount is positive, the click does nothing and the player stays
                // open.
                if (f.pendingCount <= 0) {
                    f.closePlayer();
                }
            }
        }
    }
}
