/*
 * Singleton Function that reads a Formula's name. toSheetData uses it as the map key, so two
 * formulas with one name make that collect throw.
 */
package app.sheet.model;

import app.selnetra.Formula;

import java.util.function.Function;

public final class FormulaKeyExtractor
implements Function<Object, Object> {
    public static final FormulaKeyExtractor INSTANCE = new FormulaKeyExtractor();

    @Override
    public final Object apply(Object object) {
        return ((Formula)object).name;
    }

    private FormulaKeyExtractor() {
    }
}
