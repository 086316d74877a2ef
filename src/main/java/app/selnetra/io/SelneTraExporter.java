/*
 * Passes a document the user picked to the exporter once the picker's result arrives, for any
 * request code, and does nothing unless the result is RESULT_OK. exportGroups opens an output
 * stream for the returned Uri, shows an indeterminate progress dialog and runs the exporter on a
 * new thread. The outcome comes back on the UI thread, as a toast or as an error dialog that
 * replaces the progress dialog.
 */
package app.selnetra.io;

import static android.app.Activity.RESULT_OK;

import android.content.Intent;
import android.net.Uri;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import app.transfer.Exporter;
import app.main.ActivityResultRegistry;

import java.io.IOException;
import java.io.OutputStream;

public class SelneTraExporter
{
   public final Exporter      exporter;
   public final ActivityResultRegistry activityResults;

   public SelneTraExporter(Exporter exporter,
                            ActivityResultRegistry activityResults)
   {
      this.exporter = exporter;
      this.activityResults = activityResults;
   }

   public void onActivityResult(Fragment parent, int request, int result, Intent data)
   {
      exportGroups(parent, result, data);
   }

   public static void showExportError(Fragment parent)
   {
      AlertDialog.Builder builder = new AlertDialog.Builder(parent.requireContext());
      builder.setMessage("Error exporting calculation groups, please try again.");
      builder.setNeutralButton("OK", null);
      builder.show();
   }

   public static void dismissAndShowExportError(AlertDialog dialog, Fragment parent)
   {
      dialog.dismiss();

      AlertDialog.Builder builder = new AlertDialog.Builder(parent.requireContext());
      builder.setMessage("Error exporting calculation groups, please try again.");
      builder.setNeutralButton("OK", null);
      builder.show();
   }

   public final void exportGroups(Fragment parent, int result, Intent data)
   {
      if (result == RESULT_OK)
         try
         {
            // A missing intent or a stream that can't be opened lands in the outer catch before
            // any dialog exists, so only the plain error dialog is shown.
            Uri sink = data.getData();
            OutputStream out = parent.requireContext().getContentResolver().openOutputStream(sink);

            AlertDialog.Builder builder = new AlertDialog.Builder(parent.requireContext());
            builder.setTitle("Exporting calculation groups");
            ProgressBar progress = new ProgressBar(parent.requireContext());
            progress.setIndeterminate(true);
            builder.setView(progress);
            AlertDialog dialog = builder.create();

            // The dialog is shown before the worker starts, so the worker's UI-thread callbacks
            // always have a dialog to dismiss.
            dialog.show();

            new Thread(() -> {
               // The stream is closed however the export ends.
               try (out)
               {
                  exporter.export(out);
                  // Dialogs and toasts are only touched on the UI thread, so both outcomes go
                  // through runOnUiThread; the fragment's activity has to still exist at that
                  // point.
                  parent.requireActivity().runOnUiThread(() -> {
                     dialog.dismiss();
                     Toast.makeText(parent.getContext(), "All calculation groups successfully exported",
                                    Toast.LENGTH_SHORT).show();
                  });
               }
               catch (Exception ex)
               {
                  parent.requireActivity().runOnUiThread(() -> dismissAndShowExportError(dialog, parent));
               }
            }).start();

         }
         catch (Exception ex)
         {
            parent.requireActivity().runOnUiThread(() -> showExportError(parent));
         }
   }
}
