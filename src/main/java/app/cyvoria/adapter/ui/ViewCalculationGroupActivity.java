/*
 * Shows one calculation group, named by the calculationGroupName intent extra, as tabbed formula
 * pages. The options menu opens the add-formula screen, edits the group note, launches an external
 * calculator, toggles the showIntermediateFormulas setting and resets variables to zero. Each menu
 * action fetches the group again by name. A listener on the settings flag is registered in
 * onCreate and removed in onDestroy, and it keeps a cached flag value and the toggle's menu title
 * in step.
 */
package app.cyvoria.adapter.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import app.formulaone.R;
import app.main.FormulaPagerAdapter;
import app.billing.purchase.PurchaseManager;
import app.cyvoria.android.di.DaggerAppComponent;
import app.editor.adapter.VariableListAdapter;
import app.settings.FlagStore;
import app.cyvoria.adapter.startup.CyvoRiaApplication;
import data.calc.SelneTraRepository;
import app.selnetra.CalculationGroup;
import app.selnetra.VariableSetting;
import app.expr.Identifier;
import d.a.c.storage.PremiumListener;

import c.u.x;

import com.google.android.material.tabs.TabLayout;

import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.function.Supplier;

public class ViewCalculationGroupActivity extends AppCompatActivity
{
	public SelneTraRepository groupRepository;
	public FormulaPagerAdapter pagerAdapter;
	/**
	 * Actions look the group up again by this name, so each one starts from the latest saved
	 * state.
	 */
	public String groupName;
	public FlagStore settings;
	/**
	 * Cached copy of the showIntermediateFormulas flag, read by onPrepareOptionsMenu to label the
	 * toggle.
	 */
	public boolean showIntermediateFormulas;
	public PremiumListener intermediateListener;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		// Configure required dependencies
		DaggerAppComponent graph =
		(DaggerAppComponent)((CyvoRiaApplication)getApplicationContext()).component;
		groupRepository = graph.calculationService.get();
		PurchaseManager purchases = graph.expressionEvaluator.get();
		settings = graph.flagStore.get();
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_view_calculation_group);
		Intent i = getIntent();
		groupName = i.getStringExtra("calculationGroupName");
		CalculationGroup calculationGroup = groupRepository.getGroup(groupName);
		Toolbar toolbar = findViewById(R.id.calculationGroupToolbar);
		setSupportActionBar(toolbar);
		getSupportActionBar().setTitle(groupName);
		pagerAdapter = new FormulaPagerAdapter(this, getSupportFragmentManager(), calculationGroup);
		ViewPager viewPager = findViewById(R.id.selneTraFragmentHolder);
		viewPager.setAdapter(pagerAdapter);
		TabLayout tabs = findViewById(R.id.selneTraTabLayout);
		tabs.setupWithViewPager(viewPager);
		
		// Register setting changes listeners
		intermediateListener =
		settings.addListener("showIntermediateFormulas", () -> {
			// On a flag change, refreshes the cached value and invalidates the menu so that
			// onPrepareOptionsMenu relabels the toggle.
			showIntermediateFormulas = settings.getFlag("showIntermediateFormulas", true);
			invalidateOptionsMenu();
		});
		// Read after registering the listener. An unset flag counts as true, so intermediate
		// formulas show by default.
		showIntermediateFormulas = settings.getFlag("showIntermediateFormulas", true);
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		getMenuInflater().inflate(R.menu.edit_calculation_group_menu, menu);
		return true;
	}
	
	@Override
	public boolean onPrepareOptionsMenu(Menu menu)
	{
		MenuItem item = menu.findItem(R.id.btnShowIntermediateFormulas);
		// For example, when the flag is true the item reads "Hide Intermediate Formulas".
		item.setTitle(
		showIntermediateFormulas ? "Hide Intermediate Formulas" : "Show Intermediate Formulas");
		return super.onPrepareOptionsMenu(menu);
	}
	
	@Override
	public void onDestroy()
	{
		// Stops the settings store from calling back into this activity after it is gone.
		settings.removeListener(intermediateListener);
		super.onDestroy();
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		if (item.getItemId() == R.id.btnCreateFormula)
		{
			// Passes the group name in the same extra that AddFormulaActivity reads.
			Intent intent = new Intent(this, AddFormulaActivity.class);
			intent.putExtra("calculationGroupName", groupName);
			startActivity(intent);
		}
		else if (item.getItemId() == R.id.btnSetNote)
		{
			// Fetch group and current note
			CalculationGroup group = groupRepository.getGroup(groupName);
			// An absent note shows as an empty field.
			String note = group.getNote().or("");
			
			// Show dialog with editable note field
			EditText editText = new EditText(this);
			editText.setSingleLine(false);
			editText.setLines(6);
			editText.setGravity(Gravity.START | Gravity.TOP);
			editText.setHorizontalScrollBarEnabled(true);
			editText.setText(note);
			editText.setTextSize(12.0f);
			// Edits the group fetched just above. Only the Set Note button writes the note back;
			// Cancel discards the edit.
			new AlertDialog.Builder(this).setTitle("Set Note")
			.setView(editText)
			.setNegativeButton("Cancel", null)
			.setPositiveButton("Set Note", (dialog, which) -> {
				// Update note on group
				setNote(editText, group, dialog, which);
			})
			.show();
		}
		else if (item.getItemId() == R.id.btnCalculator)
		{
			// Attempt to locate calculator
			for (Supplier<Intent> intentFactory : calculatorIntentSuppliers) {
				// Suppliers are tried in list order. If a supplier throws, or startActivity can't
				// resolve its intent, the loop moves on to the next one. The first success returns
				// at once, and the failure toast shows only when all of them fail.
				try {
					Intent i = intentFactory.get();
					startActivity(i);
					Toast.makeText(this, "Click the back button to return to the app",
							Toast.LENGTH_SHORT).show();
					return true;
				} catch (Exception e) {
				}
			}
			// No way to locate calculator on this device
			Toast.makeText(this, "Unable to launch calculator on this device",
					Toast.LENGTH_SHORT).show();
		}
		else if (item.getItemId() == R.id.btnShowIntermediateFormulas)
		{
			// The stored flag is inverted. A true flag becomes false, and the toast reads "Hiding
			// intermediate formulas". The cached field isn't set in this branch; the listener on
			// the same key updates it.
			boolean intermediate = !settings.getFlag("showIntermediateFormulas", true);
			settings.setFlag("showIntermediateFormulas", intermediate);
			Toast.makeText(this, String.format("%s intermediate formulas",
					intermediate ? "Displaying" : "Hiding"), Toast.LENGTH_SHORT).show();
		}
		else if (item.getItemId() == R.id.btnResetVariableValues)
		{
			// Asks for confirmation first. Only "Yes" calls resetVariableValues, through the
			// method reference.
			new AlertDialog.Builder(this).setMessage("Reset all variable values to zero?")
					.setNegativeButton("No", null)
					.setPositiveButton("Yes", this::resetVariableValues).show();
		}
		return true;
	}

	/**
	 * Set the user entered note contents on the provided calculation group
	 *
	 * @param editText input by user
	 */
	public void setNote(EditText editText, CalculationGroup calculationGroup,
						 DialogInterface dialog, int which) {
		// The group is saved whole, with either the entered text or null as its note.
		String note = editText.getText().toString();
		// Blank text sets the note to null, which the note dialog then
		// shows as empty.
		if (!org.apache.commons.lang3.StringUtils.isBlank(note)) {
			calculationGroup.note = note;
		} else {
			calculationGroup.note = null;
		}
		groupRepository.saveGroup(calculationGroup);
	}

	//Suppliers in order of preference list which calculator to launch if multiple are found
	public final List<Supplier<Intent>> calculatorIntentSuppliers =
			x.a(new Supplier[]{
					this::calculator2Intent, this::appCalculatorIntent, this::findCalculatorIntent});

	/**
	 * @return an intent for the stock Android calculator
	 */
	public final Intent calculator2Intent() {
		Intent intent = new Intent();
		// An explicit component. If that package isn't installed, startActivity throws and the
		// calculator loop catches it.
		intent.setClassName("com.android.calculator2", "com.android.calculator2.Calculator");
		return intent;
	}

	/**
	 * Alternate calculator suggestion that can be launched using alternate method on certain devices
	 *
	 * @return an intent for the app calculator
	 */
	public final Intent appCalculatorIntent() {
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_MAIN);
		intent.addCategory(Intent.CATEGORY_APP_CALCULATOR);
		// Launches the calculator in its own task rather than on this app's back stack.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		return intent;
	}

	/**
	 * This is a dangerous intent creation method.  Devices that don't have a calculator app will throw
	 * an exception
	 *
	 * @return an intent for any application that 'calculator' in it's package
	 */
	public final Intent findCalculatorIntent() {
		PackageManager manager = getPackageManager();
		// Uses the first installed package whose lowercased name contains "calculator", in
		// whatever order getInstalledPackages returns.
		Optional<PackageInfo> calculator =
				manager.getInstalledPackages(0).stream()
						.filter((pkg) -> pkg.packageName.toLowerCase().contains("calculator"))
						.findFirst();
		if (calculator.isPresent()) {
			Intent i = manager.getLaunchIntentForPackage(calculator.get().packageName);
			// A matching package with no launch activity gives null here. The resulting exception
			// makes the loop try the next supplier.
			Objects.requireNonNull(i);
			return i;
		} else {
			throw new RuntimeException("No calculator app found");
		}
	}

	/**
	 * Reset all variables on this calculation group back to zero
	 */
	public void resetVariableValues(DialogInterface dialogInterface, int which) {
		CalculationGroup calculationGroup = groupRepository.getGroup(groupName);
		// Each setting is replaced by a new one with value 0.0 that keeps the variable and its
		// units, with absent units passed as null. Writing under the same key keeps the map's size
		// unchanged.
		for (Map.Entry<Identifier, VariableSetting> setEntry : calculationGroup.variableSettings.entrySet()) {
			Identifier ident = setEntry.getKey();
			VariableSetting setting = setEntry.getValue();
			VariableSetting updatedSetting = new VariableSetting(setting.variable,
					0.0, setting.getUnits().orNull());
			calculationGroup.variableSettings.put(ident, updatedSetting);
		}
		groupRepository.saveGroup(calculationGroup);

		VariableListAdapter adapter = pagerAdapter.variablesFragment.adapter;
		// The variables fragment's adapter may not exist yet. When it does, it reloads the group
		// by name so the list shows the zeroed values.
		if (adapter != null) {
			adapter.groupData =
					adapter.repo.getGroup(adapter.groupData.name);
			adapter.notifyDataSetChanged();
		}
	}
}
