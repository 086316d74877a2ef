/*
 * Boots the launcher activity under Robolectric and logs the application class, the screen name
 * and the visible text tree. It also names any activity that was started next and tries to render
 * the root view into a PNG file.
 */
package app;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.cyvoria.adapter.ui.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * Starts the app as its launcher does (README: mvn -q test -Dtest=StartApp): Robolectric creates
 * CyvoRiaApplication from the manifest and launches MainActivity; prints what the first screen
 * shows and saves a picture of it as target/start-screen.png where the host can draw.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        View root = activity.getWindow().getDecorView();
        System.out.println("Application: " + activity.getApplication().getClass().getName());
        System.out.println("Screen: " + activity.getClass().getSimpleName());
        print(root, "  ");
        // getNextStartedActivity removes the recorded intent, so it is read only once here; null
        // means the screen started nothing during setup.
        android.content.Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
        if (next != null) {
            System.out.println("Then opens: " + next.getComponent().getClassName());
        }
        // Drawing is best effort: a zero-size root makes createBitmap throw, and a missing target
        // directory makes the stream fail. Both are caught and printed, so the run still passes.
        try {
            Bitmap picture = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(picture));
            try (FileOutputStream out = new FileOutputStream("target/start-screen.png")) {
                picture.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Picture: target/start-screen.png");
        } catch (Throwable e) {
            System.out.println("No picture: " + e);
        }
    }

    /**
     * Depth-first walk that prints each visible, non-empty TextView; an invisible or gone view
     * hides its whole subtree. The indent is passed on unchanged, so the output is flat.
     */
    private static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent);
            }
        }
    }
}
