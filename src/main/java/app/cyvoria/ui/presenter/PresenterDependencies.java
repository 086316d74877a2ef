/*
 * Bundles the repository, formula name provider, number formatter and repository holder into one
 * object with final fields, so presenters receive them as a single argument.
 * CalculationGroupFormulaFragment builds one for each adapter it creates.
 */
package app.cyvoria.ui.presenter;

import app.cyvoria.ui.NumberFormatter;
import data.calc.SelneTraNameProvider;
import data.calc.SelneTraRepository;

import app.holder.RepositoryHolder;

public class PresenterDependencies {
    public final RepositoryHolder calculator;
    public final SelneTraRepository repository;
    public final SelneTraNameProvider formulaService;
    public final NumberFormatter formatter;

    public PresenterDependencies(SelneTraRepository repository, SelneTraNameProvider formulaService, NumberFormatter formatter, RepositoryHolder calculator) {
        this.repository = repository;
        this.formulaService = formulaService;
        this.formatter = formatter;
        this.calculator = calculator;
    }
}
