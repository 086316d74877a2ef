package data.calc;

import d.a.c.storage.ListDao;

import com.google.common.base.Optional;

import java.util.List;
import java.util.stream.Collectors;

public class VariableNameProvider {
    public final ListDao itemStore;
    public final SelneTraRepository repository;

    public VariableNameProvider(ListDao itemStore, SelneTraRepository repository) {
        this.itemStore = itemStore;
        this.repository = repository;
    }

    /**
     * Variable names for a group. Uses the cached list when fetch's result is present; otherwise it takes
     * the names of the stored variable settings, without checking that the group exists.
     */
    public List<String> getNames(String groupName) {
        Optional<List<String>> names = itemStore.fetch(groupName);
        if (names.isPresent()) {
            return names.get();
        } else {
            return (List<String>) repository.itemStore.listEntries(groupName)
                    .stream()
                    .map(ItemNameExtractor.INSTANCE)
                    .collect(Collectors.toList());
        }
    }
}
