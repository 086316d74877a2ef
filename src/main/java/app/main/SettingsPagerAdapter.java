/*
 * Backs a two-tab settings pager, the calculation group list and the settings screen, titled from
 * TAB_TITLES by position.
 */
package app.main;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.formulaone.R;

import app.cyvoria.settings.CalculationGroupListFragment;
import app.cyvoria.settings.SettingsFragment;

import androidx.fragment.app.FragmentPagerAdapter;

public class SettingsPagerAdapter extends FragmentPagerAdapter {


    public final Context context;
    @StringRes
    public static final int[] TAB_TITLES = new int[]{R.string.calculationGroups, R.string.Settings};

    public SettingsPagerAdapter(Context context, FragmentManager fm) {
        super(fm);
        this.context = context;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {

        // Unlike FormulaPagerAdapter, this builds a new fragment on every getItem call; position 0
        // gives the list and any other position the settings fragment.
        if (position == 0) {
            return new CalculationGroupListFragment();
        }

        return new SettingsFragment();
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return context.getResources().getString(TAB_TITLES[position]);
    }

    @Override
    public int getCount() {
        // Fixed at 2 to match the length of TAB_TITLES; if the two drift apart, getPageTitle goes
        // out of bounds.
        return 2;
    }
}
