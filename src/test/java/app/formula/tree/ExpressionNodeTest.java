/*
 * Checks the stored form of a formula by parsing each formula, wrapping it in an ExpressionNode,
 * round-tripping that through Gson and rebuilding it with toExpression. The rebuilt expression
 * must evaluate to the same value and report the same identifiers and referenced names. Every
 * Operator met in the stored trees is collected, and all enum constants must appear, so a new
 * Operator not used by any formula here fails the test. The exact JSON of one small formula is
 * pinned as well.
 */
package app.formula.tree;

import static org.junit.Assert.assertEquals;

import app.di.FormulaParserFactory;
import app.expr.Expression;
import app.expr.Identifier;
import data.calc.CalcResultSource;

import com.google.gson.Gson;

import org.junit.Test;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/** The stored form of a formula: Expression -> ExpressionNode -> JSON (as FormulaRepo) and back. */
public class ExpressionNodeTest {

    @Test
    public void everyOperatorSurvivesTheStoredTree() {
        // The cast gives access to getResult, which returns a parsed Expression.
        CalcResultSource parser = (CalcResultSource) new FormulaParserFactory(null).get();
        Gson gson = new Gson();
        Map<String, Double> results = new HashMap<>();
        results.put("Kilometers", 0.1);
        Map<Identifier, Double> variables = new HashMap<>();
        variables.put(new Identifier("x"), 3.0);
        // Together the formulas use every operator. With $x = 3, the if functions each yield a
        // different power of ten (1, 0, 10, 100, 1000, 10000), so a wrong branch changes the sum
        // visibly.
        String[] formulas = {
                "($x + 2 - 1) * 3 / 4 ^ 2 % 5 + ${Kilometers}",
                "log(100) + ln(2) + abs(-2) + sqrt(9) + ceil(1.2) + floor(1.7) + round(1.5)",
                "sin(1) + cos(1) + tan(1) + arcsin(0.5) + arccos(0.5) + arctan(2)",
                "csc(1) + sec(1) + cot(1) + deg(1) + rad(30)",
                "ifgt($x, 2, 1, 0) + ifgte($x, 4, 1, 0) + iflt(2, $x, 10, 0) + iflte($x, 3, 100, 0)",
                "ifeq(2, $x, 1, 1000) + ifneq($x, 2, 10000, 0)"};
        Set<Operator> seen = EnumSet.noneOf(Operator.class);
        for (String formula : formulas) {
            Expression parsed = parser.getResult(formula);
            // Serialising to a string and reading it back makes sure only what Gson stores is used
            // to rebuild the expression.
            String json = gson.toJson(new ExpressionNode(parsed));
            ExpressionNode node = gson.fromJson(json, ExpressionNode.class);
            collect(node, seen);
            Expression read = node.toExpression();
            assertEquals(formula, parsed.evaluate(results, variables).get(), read.evaluate(results, variables).get(), 1e-12);
            assertEquals(formula, parsed.getIdentifiers(), read.getIdentifiers());
            assertEquals(formula, parsed.getVariableNames(), read.getVariableNames());
        }
        assertEquals(EnumSet.allOf(Operator.class), seen);
        // Pins the field names and order of the stored JSON. Terminal nodes carry
        // variableReference or value and still have an empty parameters list.
        assertEquals("{\"operator\":\"DIVIDE\",\"isTerminal\":false,\"parameters\":["
                        + "{\"operator\":\"NUMERIC_VARIABLE\",\"isTerminal\":true,\"variableReference\":\"meters\",\"parameters\":[]},"
                        + "{\"operator\":\"NUMERIC_CONSTANT\",\"isTerminal\":true,\"value\":1000.0,\"parameters\":[]}]}",
                gson.toJson(new ExpressionNode(parser.getResult("$meters / 1000"))));
    }

    /**
     * Walks the tree depth first, adding each node's operator; leaves end the recursion because
     * their parameters are empty.
     */
    static void collect(ExpressionNode node, Set<Operator> seen) {
        seen.add(node.operator);
        for (ExpressionNode child : node.parameters) {
            collect(child, seen);
        }
    }
}
