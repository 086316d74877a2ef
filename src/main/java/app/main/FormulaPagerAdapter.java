/*
 * Backs a two-tab pager for one CalculationGroup: a formulas tab and a variables tab. Both
 * fragments are created once in the constructor and handed the group through their
 * calculationGroup field. getItem therefore returns the same two instances on every call, and tab
 * titles come from TAB_TITLES by position.
 */
package app.main;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.formulaone.R;

import app.cyvoria.settings.CalculationGroupFormulaFragment;
import app.cyvoria.settings.CalculationGroupVariableFragment;
import app.selnetra.CalculationGroup;

import androidx.fragment.app.FragmentPagerAdapter;

public class FormulaPagerAdapter extends FragmentPagerAdapter {

    public static final int[] TAB_TITLES = new int[]{R.string.Formulas, R.string.Variables};
    public final Context context;
    public final CalculationGroupFormulaFragment formulaFragment;
    public final CalculationGroupVariableFragment variablesFragment;

    public FormulaPagerAdapter(Context context,
                               @NonNull FragmentManager fm, CalculationGroup calculationGroup) {
        super(fm);
        this.context = context;
        formulaFragment = new CalculationGroupFormulaFragment();
        formulaFragment.calculationGroup = calculationGroup;
        variablesFragment = new CalculationGroupVariableFragment();
        variablesFragment.calculationGroup = calculationGroup;
    }

    @Override
    @NonNull
    public Fragment getItem(int position) {
        // Position 0 is formulas; every other position, including out-of-range ones, falls to the
        // variables fragment.
        if (position == 0) {
            return formulaFragment;
        }

        return variablesFragment;
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        // Positions outside 0..1 throw ArrayIndexOutOfBoundsException here.
        return context.getResources().getString(TAB_TITLES[position]);
    }

    @Override
    public int getCount() {
        // The page count follows the title array, so adding a tab means extending TAB_TITLES and
        // getItem together.
        return TAB_TITLES.length;
    }
}
