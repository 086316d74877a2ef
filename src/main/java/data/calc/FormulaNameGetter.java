/*
 * Singleton raw Function that casts its input to Formula and returns its name, for use in stream
 * map and toMap calls.
 */
package data.calc;

import app.selnetra.Formula;

import java.util.function.Function;

public final class FormulaNameGetter implements Function {
    public static final FormulaNameGetter INSTANCE = new FormulaNameGetter();

    private FormulaNameGetter() {
    }

    @Override
    public final Object apply(Object obj) {
        return ((Formula) obj).name;
    }
}
