/*
 * Unchecked exception that carries only a message, passed to RuntimeException.
 */
package app.editor.adapter;

public class CalcException extends RuntimeException
{
   public CalcException(String message)
   {
      super(message);
   }
}
