package app.selnetra;

import app.expr.Identifier;

import java.util.function.Function;

/**
 * Maps an Identifier to its name; CalculationGroup uses it as the sort key for variable settings.
 */
public final class GroupNameFunction implements Function {
    public static final GroupNameFunction INSTANCE = new GroupNameFunction();

    @Override
    public final Object apply(Object obj) {
        return ((Identifier) obj).name;
    }

    private GroupNameFunction() {
    }
}
