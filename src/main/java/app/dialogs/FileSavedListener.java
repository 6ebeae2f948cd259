/*
 * Callback that receives the name and path of a file after it has been saved.
 */
package app.dialogs;

public interface FileSavedListener {
  void onFileSaved(String fileName, String filePath);
}
