/*
 * Exercises the formula parser: operator precedence, function families, variable and result
 * references, absent values and parse errors. evaluate parses and evaluates in one step against
 * fixed maps of formula results and variable values. check then demands a present value within
 * 1e-9 of the expected one, with the formula as the failure message.
 */
package calc.parser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import app.di.FormulaParserFactory;
import app.expr.Expression;
import app.expr.Identifier;
import data.calc.CalcResultSource;

import com.google.common.base.Optional;

import org.junit.Test;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/** The parser as the component hands it out (DaggerAppComponent.expressionParser is a FormulaParserFactory). */
public class FormulaParserTest {

    final CalcResultSource parser = (CalcResultSource) new FormulaParserFactory(null).get();
    /** Formula results, read by ${Name}. */
    final Map<String, Double> results = new HashMap<>();
    /** Variable values, read by $name. */
    final Map<Identifier, Double> variables = new HashMap<>();

    {
        // Fixed inputs for every check, for example $meters / 1000 gives 100 / 1000 = 0.1.
        results.put("Kilometers", 0.1);
        variables.put(new Identifier("meters"), 100.0);
        variables.put(new Identifier("x"), 3.0);
    }

    Optional<Double> evaluate(String formula) {
        return parser.getResult(formula).evaluate(results, variables);
    }

    void check(double expected, String formula) {
        Optional<Double> value = evaluate(formula);
        assertTrue(formula + " has no value", value.isPresent());
        assertEquals(formula, expected, value.get(), 1e-9);
    }

    @Test
    public void precedenceAndBrackets() {
        // 2^3^2 giving 64 means ^ groups from the left: (2^3)^2 = 64, where right grouping would
        // give 2^9 = 512.
        check(14, "2 + 3 * 4");
        check(20, "(2 + 3) * 4");
        check(3, "10 - 4 - 3");
        check(1, "8 / 4 / 2");
        check(64, "2^3^2");
        check(-6, "2 * -3");
        check(-1, "(1)-2");
        check(5, "2 - -3");
        check(1, "((2 * (3 - 1)) + 1) % 4");
        // An empty formula evaluates to 0.
        check(0, "");
    }

    @Test
    public void operatorAndFunctionFamilies() {
        check(2, "10 % 4");
        check(9, "$x ^ 2");
        check(6, "sqrt(16) + abs(-2)");
        check(3, "log(1000)");
        check(2, "ln(7.3890560989306495)");
        // floor(2.7) = 2, ceil(2.1) = 3, round(2.5) = 3 and round(-2.5) = -2, so halves round
        // toward positive infinity.
        check(2 + 3 + 3 + -2, "floor(2.7) + ceil(2.1) + round(2.5) + round(-2.5)");
        // $$ reads a named constant, so deg of PI gives 180.
        check(180, "deg($$PI)");
        check(1, "sin(rad(90))");
        check(1, "cos(0) * tan(rad(45)) * csc(rad(90)) * sec(0) * cot(rad(45))");
        check(90, "deg(arcsin(1))");
        check(0, "arccos(1)");
        check(45, "deg(arctan(1))");
        check(10, "ifgt($x, 2, 10, 20)");
        check(20, "ifgt($x, 3, 10, 20)");
        check(10, "ifgte($x, 3, 10, 20)");
        check(20, "iflt($x, 3, 10, 20)");
        check(10, "iflte($x, 3, 10, 20)");
        check(1, "ifeq($x, 3, 1, 0)");
        check(0, "ifneq($x, 3, 1, 0)");
        check(1, "ifneq($x, 4, 1, 0)");
        check(5, "ifgt(1 + 2, 2 * 1, 2 + 3, 0)");
    }

    /**
     * $name reads a variable value and gives the identifiers variable settings follow; ${Name}
     * reads another formula's result and gives its name. A free user sees a value only for at most
     * one identifier and nothing evaluable (FormulaViewHolder).
     */
    @Test
    public void variablesAndFormulaReferences() {
        check(0.1, "$meters / 1000");
        // 100 / 1609 = 0.0621504039776259, within the 1e-9 tolerance.
        check(0.0621504039776259, "$meters / 1609");
        check(0.2, "${Kilometers} * 2");
        Expression variable = parser.getResult("$meters * 100 + $x");
        assertEquals("[meters, x]", variable.getIdentifiers().toString());
        assertTrue(variable.getVariableNames().isEmpty());
        Expression reference = parser.getResult("${Total length} / 2");
        assertEquals(Collections.singleton("Total length"), reference.getVariableNames());
        assertTrue(reference.getIdentifiers().isEmpty());
        // Each free formula has at most one identifier and is not evaluable; "$$PI * 2" has no
        // identifier at all.
        String[] free = {"$meters / 1000", "$meters * 100 - 1", "2 + 3 * 4", "$$PI * 2", "7"};
        for (String formula : free) {
            Expression e = parser.getResult(formula);
            assertTrue(formula, e.getIdentifiers().size() <= 1 && !e.isEvaluable());
        }
        // Each premium formula breaks that rule. For "$x ^ 2", which has a single identifier, only
        // isEvaluable being true can do it.
        String[] premium = {"${Kilometers} * 2", "$meters + $x", "$x ^ 2", "10 % 4", "sqrt(4)", "ifgt(1, 2, 3, 4)"};
        for (String formula : premium) {
            Expression e = parser.getResult(formula);
            assertFalse(formula, e.getIdentifiers().size() <= 1 && !e.isEvaluable());
        }
    }

    @Test
    public void missingResultsAreNotAvailable() {
        // Division or remainder by zero, out-of-domain inputs and unknown names give an absent
        // value, not an exception.
        String[] none = {"5 / 0", "5 % 0", "sqrt -4", "arcsin(2)", "tan(rad(90))", "$missing + 1",
                "${Missing} * 2", "ifgt($missing, 1, 2, 3)"};
        for (String formula : none) {
            assertFalse(formula, evaluate(formula).isPresent());
        }
        // $x = 3 is not greater than 5, so the else value 20 is returned, and the 1 / 0 in the
        // other branch does not make the result absent.
        check(20, "ifgt($x, 5, 1 / 0, 20)");
    }

    @Test
    public void parseErrors() {
        // "-$x" is refused even though "2 * -3" parses; each entry must throw ParseException.
        String[] broken = {"2 +* 3", "foo(2)", "(2 + 3", "2 + 3)", "1 2", "2 (3)", "ifgt(1, 2)", "sqrt()", "-$x"};
        for (String formula : broken) {
            try {
                parser.getResult(formula);
                fail(formula + " parsed");
            } catch (ParseException expected) {
                // shown in the add formula dialog
            }
        }
        // An unknown constant throws IllegalArgumentException with this message instead of a
        // ParseException.
        try {
            parser.getResult("$$E * 2");
            fail("unknown constant parsed");
        } catch (IllegalArgumentException expected) {
            assertEquals("Could not find constant called 'E'", expected.getMessage());
        }
    }
}
