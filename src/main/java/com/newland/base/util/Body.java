/*
 * Serializable holder for a table of strings plus an array of attached objects. The setter
 * overloads wrap a single string or row into the two-dimensional form. CopySelf gives an
 * independent deep copy by sending the object through Java serialization.
 */
package com.newland.base.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class Body
  implements Cloneable, Serializable
{
  private String[][] aaBody = null;
  
  private Object[] attachBody = null;
  
  public Object[] getAttachBody()
  {
    return this.attachBody;
  }
  
  public void setAttachBody(Object[] aObject)
  {
    this.attachBody = aObject;
  }
  
  /**
   * Wraps the single object in a one-element array, so a later getAttachBody() returns an array of
   * length 1 even when obj is null.
   */
  public void setAttachBody(Object obj)
  {
    this.attachBody = new Object[1];
    this.attachBody[0] = obj;
  }
  
  public String[][] getBody()
  {
    return this.aaBody;
  }
  
  public void setBody(String[][] aaBody)
  {
    this.aaBody = aaBody;
  }
  
  public void setBody(String[] aBody)
  {
    // A null row leaves the current table as it is, unlike the String[][] overload, which stores
    // null.
    if (aBody == null) {
      return;
    }
    // The table becomes one row, and that row is the caller's own array, so later changes to aBody
    // show through getBody().
    this.aaBody = new String[1][aBody.length];
    this.aaBody[0] = aBody;
  }
  
  public void setBody(String sBody)
  {
    this.aaBody = new String[1][1];
    this.aaBody[0][0] = sBody;
  }
  
  private void readObject(ObjectInputStream ois)
    throws ClassNotFoundException, IOException
  {
    ois.defaultReadObject();
  }
  
  private void writeObject(ObjectOutputStream oos)
    throws IOException
  {
    oos.defaultWriteObject();
  }
  
  // Deep copy through a serialization round trip; returns null on failure
  public Body CopySelf()
  {
    try
    {
      ByteArrayOutputStream bo = new ByteArrayOutputStream();
      ObjectOutputStream oo = new ObjectOutputStream(bo);
      oo.writeObject(this);
      
      ByteArrayInputStream bi = new ByteArrayInputStream(bo.toByteArray());
      ObjectInputStream oi = new ObjectInputStream(bi);
      
      // The copy works only if every object in attachBody is serializable; if not, the exception
      // is caught and null comes back.
      return (Body)oi.readObject();
    }
    catch (Exception ex) {}
    return null;
  }
}
