package p12f.exe.pasarelapagos.transformer;

/**
 * Checked exception that indicates an error doing an object transformation
 * between old and new versions 
 */
public class ObjectTransformerException
  extends Exception {
  
  public ObjectTransformerException() { 
    // Do nothing
  }
  
  /**
   * Wrapping only a cause sets the message to cause.toString(), as Throwable does.
   */
  public ObjectTransformerException(final Throwable th) { 
    super(th);
  } 
  
  public ObjectTransformerException(final String msg) { 
    super(msg);
  }
  
  public ObjectTransformerException(final String msg,final Throwable cause) { 
    super(msg,cause);
  }
}
