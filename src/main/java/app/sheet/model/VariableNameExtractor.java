/*
 * Singleton Function that reads a VariableModel's variableName; computeVariableOrdering uses it to
 * list the variable names that currently exist.
 */
package app.sheet.model;

import java.util.function.Function;

public final class VariableNameExtractor
implements Function<Object, Object> {
    public static final VariableNameExtractor INSTANCE = new VariableNameExtractor();

    @Override
    public final Object apply(Object object) {
        return ((VariableModel)object).variableName;
    }

    private VariableNameExtractor() {
    }
}
