/*
 * Adapts a Multiply expression to the formula tree as a node with two children, reporting the
 * MULTIPLY kind and passing text, label and evaluation to NodeDefaults with this operator.
 */
package app.calc.formula.operators;

import app.expr.Expression;
import app.expr.Multiply;
import app.formula.tree.ExpressionNode;
import app.formula.tree.Operator;

import c.u.x;

import java.util.List;

/**
 * Tree operator for Multiply with two children, left then right. matches and the cast in
 * getOperands must name the same type.
 */
public class MultiplyOperator implements NodeOperator {

	@Override
	public List getOperands(final Expression expression) {
		// An expression that is not a Multiply throws ClassCastException at this cast.
		final Multiply multiplyExpression = (Multiply) expression;

		return x.a(new ExpressionNode[]{new ExpressionNode(multiplyExpression.left), new ExpressionNode(multiplyExpression.right)});
	}

	@Override
	public Operator getKind() {
		return Operator.MULTIPLY;
	}

	@Override
	public String toText(final Expression expression) {
		return NodeDefaults.defaultToText(this, expression);
	}
	
	@Override
	public boolean matches(final Expression expression) {
		return expression instanceof Multiply;
	}

	@Override
	public String toLabel(final Expression expression) {
		return NodeDefaults.defaultLabel(this, expression);
	}

	@Override
	public boolean isTerminal() {
		// Not a leaf: the two children come from getOperands.
		return false;
	}

	@Override
	public Double evaluate(final Expression expression) {
		return NodeDefaults.defaultEvaluate(this, expression);
	}
}
