/*
 * Stand-in for AppIntro's AppIntroFragment (com.github.appintro), which is not served here: one
 * slide of title, image and description on a background colour, built with plain views in code.
 */
package com.github.appintro;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

public class AppIntroFragment extends Fragment {

    static final String TITLE = "title";
    static final String DESCRIPTION = "description";
    static final String IMAGE = "image";
    static final String BACKGROUND_COLOR = "backgroundColor";

    public static AppIntroFragment newInstance(CharSequence title, CharSequence description, int imageDrawable, int backgroundColor) {
        Bundle arguments = new Bundle();
        arguments.putCharSequence(TITLE, title);
        arguments.putCharSequence(DESCRIPTION, description);
        arguments.putInt(IMAGE, imageDrawable);
        arguments.putInt(BACKGROUND_COLOR, backgroundColor);
        AppIntroFragment slide = new AppIntroFragment();
        slide.setArguments(arguments);
        return slide;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle arguments = requireArguments();
        LinearLayout slide = new LinearLayout(getContext());
        slide.setOrientation(LinearLayout.VERTICAL);
        slide.setGravity(Gravity.CENTER);
        slide.setPadding(48, 48, 48, 48);
        slide.setBackgroundColor(arguments.getInt(BACKGROUND_COLOR));
        TextView title = new TextView(getContext());
        title.setText(arguments.getCharSequence(TITLE));
        title.setTextSize(24);
        title.setTextColor(Color.WHITE);
        title.setGravity(Gravity.CENTER);
        ImageView image = new ImageView(getContext());
        image.setImageResource(arguments.getInt(IMAGE));
        TextView description = new TextView(getContext());
        description.setText(arguments.getCharSequence(DESCRIPTION));
        description.setTextColor(Color.WHITE);
        description.setGravity(Gravity.CENTER);
        slide.addView(title);
        slide.addView(image);
        slide.addView(description);
        return slide;
    }
}
