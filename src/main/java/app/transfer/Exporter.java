/*
 * Serializes the calculation groups named by the repository to JSON. Each name is looked up, each
 * group is wrapped with the formula and variable name providers into a SheetModel, and the
 * resulting list is written as one JSON array. Importer reads back a list of the same shape.
 */
package app.transfer;

import data.calc.SelneTraNameProvider;
import data.calc.SelneTraRepository;
import data.calc.VariableNameProvider;

import app.selnetra.CalculationGroup;
import app.sheet.model.SheetModel;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class Exporter {

    public final SelneTraRepository groups;
    public final SelneTraNameProvider formulas;
    public final VariableNameProvider variables;

    public final Gson gson;

    public Exporter(SelneTraRepository groups, SelneTraNameProvider formulas, VariableNameProvider variables) {
        this.groups = groups;
        this.formulas = formulas;
        this.variables = variables;

        gson = new Gson();
    }

    /**
     * Serializes all calculation groups to the output stream in JSON format.
     * @param outputStream target output stream, eg. a file or system output stream.
     */
    public void export(OutputStream outputStream) throws IOException {
        List<String> groupNames = groups.getGroupNames();

        // Fails before anything is written, so an empty repository leaves the stream untouched.
        if(groupNames.isEmpty()) {
            throw new IllegalStateException("No calculation groups to export");
        }

        List<SheetModel> sheets = new ArrayList<>(groupNames.size());

        // Fetch each group object from the repository
        for (String groupName : groupNames) {
            CalculationGroup group = groups.getGroup(groupName);
            sheets.add(
                    new SheetModel(formulas, variables, group)
            );
        }

        String json = gson.toJson(sheets);

        // getBytes uses the platform default charset; the stream is flushed but left open for the
        // caller to close.
        outputStream.write(json.getBytes());
        outputStream.flush();
    }
}
