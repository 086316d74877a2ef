/*
 * Assembles the default parser setup: a list of every supported operation and bracket token, and a
 * table of named constants that starts with PI only. Both collections are filled once in the
 * constructor and exposed as public final fields, so callers hand them on, for example the list to
 * a Tokenizer and the map to a ConstantTable. The fields are final but the collections are
 * mutable, so entries can still be added or removed after construction.
 */
package calc.config;

import parser.operation.AbsFunction;
import parser.operation.AddOperator;
import parser.operation.ArccosFunction;
import parser.operation.ArcsineFunction;
import parser.operation.ArctangentFunction;
import parser.operation.CeilingFunction;
import parser.operation.ClosingBracketToken;
import parser.operation.CosecantFunction;
import parser.operation.CosineFunction;
import parser.operation.CotangentFunction;
import parser.operation.DegreesFunction;
import parser.operation.DivideOperator;
import parser.operation.FloorFunction;
import parser.operation.IfEqualFunction;
import parser.operation.IfGreaterFunction;
import parser.operation.IfGreaterOrEqualFunction;
import parser.operation.IfLessFunction;
import parser.operation.IfLessOrEqualFunction;
import parser.operation.IfNotEqualFunction;
import parser.operation.LogFunction;
import parser.operation.ModulusOperator;
import parser.operation.MultiplyOperator;
import parser.operation.NaturalLogFunction;
import parser.operation.OpeningBracketToken;
import parser.operation.PowerOperator;
import parser.operation.RadiansFunction;
import parser.operation.RoundFunction;
import parser.operation.SecantFunction;
import parser.operation.SineFunction;
import parser.operation.SquareRootFunction;
import parser.operation.StackOperation;
import parser.operation.SubtractOperator;
import parser.operation.TangentFunction;
import com.google.common.collect.Lists;

import java.util.ArrayList;
import java.util.HashMap;

public class FormulaDefaults {

    public final HashMap<String, Double> constants;
    /**
     * List order is mostly irrelevant for matching, because Tokenizer re-sorts operations by
     * symbol length with a stable sort; the order here only decides between operations whose
     * symbols have the same length.
     */
    public final ArrayList<StackOperation> operators;

    public FormulaDefaults() {
        // Guava's Lists.newArrayList returns a mutable ArrayList, which matches the declared field
        // type and lets callers extend the defaults.
        operators = Lists.newArrayList(
            new AddOperator(),
            new SubtractOperator(),
            new MultiplyOperator(),
            new DivideOperator(),
            new ModulusOperator(),
            new PowerOperator(),
            new LogFunction(),
            new NaturalLogFunction(),

            new OpeningBracketToken(),
            new ClosingBracketToken(),

            new SineFunction(),
            new CosineFunction(),
            new TangentFunction(),

            new ArcsineFunction(),
            new ArccosFunction(),
            new ArctangentFunction(),

            new CosecantFunction(),
            new SecantFunction(),
            new CotangentFunction(),

            new DegreesFunction(),
            new RadiansFunction(),

            new FloorFunction(),
            new CeilingFunction(),
            new RoundFunction(),
            new AbsFunction(),
            new SquareRootFunction(),

            new IfGreaterFunction(),
            new IfGreaterOrEqualFunction(),
            new IfLessFunction(),
            new IfLessOrEqualFunction(),
            new IfEqualFunction(),
            new IfNotEqualFunction());

        // Keys are the names written after "$$" in a formula, so "$$PI" resolves to Math.PI;
        // lookups are case-sensitive, so "$$pi" finds nothing.
        constants = new HashMap<>();
        constants.put("PI", Math.PI);
    }
}
