/*
 * Singleton raw Function that casts its input to VariableSetting and returns its variable's name,
 * for streams of stored settings.
 */
package data.calc;

import app.selnetra.VariableSetting;

import java.util.function.Function;

public final class ItemNameGetter implements Function {
    public static final ItemNameGetter INSTANCE = new ItemNameGetter();

    private ItemNameGetter() {
    }

    @Override
    public final Object apply(Object obj) {
        return ((VariableSetting) obj).variable.name;
    }
}
