package data.calc;

import app.expr.Identifier;

import java.util.function.Function;

/**
 * Maps an Identifier to its name for set membership checks.
 */
public final class ResultValueGetter implements Function {
    public static final ResultValueGetter INSTANCE = new ResultValueGetter();

    private ResultValueGetter() {
    }

    @Override
    public final Object apply(Object obj) {
        return ((Identifier) obj).name;
    }
}
