/*
 * Edit mode of the formula screen. It reuses AddFormulaActivity's views, services and checks,
 * pre-fills them from the formula named in the intent and remembers that original. Saving replaces
 * the original by its old name, persists the group and renames the entry in the name provider if
 * the name changed. Back navigation only prompts when the built formula differs from the original.
 */
package app.cyvoria.adapter.ui;

import android.content.Intent;
import android.os.Bundle;

import app.formulaone.R;
import app.selnetra.Formula;
import app.expr.Expression;

import com.google.common.base.Optional;

import java.util.List;

public class EditFormulaActivity extends AddFormulaActivity
{
	public Formula originalFormula;
	
	@Override
	public void saveFormula()
	{
		Optional<Formula> formulaResult = buildFormula();
		if (!formulaResult.isPresent())
		{
			return;
		}
		Formula formula = formulaResult.get();
		// The replacement is looked up by the old name, so renaming a formula still replaces the
		// right entry.
		calculationGroup.replaceFormula(originalFormula.name, formula);
		calculationGroupRepository.saveGroup(calculationGroup);
		
		// Rename formula in the name store if it is present there
		if (!originalFormula.name.equals(formula.name))
		{
			List<String> names = formulaStore.getNames(calculationGroup.name);
			int index = names.indexOf(originalFormula.name);
			// The rename only happens when the old name is listed. Unlike adding, a missing name
			// isn't appended here.
			if (index >= 0)
			{
				names.set(index, formula.name);
				formulaStore.groupStore.setGroup(calculationGroup.name, names);
			}
		}
		
		finish();
	}
	
	public final Optional<Formula> buildFormula()
	{
		String inputFormulaText = formulaText.getText().toString();
		Optional<Expression> formulaResult = parseFormula(inputFormulaText);
		if (!formulaResult.isPresent())
		{
			return Optional.absent();
		}
		String name = nameText.getText().toString();
		// The availability check is skipped for an unchanged name. Otherwise the original formula
		// itself would be found and the name rejected as a duplicate.
		if (!name.equals(originalFormula.name) && !isNameAvailable(name))
		{
			return Optional.absent();
		}
		String precisionText = this.precisionText.getText().toString();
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
		Formula formula = new Formula(name, formulaResult.get(), inputFormulaText, prefixUnits, suffixUnits, precision,
		intermediate);
		return Optional.of(formula);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		Intent i = getIntent();
		String groupName = i.getStringExtra("calculationGroupName");
		String formulaName = i.getStringExtra("formulaName");
		// super.onCreate has already set up the views and services and set a create title, which
		// is replaced at the end of this method.
		originalFormula = calculationGroupRepository.getGroup(groupName).getFormula(formulaName);
		// calculationGroup already fetched by super.onCreate
		formulaText.setText(originalFormula.formulaText);
		nameText.setText(originalFormula.name);
		precisionText.setText(String.valueOf(originalFormula.precision));
		prefixUnitsText.setText(originalFormula.prefix);
		suffixUnitsText.setText(originalFormula.units);
		intermediateCheckBox.setChecked(originalFormula.intermediate);
		getSupportActionBar().setTitle(R.string.editFormula);
	}
	
	@Override
	public boolean hasUnsavedChanges()
	{
		Optional<Formula> formulaResult = buildFormula();
		// Invalid input counts as unsaved, so the save prompt still appears. Otherwise the built
		// formula is compared with the original using equals.
		return !formulaResult.isPresent() || !formulaResult.get().equals(originalFormula);
	}
	
}
