/*
 * Stand-in for AppIntro's AppIntro activity (com.github.appintro), which is not served here: a small
 * working replacement with only the members this app calls. The added slides show one at a time,
 * in the order added, above a bar of plain buttons built in code: "Skip" and "Next", and "Done" on
 * the last slide.
 */
package com.github.appintro;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

public abstract class AppIntro extends AppCompatActivity {

    private final List<Fragment> slides = new ArrayList<>();
    private int current;
    private boolean colorTransitionsEnabled;
    private FrameLayout container;
    private LinearLayout bar;
    private Button skip, next, done;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        container = new FrameLayout(this);
        container.setId(View.generateViewId());
        bar = new LinearLayout(this);
        skip = button("Skip", v -> onSkipPressed(slides.get(current)));
        next = button("Next", v -> showSlide(current + 1));
        done = button("Done", v -> onDonePressed(slides.get(current)));
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(container, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        root.addView(bar);
        setContentView(root);
    }

    private Button button(String text, View.OnClickListener onClick) {
        Button button = new Button(this);
        button.setText(text);
        button.setOnClickListener(onClick);
        bar.addView(button, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        return button;
    }

    /** Adds a slide after the others; the first one added shows at once. */
    public void addSlide(Fragment fragment) {
        slides.add(fragment);
        if (slides.size() == 1) {
            showSlide(0);
        } else {
            updateBar();
        }
    }

    /** With colour transitions the button bar takes the colour of the slide shown. */
    public void setColorTransitionsEnabled(boolean enabled) {
        colorTransitionsEnabled = enabled;
        updateBar();
    }

    protected void onSkipPressed(Fragment currentFragment) {
    }

    protected void onDonePressed(Fragment currentFragment) {
    }

    private void showSlide(int index) {
        current = index;
        getSupportFragmentManager().beginTransaction().replace(container.getId(), slides.get(index)).commitNow();
        updateBar();
    }

    private void updateBar() {
        if (slides.isEmpty()) {
            return;
        }
        boolean last = current == slides.size() - 1;
        skip.setVisibility(last ? View.INVISIBLE : View.VISIBLE);
        next.setVisibility(last ? View.GONE : View.VISIBLE);
        done.setVisibility(last ? View.VISIBLE : View.GONE);
        Fragment slide = slides.get(current);
        if (colorTransitionsEnabled && slide instanceof AppIntroFragment) {
            bar.setBackgroundColor(((AppIntroFragment) slide).requireArguments().getInt(AppIntroFragment.BACKGROUND_COLOR));
        }
    }
}
