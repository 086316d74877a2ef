package data.calc;

import d.a.c.storage.TokenDao;

import com.google.common.base.Optional;

import java.util.List;
import java.util.stream.Collectors;

public class SelneTraNameProvider {
    public final TokenDao groupStore;
    public final SelneTraRepository repository;

    public SelneTraNameProvider(TokenDao groupStore, SelneTraRepository repository) {
        this.groupStore = groupStore;
        this.repository = repository;
    }

    /**
     * Formula names for a group. Uses the cached list when fetchGroup's result is present; otherwise it
     * takes the names from the full group, and getGroup throws IllegalArgumentException if the
     * group is missing.
     */
    public List<String> getNames(String groupName) {
        Optional<List<String>> names = groupStore.fetchGroup(groupName);
        if (names.isPresent()) {
            return names.get();
        } else {
            return (List<String>) repository.getGroup(groupName)
                    .listFormulas()
                    .stream()
                    .map(FormulaNameGetter.INSTANCE)
                    .collect(Collectors.toList());
        }
    }
}
