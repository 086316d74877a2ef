package data.calc;

import calc.core.model.storage.ItemStore;

import java.util.List;
import java.util.stream.Collectors;

public class FormulaNameProvider {
    public final ItemStore itemStore;
    public final SelneTraRepository repository;

    public FormulaNameProvider(ItemStore itemStore, SelneTraRepository repository) {
        this.itemStore = itemStore;
        this.repository = repository;
    }

    /**
     * Variable names for a group. Uses the cached list when fetch's c() holds; otherwise it takes
     * the names of the stored variable settings, without checking that the group exists.
     */
    public List<String> getNames(String groupName) {
        e.b.b.a.c_2 names = itemStore.fetch(groupName);
        if (names.c()) {
            return (List<String>) names.b();
        } else {
            return (List<String>) repository.itemStore.listEntries(groupName)
                    .stream()
                    .map(ItemNameExtractor.INSTANCE)
                    .collect(Collectors.toList());
        }
    }
}
