/*
 * Key mapping for ImportCallback's toMap, keying each formula by its name; two formulas with the
 * same name make toMap throw IllegalStateException.
 */
package app.cyvoria.settings;

import app.selnetra.Formula;

import java.util.function.Function;

// maps a formula to its name
public final class FormulaNameFunction implements Function {
  public static final FormulaNameFunction INSTANCE = new FormulaNameFunction();

  private FormulaNameFunction() {}

  @Override
  public final Object apply(Object input) {
    Formula node = (Formula) input;
    return node.name;
  }
}
