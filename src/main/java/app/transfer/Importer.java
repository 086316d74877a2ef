package app.transfer;

import data.calc.SelneTraNameProvider;
import data.calc.SelneTraRepository;
import data.calc.CalcResultSource;
import data.calc.VariableNameProvider;

import app.selnetra.CalculationGroup;
import app.sheet.model.SheetModel;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

public class Importer {

    public final CalcResultSource store;
    public final SelneTraRepository groups;
    public final SelneTraNameProvider formulas;
    public final VariableNameProvider variables;

    public final Gson gson;

    public Importer(CalcResultSource store, SelneTraRepository groups, SelneTraNameProvider formulas, VariableNameProvider variables) {
        this.store = store;
        this.groups = groups;
        this.formulas = formulas;
        this.variables = variables;
        gson = new Gson();
    }

    /**
     * Imports calculation groups from a given input stream. Throws an exception if any of the
     * named groups already exist.
     * @param inputStream The input stream containing the JSON file data.
     */
    public void importFrom(InputStream inputStream) {
        List<SheetModel> sheets;

        try {
            // The reader uses the default charset to match Exporter's output; the stream is not
            // closed here.
            // Empty input gives null, which fails here as a parse failure.
            sheets = Objects.requireNonNull(gson.fromJson(new InputStreamReader(inputStream), new TypeToken<List<SheetModel>>() {}.getType()));
        }
        catch(Exception ex) {
            // Any parse failure becomes IllegalArgumentException, and the original cause is
            // dropped.
            throw new IllegalArgumentException("Failed to parse input");
        }

        // Check for name collisions
        List<String> existingNames = groups.getGroupNames();
        // All names are checked before anything is saved, so a collision leaves the repository
        // unchanged.
        List<String> duplicateNames = (List<String>)
                sheets.stream()
                .map(GroupNameExtractor.INSTANCE)
                .filter(existingNames::contains)
                .collect(Collectors.toList());

       if(!duplicateNames.isEmpty()) {
            // Example: the names a and b give "The following groups already exist: 'a', 'b'".
            String list = duplicateNames.stream()
                    .map(s -> String.format("'%s'", s))
                    .collect(Collectors.joining(", ", "", ""));

            throw new IllegalStateException(String.format("The following groups already exist: %s", list));
        }

       // Perform the import
        try {
            // A failure partway through leaves the groups already saved in place. For each group,
            // the repository entry is written before its orderings.
            for (SheetModel sheet : sheets) {
                CalculationGroup group = sheet.toSheetData(store);

                // Save the components
                groups.saveGroup(group);
                formulas.groupStore.setGroup(group.name, sheet.formulaOrdering);
                variables.itemStore.store(group.name, sheet.variableOrdering);
            }
        }
        catch(Exception ex)
        {
            // Any failure here is rethrown with a fixed message and no cause.
            throw new RuntimeException("Failed to import calculation groups, please contact the developer");
        }
    }
}
