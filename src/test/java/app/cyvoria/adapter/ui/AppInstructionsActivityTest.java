/*
 * Robolectric tests that reach the intro as a fresh install does: MainActivity is set up, the
 * intent it starts is captured, and that intent builds the AppInstructionsActivity under test. The
 * slide and button helpers find views by child position. They assume the content root's first
 * child holds the current slide and its second child is a bar of Buttons, so changing that layout
 * breaks every test here. One test pages through all slides with Next and ends with Done; the
 * other closes the intro at once with Skip.
 */
package app.cyvoria.adapter.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import app.Ui;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The intro the first start opens: eight slides in order; Skip and Done close it. */
@RunWith(RobolectricTestRunner.class)
public class AppInstructionsActivityTest {

    @Test
    public void firstStartOpensTheIntroWhoseSlidesShowInOrderUntilDone() {
        AppInstructionsActivity intro = openFromFirstStart();
        View slide = slide(intro);
        assertEquals(Arrays.asList("Welcome to CyvoRia!", "These short instructions will explain how to use CyvoRia."), Ui.texts(slide));
        // The background is cast to ColorDrawable, so the first slide must use a plain color
        // background or this cast throws.
        assertEquals(Color.parseColor("#17b978"), ((ColorDrawable) slide.getBackground()).getColor());
        assertTrue(Ui.find(slide, ImageView.class).getDrawable() != null);

        List<String> titles = new ArrayList<>();
        // There are eight passes and eight titles, but Next is clicked only for i from 0 to 6,
        // which is seven clicks, so the loop stops on the eighth slide without trying to move past
        // it.
        for (int i = 0; i < 8; i++) {
            // The slide is looked up again on each pass because Next may put a new view in the
            // holder; its first text is taken as the title.
            titles.add(Ui.texts(slide(intro)).get(0));
            if (i < 7) {
                button(intro, "Next").performClick();
            }
        }
        assertEquals(Arrays.asList("Welcome to CyvoRia!", "Calculation Groups", "Formulas", "Variables", "CyvoRia Premium",
                "Import/Export", "Have feedback?", "Let's get started!"), titles);
        button(intro, "Done").performClick();
        assertTrue(intro.isFinishing());
    }

    @Test
    public void skipClosesTheIntro() {
        AppInstructionsActivity intro = openFromFirstStart();
        button(intro, "Skip").performClick();
        assertTrue(intro.isFinishing());
    }

    private static AppInstructionsActivity openFromFirstStart() {
        // setup() takes MainActivity through create, start and resume; on a first start that
        // launches the intro, and getNextStartedActivity takes its intent off the queue.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(AppInstructionsActivity.class.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(AppInstructionsActivity.class, started).setup().get();
    }

    /** The slide shown: the first child of the content's slide holder. */
    private static View slide(AppInstructionsActivity intro) {
        // The content frame's first child is the screen root; the slide holder must stay its first
        // child and the button bar its second.
        ViewGroup root = (ViewGroup) ((ViewGroup) intro.findViewById(android.R.id.content)).getChildAt(0);
        return ((ViewGroup) root.getChildAt(0)).getChildAt(0);
    }

    private static Button button(AppInstructionsActivity intro, String text) {
        ViewGroup root = (ViewGroup) ((ViewGroup) intro.findViewById(android.R.id.content)).getChildAt(0);
        ViewGroup bar = (ViewGroup) root.getChildAt(1);
        for (int i = 0; i < bar.getChildCount(); i++) {
            Button button = (Button) bar.getChildAt(i);
            // Only visible buttons match, so a hidden button with the same text is passed over;
            // contentEquals compares the CharSequence label without converting it to a String.
            if (button.getVisibility() == View.VISIBLE && text.contentEquals(button.getText())) {
                return button;
            }
        }
        // A missing button fails with its label here rather than with a NullPointerException at
        // performClick.
        throw new AssertionError("no visible button " + text);
    }
}
