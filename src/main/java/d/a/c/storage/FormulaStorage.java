package d.a.c.storage;

import app.selnetra.Formula;

import java.util.List;

/**
 * Stores {@link Formula} entries by group name.
 */
public interface FormulaStorage {

    void delete(String groupName, String formulaName);

    void put(String groupName, Formula formula);

    List<Formula> listItems(String groupName);
}
