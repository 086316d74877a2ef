/*
 * Adapts a Modulo expression to the formula tree as a node with two children, reporting the
 * MODULUS kind and leaving text, label and evaluation to NodeDefaults.
 */
package app.calc.formula.operators;

import app.expr.Expression;
import app.expr.Modulo;
import app.formula.tree.ExpressionNode;
import app.formula.tree.Operator;

import c.u.x;

import java.util.List;

public class ModulusOperator implements NodeOperator {

	@Override
	public List getOperands(final Expression expression) {
		// The cast and the instanceof test in matches name the same type; an expression that
		// matches rejects throws ClassCastException here.
		final Modulo moduloExpression = (Modulo) expression;

		// Children are left then right.
		return x.a(new ExpressionNode[]{new ExpressionNode(moduloExpression.left), new ExpressionNode(moduloExpression.right)});
	}

	@Override
	public Operator getKind() {
		return Operator.MODULUS;
	}

	@Override
	public String toText(final Expression expression) {
		return NodeDefaults.defaultToText(this, expression);
	}
	
	@Override
	public boolean matches(final Expression expression) {
		return expression instanceof Modulo;
	}

	@Override
	public String toLabel(final Expression expression) {
		return NodeDefaults.defaultLabel(this, expression);
	}

	@Override
	public boolean isTerminal() {
		return false;
	}

	@Override
	public Double evaluate(final Expression expression) {
		return NodeDefaults.defaultEvaluate(this, expression);
	}
}
