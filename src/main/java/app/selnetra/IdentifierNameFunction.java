/*
 * Singleton raw Function mapping an Identifier to its name; CalculationGroup uses it to order
 * variable settings by name.
 */
package app.selnetra;

import app.expr.Identifier;

import java.util.function.Function;

public final class IdentifierNameFunction implements Function {
    public static final IdentifierNameFunction INSTANCE = new IdentifierNameFunction();

    @Override
    public final Object apply(Object obj) {
        return ((Identifier) obj).name;
    }

    private IdentifierNameFunction() {
    }
}
