/*
 * Singleton raw Function that casts its input to GroupKey and returns groupName, which turns
 * streams of stored group keys into names.
 */
package data.calc;

import app.selnetra.GroupKey;

import java.util.function.Function;

public final class GroupNameGetter implements Function {
    public static final GroupNameGetter INSTANCE = new GroupNameGetter();

    private GroupNameGetter() {
    }

    @Override
    public final Object apply(Object obj) {
        return ((GroupKey) obj).groupName;
    }
}
