/*
 * Provider that wires a new FormulaParser on each get call: one FormulaDefaults supplies the
 * operator set for the Tokenizer and the constants for the ConstantTable, and a new ParserContext
 * joins them.
 */
package app.di;

import calc.config.FormulaDefaults;
import calc.parser.ConstantTable;
import calc.parser.FormulaParser;
import calc.parser.ParserContext;
import calc.parser.Tokenizer;

import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Builds a FormulaParser from a single FormulaDefaults instance.
 */
public final class FormulaParserFactory implements Provider {
  public final AppModule module;

  public FormulaParserFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public Object get() {
    // Both the tokenizer's operators and the constant table come from this single defaults object.
    FormulaDefaults defaults = new FormulaDefaults();
    Tokenizer tokenizer = new Tokenizer(defaults.operators);
    ParserContext parserContext = new ParserContext();
    ConstantTable constantTable = new ConstantTable(defaults.constants);
    FormulaParser parser = new FormulaParser(tokenizer, parserContext, constantTable);
    Preconditions.checkNotNull(parser, "Cannot return null from a non-@Nullable @Provides method");
    return parser;
  }
}
