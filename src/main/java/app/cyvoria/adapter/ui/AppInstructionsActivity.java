/*
 * Shows an onboarding sequence built from AppIntro slides. Each slide has a title, a message, an
 * image and a background colour. Finishing the sequence or skipping it closes the activity.
 * MainActivity starts it on first boot after seeding example data.
 */
package app.cyvoria.adapter.ui;

import android.graphics.Color;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import app.formulaone.R;

import com.github.appintro.AppIntro;
import com.github.appintro.AppIntroFragment;

public class AppInstructionsActivity extends AppIntro
{
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		// The slides are added after the library's own setup, and they appear in the order they
		// are added.
		super.onCreate(savedInstanceState);
		addSlide(AppIntroFragment.newInstance("Welcome to CyvoRia!","These short instructions will explain how to use CyvoRia.",R.mipmap.ic_launcher_round,Color.parseColor("#17b978")));
		addSlide(AppIntroFragment.newInstance("Calculation Groups","Calculation groups hold formulas and variables. The variables are shared amongst all formulas in the group.",R.drawable.example_calculation_group,Color.parseColor("#21aba5")));
		addSlide(AppIntroFragment.newInstance("Formulas","You can enter custom formulas that CyvoRia will calculate. Instructions for entering formulas are on the formula entry page.",R.drawable.example_formulas,Color.parseColor("#1d566e")));
		addSlide(AppIntroFragment.newInstance("Variables","CyvoRia will automatically detect variables used in formulas and display them, no other setup is required!",R.drawable.example_variables,Color.parseColor("#163a5f")));
		addSlide(AppIntroFragment.newInstance("CyvoRia Premium","CyvoRia Premium allows you to use advanced formula operators and more than one variable per formula. It can be purchased in the settings menu.",R.drawable.baseline_star_rate_white_48,Color.parseColor("#163a5f")));
		addSlide(AppIntroFragment.newInstance("Import/Export","Calculation groups can be imported/exported on the settings page. CyvoRia also supports importing from the iOS app 'Go Calc'.",R.drawable.baseline_import_export_white_48,Color.parseColor("#1d566e")));
		addSlide(AppIntroFragment.newInstance("Have feedback?","If you find a bug or have feedback about CyvoRia, use the settings menu to contact the developer. If you enjoy CyvoRia, please consider leaving a review on Google Play!",R.drawable.baseline_feedback_white_48,Color.parseColor("#21aba5")));
		addSlide(AppIntroFragment.newInstance("Let's get started!","You're ready to get started! The 'Example Group' calculation group is a good starting point if you're unfamiliar with CyvoRia.", R.mipmap.ic_launcher_round,Color.parseColor("#17b978")));
		// Blends the background between neighbouring slides' colours while swiping, instead of
		// switching colour abruptly.
		setColorTransitionsEnabled(true);
	}
	
	/**
	 * Both Done and Skip first let the library handle the event and then close the tutorial.
	 * Without finish() the intro would stay on screen.
	 */
	@Override
	public void onDonePressed(Fragment currentFragment)
	{
		super.onDonePressed(currentFragment);
		finish();
	}
	
	@Override
	public void onSkipPressed(Fragment currentFragment)
	{
		super.onSkipPressed(currentFragment);
		finish();
	}
}
