/*
 * Entry screen. It sets up the tabbed settings pager. On first boot it seeds an "Example Group",
 * launches the tutorial and records that boot is done, so both happen only while the flag is
 * unset. On every resume it rechecks purchases if premium isn't unlocked yet, and thanks the user
 * when that refresh unlocks it.
 */
package app.cyvoria.adapter.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import app.formulaone.R;
import app.main.SettingsPagerAdapter;
import app.billing.purchase.PurchaseManager;
import app.cyvoria.android.di.DaggerAppComponent;
import app.settings.FlagStore;
import app.cyvoria.adapter.startup.CyvoRiaApplication;
import data.calc.SelneTraRepository;
import data.calc.CalcResultSource;
import app.selnetra.CalculationGroup;
import app.selnetra.Formula;
import app.selnetra.VariableSetting;
import app.expr.Expression;
import app.expr.Identifier;

import dagger.internal.Preconditions;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * This class gets a few things out of the way that don't really fit in any layer enough to live anywhere.
 */
public class MainActivity extends AppCompatActivity
{
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Set up the tabbed pager
		setContentView(R.layout.activity_main);
		CyvoRiaApplication application = (CyvoRiaApplication)this.getApplicationContext();
		SettingsPagerAdapter adapter = new SettingsPagerAdapter(this, getSupportFragmentManager());
		ViewPager pager = findViewById(R.id.view_pager);
		pager.setAdapter(adapter);
		TabLayout tabs = findViewById(R.id.tabs);
		tabs.setupWithViewPager(pager);
		FlagStore flags = ((DaggerAppComponent)application.component).flagStore.get();
		if (!flags.getFlag("firstBootCompleted", false))
		{
			populateExampleData();
			
			// After establishing example data we should start the tutorial
			startActivity(new Intent(getApplicationContext(), AppInstructionsActivity.class));
			// The flag is written immediately after starting the tutorial. Seeding runs only while
			// the flag is false, so it doesn't repeat on later launches.
			flags.setFlag("firstBootCompleted", true);
		}
	}

	/**
	 * Generate example data for user to interact with.
	 */
	private void populateExampleData()
	{
		DaggerAppComponent graph =
		(DaggerAppComponent)((CyvoRiaApplication)getApplicationContext()).component;
		Context context = graph.appModule.context;
		// Fails fast with this message if the graph's context is null.
		Preconditions.checkNotNull(context, "Cannot return null from a non-@Nullable @Provides method");
		SelneTraRepository repository = graph.calculationService.get();
		CalcResultSource parser = graph.expressionParser.get();

		// Create the group
		CalculationGroup group =
		new CalculationGroup("Example Group", new HashMap<>(), new ArrayList<>(), null);
		group.note = context.getString(R.string.sampleGroupNote);
		
		// Add all formulas
		Expression expression = parser.getResult("$meters");
		// Every sample formula stores expression.toString() as its text, not the literal input.
		// Each has precision 2 and suffix units, with prefix units left null.
		Formula metersFormula =
		new Formula("Meters", expression, expression.toString(), null, "m", 2, false);
		
		expression = parser.getResult("$meters / 1000");
		Formula kilometers =
		new Formula("Kilometers", expression, expression.toString(), null, "km", 2, false);
		
		expression = parser.getResult("$meters * 100");
		Formula centimeters =
		new Formula("Centimeters", expression, expression.toString(), null, "cm", 2, false);
		
		expression = parser.getResult("$meters * 1000");
		Formula millimeters =
		new Formula("Millimeters", expression, expression.toString(), null, "mm", 2, false);
		
		// With the seeded 100 m, this gives 100 / 1609 ≈ 0.062, shown as about 0.06 mi at
		// precision 2. The other formulas give 0.1 km, 10000 cm and 100000 mm.
		expression = parser.getResult("$meters / 1609");
		Formula miles = new Formula("Miles", expression, expression.toString(), null, "mi", 2, false);
		
		group.addFormula(metersFormula);
		group.addFormula(kilometers);
		group.addFormula(centimeters);
		group.addFormula(millimeters);
		group.addFormula(miles);
		
		// Set variables
		VariableSetting var =
		new VariableSetting(new Identifier("meters"), 100.0, "m");
		// The setting is keyed by its own identifier, which gives "meters" an initial value of
		// 100.0 m. The group is saved only once, after all formulas and the variable are in place.
		group.variableSettings.put(var.variable, var);
		repository.saveGroup(group);
	}

	/**
	 * Handle logic that happens on screen resume.  Essentially, this logic covers premium feature unlocking
	 */
	@Override
	public void onResume()
	{
		super.onResume();
		PurchaseManager purchases =
		((DaggerAppComponent)((CyvoRiaApplication)getApplicationContext()).component)
		.expressionEvaluator.get();
		// A refresh runs only while premium is locked. The thank-you dialog appears only if
		// premiumUnlocked is true right after the refresh in this same call returns.
		if (!purchases.premiumUnlocked)
		{
			purchases.refreshPurchases();
			if (purchases.premiumUnlocked)
			{
				new AlertDialog.Builder(this).setTitle("Premium purchased")
				.setMessage(
				"Thanks for purchasing CyvoRia premium! All premium functionality has been unlocked.")
				.setNeutralButton("OK", null).show();
			}
		}
	}
}
