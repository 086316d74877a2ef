/*
 * Singleton raw Function that returns its VariableSetting input unchanged through
 * FormulaViewHolder.itemIdentity, serving as the value mapper when bind indexes settings by name.
 */
package ui.mapping;

import app.selnetra.VariableSetting;

import java.util.function.Function;

public final class FormulaItemIdentity implements Function {
    public static final FormulaItemIdentity INSTANCE = new FormulaItemIdentity();

    private FormulaItemIdentity() {
    }

    @Override
    public final Object apply(Object obj) {
        return FormulaViewHolder.itemIdentity((VariableSetting) obj);
    }
}
