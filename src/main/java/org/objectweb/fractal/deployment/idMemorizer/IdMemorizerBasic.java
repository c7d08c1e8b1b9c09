package org.objectweb.fractal.deployment.idMemorizer;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps the ids in memory; a later id under the same label replaces the earlier one.
 */
public class IdMemorizerBasic
        implements IdMemorizer
{
  protected Map ids = new HashMap();
  public void setId(String label, String id)
  {
    ids.put(label,id);
  }
  public String getId(String label)
  {
    return (String) ids.get(label);
  }
}
