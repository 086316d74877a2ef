/*
 * Singleton raw Function that casts its input to Formula and returns the same object, serving as
 * the value mapper when bind indexes formulas by name.
 */
package ui.mapping;

import app.selnetra.Formula;

import java.util.function.Function;

public final class FormulaIdentity implements Function {
    public static final FormulaIdentity INSTANCE = new FormulaIdentity();

    private FormulaIdentity() {
    }

    @Override
    public final Object apply(Object obj) {
        return FormulaViewHolder.formulaIdentity((Formula) obj);
    }
}
