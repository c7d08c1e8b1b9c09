package org.objectweb.fractal.deployment.idMemorizer;

/**
 * Memorizes ids (a command's output) under labels, from ExecuteCommandMem to ExecuteCommandId.
 */
public interface IdMemorizer 
{
  public void   setId(String label, String id);
  /** The id memorized under label, or null. */
  public String getId(String label);
}
