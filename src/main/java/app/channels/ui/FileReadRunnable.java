/*
 * Reads the channel file at the fragment's filePath and hands the whole text to a TabSetupTask on
 * the UI thread. Any IOException, including a missing file, posts a second instance in the
 * empty-state mode, because that mode changes views and has to run on the UI thread.
 */
package app.channels.ui;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import setup.TabSetupTask;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

// Mode 0 reads the fragment's file and passes its text to the UI thread, any other mode shows the empty state
public final class FileReadRunnable implements Runnable {
  public final int mode;

  public final CategoryChannelsFragment owner;

  public FileReadRunnable(CategoryChannelsFragment owner, int mode) {
    this.mode = mode;
    this.owner = owner;
  }

  @Override
  public final void run() {
        switch (mode) {
            case 0 -> {
                CategoryChannelsFragment f = owner;
                StringBuilder stringBuilder = new StringBuilder();

                // Try-with-resources closes the FileReader on both paths; the BufferedReader over
                // it needs no separate close.
                try (FileReader reader = new FileReader(new File(f.filePath))) {
                    BufferedReader bufferedReader = new BufferedReader(reader);

                    String line;
                    // readLine drops line endings, so each line is ended again with "\n": a file
                    // holding "a\r\nb" becomes "a\nb\n".
                    while((line = bufferedReader.readLine()) != null) {
                        stringBuilder.append(line).append("\n");
                    }

                    f.requireActivity().runOnUiThread(new TabSetupTask(f, 6, stringBuilder));
                } catch (IOException exception) {
                    f.requireActivity().runOnUiThread(new FileReadRunnable(f, 1));
                }
            }
            default -> {
                CategoryChannelsFragment f = owner;
                f.binding.refreshLayout.setRefreshing(false);
                f.binding.recyclerView.setVisibility(View.GONE);
                f.binding.emptyText.setVisibility(View.VISIBLE);
            }
        }
    }
}
