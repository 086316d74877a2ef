/*
 * Singleton raw Function that casts its input to Formula and returns its name, serving as the key
 * mapper for bind's formula index.
 */
package ui.mapping;

import app.selnetra.Formula;

import java.util.function.Function;

public final class FormulaNameKey implements Function {
    public static final FormulaNameKey INSTANCE = new FormulaNameKey();

    private FormulaNameKey() {
    }

    @Override
    public final Object apply(Object obj) {
        return ((Formula) obj).name;
    }
}
