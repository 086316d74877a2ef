package data.calc;

import calc.core.model.storage.GroupStore;

import java.util.List;
import java.util.stream.Collectors;

public class SelneTraNameProvider {
    public final GroupStore groupStore;
    public final SelneTraRepository repository;

    public SelneTraNameProvider(GroupStore groupStore, SelneTraRepository repository) {
        this.groupStore = groupStore;
        this.repository = repository;
    }

    /**
     * Formula names for a group. Uses the cached list when fetchGroup's c() holds; otherwise it
     * takes the names from the full group, and getGroup throws IllegalArgumentException if the
     * group is missing.
     */
    public List<String> getNames(String groupName) {
        e.b.b.a.c_2 names = groupStore.fetchGroup(groupName);
        if (names.c()) {
            return (List<String>) names.b();
        } else {
            return (List<String>) repository.getGroup(groupName)
                    .listFormulas()
                    .stream()
                    .map(FormulaNameGetter.INSTANCE)
                    .collect(Collectors.toList());
        }
    }
}
