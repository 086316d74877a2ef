package c.u;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import ui.callback.SelneTraCallback;

/**
 * The project's shared static helpers. The hidden-text members (L, v, y, z) stand for text this
 * source does not carry: they give empty text and decode nothing.
 */
public final class x {

    private x() {
    }

    /** A list of the given items, in order. */
    @SafeVarargs
    public static <T> List<T> a(T... items) {
        return new ArrayList<>(Arrays.asList(items));
    }

    /**
     * Shows a progress dialog with the message, then runs the callback's work on the UI thread,
     * dismisses the dialog and reports success or the error.
     */
    public static void runWithProgress(Context context, String message, SelneTraCallback callback) {
        ProgressDialog progress = ProgressDialog.show(context, null, message, true);
        new Handler(Looper.getMainLooper()).post(() -> {
            Exception error = null;
            try {
                callback.onConfirm();
            } catch (Exception e) {
                error = e;
            }
            progress.dismiss();
            if (error == null) {
                callback.onSuccess();
            } else {
                callback.onError(error);
            }
        });
    }

    /** Hidden text: none is decoded. */
    public static String L(String hidden, String key) {
        return "";
    }

    /** Hidden text: none is decoded. */
    public static String v() {
        return "";
    }

    /** Hidden text: none is decoded. */
    public static String y() {
        return "";
    }

    /** Hidden text: none is decoded. */
    public static String z() {
        return "";
    }
}
