/*
 * Singleton raw Function that casts its input to Identifier and returns its name, which turns
 * expression identifiers into strings.
 */
package data.calc;

import app.expr.Identifier;

import java.util.function.Function;

public final class IdentifierNameGetter implements Function {
    public static final IdentifierNameGetter INSTANCE = new IdentifierNameGetter();

    private IdentifierNameGetter() {
    }

    @Override
    public final Object apply(Object obj) {
        return ((Identifier) obj).name;
    }
}
