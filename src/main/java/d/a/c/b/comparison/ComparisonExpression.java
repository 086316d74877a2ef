/*
 * Base for conditional expressions: evaluate computes left and then right, passes both doubles to
 * the subclass's compare, and evaluates only the branch it picks, ifTrue or ifFalse. The
 * identifier and variable queries cover all four subexpressions, because either branch may end up
 * being evaluated.
 */
package d.a.c.b.comparison;

import app.expr.Expression;
import app.expr.Identifier;

import com.google.common.base.Optional;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Expression to compare two expressions and return one of the expressions based on the comparison.
 */
public abstract class ComparisonExpression implements Expression {
    public final Expression right;
    public final Expression left;
    public final Expression ifTrue;
    public final Expression ifFalse;

    public ComparisonExpression(Expression left, Expression right, Expression ifTrue, Expression ifFalse) {
        this.right = right;
        this.left = left;
        this.ifTrue = ifTrue;
        this.ifFalse = ifFalse;
    }

    @Override
    public boolean isEvaluable() {
        return true;
    }

    @Override
    public List<Identifier> getIdentifiers() {
        // Keeps first-seen order: left's identifiers come first, then any new ones from right,
        // ifTrue and ifFalse. The contains checks drop duplicates, so an identifier used in both
        // left and ifTrue appears once.
        List<Identifier> merged = new LinkedList<>(left.getIdentifiers());
        List<Identifier> right = this.right.getIdentifiers();
        List<Identifier> ifTrue = this.ifTrue.getIdentifiers();
        List<Identifier> ifFalse = this.ifFalse.getIdentifiers();

        right.stream().filter(identifier -> !merged.contains(identifier)).forEach(merged::add);
        ifTrue.stream().filter(identifier -> !merged.contains(identifier)).forEach(merged::add);
        ifFalse.stream().filter(identifier -> !merged.contains(identifier)).forEach(merged::add);

        return merged;
    }

    @Override
    public Set<String> getVariableNames() {
        // Adds into the set that left returns rather than into a new one, and the Set type
        // collapses repeated names.
        Set<String> set = left.getVariableNames();
        set.addAll(right.getVariableNames());
        set.addAll(ifTrue.getVariableNames());
        set.addAll(ifFalse.getVariableNames());
        return set;
    }

    @Override
    public Optional<Double> evaluate(Map<String, Double> variables, Map<Identifier, Double> groupVariables) {
        Optional<Double> leftResult = left.evaluate(variables, groupVariables);
        // If left yields no value, right and both branches are never evaluated and absent is
        // returned.
        if (!leftResult.isPresent()) {
            return Optional.<Double>absent();
        }

        // An absent right gives absent as well, and neither branch is evaluated.
        Optional<Double> rightResult = right.evaluate(variables, groupVariables);
        if (!rightResult.isPresent()) {
            return Optional.<Double>absent();
        }

        // For GreaterThanExpression with left 3 and right 2, compare returns true and only ifTrue
        // is evaluated. An absent or failing ifFalse then has no effect on the result.
        Expression expression = compare(leftResult.get().doubleValue(), rightResult.get().doubleValue()) ? ifTrue : ifFalse;
        return expression.evaluate(variables, groupVariables);
    }

    /**
     * Comparisons involving NaN are false for <, <=, > and >=.
     */
    public abstract boolean compare(double left, double right);
}
