/*
 * Stateless function that returns a VariableSetting's variable name; loadVariables maps the
 * group's settings through its single INSTANCE.
 */
package app.editor.adapter;

import app.selnetra.VariableSetting;

import java.util.function.Function;

public final class VariableNameFunction
      implements Function<VariableSetting, String>
{
   public static final VariableNameFunction INSTANCE = new VariableNameFunction();

   private VariableNameFunction()
   {
      // private constructor
   }

   @Override
   public final String apply(VariableSetting variableSetting)
   {
      return variableSetting.variable.name;
   }
}
