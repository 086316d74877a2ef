/*
 * Singleton Function that casts its argument to Formula and returns it. SheetModel.toSheetData
 * uses it as the value mapper when collecting formulas into a map.
 */
package app.sheet.model;

import app.selnetra.Formula;

import java.util.function.Function;

public final class FormulaDefinitionCaster
implements Function<Object, Object> {
    public static final FormulaDefinitionCaster INSTANCE = new FormulaDefinitionCaster();

    private FormulaDefinitionCaster() {
    }

    @Override
    public final Object apply(Object object) {
        return (Formula)object;
    }
}
