/*
 * Singleton Function that reads a FormulaModel's name; computeFormulaOrdering uses it to list the
 * formula names that currently exist.
 */
package app.sheet.model;

import java.util.function.Function;

public final class FormulaNameExtractor
implements Function<Object, Object> {
    public static final FormulaNameExtractor INSTANCE = new FormulaNameExtractor();

    @Override
    public final Object apply(Object object) {
        return ((FormulaModel)object).name;
    }

    private FormulaNameExtractor() {
    }
}
