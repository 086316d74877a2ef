/*
 * Drives the screen that adds a formula to a calculation group. onCreate pulls the repository,
 * name provider and parser from the application's dependency graph, loads the group named in the
 * intent and builds help text that lists operators and the parser's constants. Saving parses the
 * formula text, checks the name, adds a new Formula to the group, persists the group, records the
 * name with the name provider and closes the screen. Any failure shows a dialog and leaves the
 * screen open. EditFormulaActivity subclasses this screen and reuses its fields and checks.
 */
package app.cyvoria.adapter.ui;

import android.app.AlertDialog;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spanned;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.StyleSpan;
import android.text.style.URLSpan;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import app.formulaone.R;
import app.cyvoria.android.di.DaggerAppComponent;
import app.cyvoria.adapter.startup.CyvoRiaApplication;
import data.calc.SelneTraNameProvider;
import data.calc.SelneTraRepository;
import data.calc.CalcResultSource;
import app.selnetra.CalculationGroup;
import app.selnetra.Formula;
import app.expr.Expression;

import com.google.common.base.Optional;

import org.apache.commons.lang3.StringUtils;

import java.util.List;
import java.util.Map;

/**
 * This class is responsible for all interactions on the add or edit formula screen
 */
public class AddFormulaActivity extends AppCompatActivity
{

	/**
	 * View references are filled in onCreate and are read again by EditFormulaActivity, which
	 * reuses this layout.
	 */
	public EditText formulaText;
	public EditText nameText;
	public EditText prefixUnitsText;
	public EditText suffixUnitsText;
	public EditText precisionText;
	public CheckBox intermediateCheckBox;
	/**
	 * The service fields are set from the dependency graph before super.onCreate, so they exist
	 * before any view work starts.
	 */
	public SelneTraRepository calculationGroupRepository;
	public SelneTraNameProvider formulaStore;
	public CalcResultSource expressionParser;
	/**
	 * Loaded from the group named by the calculationGroupName intent extra. New formulas are added
	 * to this instance, and then the whole group is saved.
	 */
	public CalculationGroup calculationGroup;
	
	/**
	 * Returns absent in two cases. When parsing throws, the exception message is shown in a dialog
	 * first. When the parser returns null, no dialog is shown.
	 */
	public Optional<Expression> parseFormula(String formulaText)
	{
		Expression result = null;
		try
		{
			result = expressionParser.getResult(formulaText);
		}
		catch (Exception e)
		{
			new androidx.appcompat.app.AlertDialog.Builder(AddFormulaActivity.this)
			.setMessage(String.format("Error creating formula: %s", e.getMessage())).setNeutralButton("OK", null)
			.show();
		}
		return Optional.fromNullable(result);
	}
	
	/**
	 * Validation order matters: a parse error is reported before any name problem. Each failure
	 * has already shown its own dialog, so this method just returns and the screen stays open.
	 */
	public void saveFormula()
	{
		String inputFormulaText = formulaText.getText().toString();
		Optional<Expression> formulaResult = parseFormula(inputFormulaText);
		if (!formulaResult.isPresent())
		{
			return;
		}
		String name = nameText.getText().toString();
		if (!isNameAvailable(name))
		{
			return;
		}
		String precisionText = this.precisionText.getText().toString();
		// Precision falls back to 0 when the field isn't a plain integer. For example, "3" gives
		// 3, while "" or "2.5" give 0.
		int precision = 0;
		try
		{
			precision = Integer.parseInt(precisionText);
		}
		catch (NumberFormatException ignored)
		{
		}
		String prefixUnits = prefixUnitsText.getText().toString();
		String suffixUnits = suffixUnitsText.getText().toString();
		boolean intermediate = intermediateCheckBox.isChecked();
		
		calculationGroup.addFormula(
		new Formula(name, formulaResult.get(), inputFormulaText, prefixUnits, suffixUnits, precision, intermediate));
		// The whole group is persisted here, not just the new formula.
		calculationGroupRepository.saveGroup(calculationGroup);
		
		// Add new formula name to name provider
		List<String> names = formulaStore.getNames(calculationGroup.name);
		// Prevents a duplicate entry when the name provider already lists this name.
		if (!names.contains(name))
		{
			names.add(name);
		}
		formulaStore.groupStore.setGroup(calculationGroup.name, names);
		
		// Only a fully successful save reaches this point and closes the screen.
		finish();
	}

	/**
	 * Determine if the given name is available for a new formula in this calculation group
	 * @param name will be tested
	 * @return true if name is available
	 */
	public boolean isNameAvailable(String name) {
		// Both failures are thrown so that a single catch shows one dialog. The name comparison is
		// case-sensitive, so "Area" is accepted next to an existing "area". Whitespace-only names
		// count as blank.
		try {
			// A blank name is rejected with the empty-name message.
			if (StringUtils.isBlank(name)) {
				throw new RuntimeException("Formula name is empty.");
			}
			for (Formula form : calculationGroup.listFormulas()) {
				if (form.name.equals(name)) {
					throw new RuntimeException(
							String.format("A formula called '%s' already exists for this calculation group.", name));
				}
			}
			return true;
		} catch (Exception e) {
			new androidx.appcompat.app.AlertDialog.Builder(AddFormulaActivity.this)
					.setMessage(String.format("Error creating formula: %s", e.getMessage()))
					.setNeutralButton("OK", null).create().show();
			return false;
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		// Wire required dependencies to services
		DaggerAppComponent graph =
		(DaggerAppComponent)((CyvoRiaApplication)getApplicationContext()).component;
		formulaStore = graph.createFormulaService();
		calculationGroupRepository = graph.calculationService.get();
		expressionParser = graph.expressionParser.get();
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_edit_formula);
		Toolbar toolbar = findViewById(R.id.editFormulaToolbar);
		formulaText = findViewById(R.id.txtFormula);
		nameText = findViewById(R.id.txtFormulaName);
		precisionText = findViewById(R.id.txtPrecision);
		suffixUnitsText = findViewById(R.id.txtSuffixUnits);
		prefixUnitsText = findViewById(R.id.txtPrefixUnits);
		intermediateCheckBox = findViewById(R.id.chkIntermediateFormula);
		setSupportActionBar(toolbar);
		String groupName = getIntent().getStringExtra("calculationGroupName");
		calculationGroup = calculationGroupRepository.getGroup(groupName);
		getSupportActionBar().setTitle(R.string.createFormula);
		
		// Show instructions for formula entry
		TextView instructionTextView = findViewById(R.id.lblInstructionText);
		// The constants listed in the help text come from the same parser that validates formulas.
		Map<String, Double> constants = expressionParser.getValues();
		SpannableStringBuilder instructionText = new SpannableStringBuilder();
		
		instructionText.append("Basic operators: ", new StyleSpan(Typeface.BOLD), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		instructionText.append("+, -, *, /, (, )\n");
		
		instructionText.append("Premium operators: ", new StyleSpan(Typeface.BOLD), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		instructionText.append(
		"^, %, abs, ceil, floor, ${formula} (formula reference), log, ln, round, sqrt, sin, cos, tan, csc, sec, cot, arcsin, arccos, arctan, deg, rad, ifeq, ifgt, ifgte, iflt, iflte, ifneq plus all basic operators.\n");
		
		// This URLSpan only responds to taps because of the LinkMovementMethod set at the end of
		// onCreate.
		instructionText.append("\nSee the user guide for operator usage instructions.\n",new URLSpan(getApplicationContext().getString(R.string.userGuideUrl)),
		Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		
		instructionText.append("\nConstants\n", new StyleSpan(Typeface.BOLD), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		for (Map.Entry<String, Double> constant : constants.entrySet())
		{
			String name = constant.getKey();
			Double value = constant.getValue();
			// Each constant gets a $$ prefix, so a key k with value 1.5 becomes the line "$$k =
			// 1.5". Lines follow the map's iteration order.
			instructionText.append("$$").append(name).append(" = ").append(value.toString()).append('\n');
		}
		
		instructionText.append("\nVariables\n", new StyleSpan(Typeface.BOLD), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		instructionText.append(
		"Variables must be prepended with '$'. For example, $length represents the variable 'length'. Formulas are limited to one variable in the free version of the app, while the premium version can use unlimited variables.");
		
		instructionTextView.setText(instructionText);
		instructionTextView.setMovementMethod(LinkMovementMethod.getInstance());
		
	}
	
	/**
	 * Always true here, so leaving the add screen always asks first. EditFormulaActivity overrides
	 * this with a real comparison.
	 */
	public boolean hasUnsavedChanges()
	{
		return true;
	}
	
	@Override
	public void onBackPressed()
	{
		// "Yes" runs saveFormula, which finishes only when the input is valid; otherwise its error
		// dialog appears and the screen stays. "No" performs the normal back navigation.
		if (hasUnsavedChanges())
		{
			new AlertDialog.Builder(this).setTitle("Do you wish to save your changes?")
			.setPositiveButton("Yes", (dialog, which) -> saveFormula())
			.setNegativeButton("No", (dialog, which) -> super.onBackPressed()).show();
		}
		else
		{
			super.onBackPressed();
		}
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		getMenuInflater().inflate(R.menu.edit_formula_menu, menu);
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		if (item.getItemId() == R.id.btnSave)
		{
			saveFormula();
		}
		// Returns true for every item, so all menu selections count as handled here.
		return true;
	}
}
