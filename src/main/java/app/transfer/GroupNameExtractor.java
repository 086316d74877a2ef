/*
 * Singleton raw Function mapping a SheetModel to its name; Importer uses it to find imported group
 * names that already exist.
 */
package app.transfer;

import app.sheet.model.SheetModel;

import java.util.function.Function;

public final class GroupNameExtractor implements Function {
    public static final GroupNameExtractor INSTANCE = new GroupNameExtractor();
    @Override
    public final Object apply(Object obj) {
        return ((SheetModel) obj).name;
    }
    private GroupNameExtractor(){}
}
