package app.channels.ui;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

// Mode 0 opens the update's address in a browser, any other mode downloads and installs it
public final class UpdateClickListener implements View.OnClickListener {
    public final int mode;

    public final UpdateFragment owner;

    public UpdateClickListener(UpdateFragment owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        // UpdateFragment binds mode 0 to the web button and mode 1 to the update button.
        switch (mode) {
            case 0 -> {
                UpdateFragment f = owner;
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(f.updateUrl));
                    f.requireActivity().startActivity(intent);
                } catch (ActivityNotFoundException exception) {
                    Toast.makeText(f.requireActivity(), exception.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
            default -> owner.startDownload();
        }
    }
}
