package data.calc;

import app.selnetra.VariableSetting;

import java.util.function.Function;

/**
 * Same mapping as ItemNameGetter: VariableSetting to its variable's name, used by
 * VariableNameProvider.
 */
public final class ItemNameExtractor implements Function {
    public static final ItemNameExtractor INSTANCE = new ItemNameExtractor();

    private ItemNameExtractor() {
    }

    @Override
    public final Object apply(Object obj) {
        return ((VariableSetting) obj).variable.name;
    }
}
