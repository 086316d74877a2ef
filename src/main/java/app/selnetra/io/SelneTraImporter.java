/*
 * Hands a document the user picked to the importer once the picker's result arrives, for any
 * request code, and does nothing unless the result is RESULT_OK. importGroups opens an input
 * stream for the returned Uri, shows an indeterminate progress dialog and reads on a new thread,
 * so the UI thread stays free while the import runs. The outcome comes back through runOnUiThread
 * as a toast, or as an error dialog that replaces the progress dialog.
 */
package app.selnetra.io;

import static android.app.Activity.RESULT_OK;

import android.content.Intent;
import android.net.Uri;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import app.transfer.Importer;
import app.main.ActivityResultRegistry;

import java.io.InputStream;

public class SelneTraImporter
{
   public final Importer      importer;
   public final ActivityResultRegistry activityResults;

   public SelneTraImporter(Importer importer,
                            ActivityResultRegistry activityResults)
   {
      this.importer = importer;
      this.activityResults = activityResults;
   }

   public void onActivityResult(Fragment parent, int request, int result, Intent data)
   {
      importGroups(parent, result, data);
   }

   public static void showImportError(Fragment parent)
   {
      AlertDialog.Builder builder = new AlertDialog.Builder(parent.requireContext());
      builder.setMessage("Error importing calculation groups, please try again.");
      builder.setNeutralButton("OK", null);
      builder.show();
   }

   public static void dismissAndShowImportError(AlertDialog dialog, Fragment parent, Exception ex)
   {
      dialog.dismiss();

      AlertDialog.Builder builder = new AlertDialog.Builder(parent.requireContext());
      // The exception's own text is appended: a message "bad header" yields "Error importing
      // calculation groups: bad header", and a null message prints as "null".
      String message = String.format("Error importing calculation groups: %s", ex.getMessage());
      builder.setMessage(message);
      builder.setNeutralButton("OK", null);
      builder.show();
   }

   public final void importGroups(Fragment parent, int result, Intent data)
   {
      if (result != RESULT_OK)
         return;

      try
      {
         Uri source = data.getData();
         // Failures here, such as no intent or a stream that can't be opened, happen before the
         // dialog exists and get the generic message without the exception text.
         InputStream in = parent.requireContext().getContentResolver().openInputStream(source);

         AlertDialog.Builder builder = new AlertDialog.Builder(parent.requireContext());
         builder.setTitle("Importing calculation groups");
         ProgressBar progress = new ProgressBar(parent.requireContext());
         progress.setIndeterminate(true);
         builder.setView(progress);
         AlertDialog dialog = builder.create();

         dialog.show();

         new Thread(() -> {
            // The stream is closed however the import ends.
            try (in)
            {
               // Any exception from the import, checked or not, is caught below and its message is
               // shown.
               importer.importFrom(in);
               parent.requireActivity().runOnUiThread(() -> {
                  dialog.dismiss();
                  Toast.makeText(parent.getContext(), "All calculation groups successfully imported",
                                 Toast.LENGTH_SHORT).show();
               });
            }
            catch (Exception ex)
            {
               parent.requireActivity().runOnUiThread(() -> dismissAndShowImportError(dialog, parent, ex));
            }
         }).start();
      }
      catch (Exception ex)
      {
         parent.requireActivity().runOnUiThread(() -> showImportError(parent));
      }
   }
}
