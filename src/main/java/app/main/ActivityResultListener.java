/*
 * Receives an activity result: request code, result code and data Intent.
 */
package app.main;

import android.content.Intent;

public interface ActivityResultListener {
    void onActivityResult(int requestCode, int resultCode, Intent data);
}
