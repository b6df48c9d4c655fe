/*
 * Extends okio.Sink with methods that take a ByteString, a String, a byte array or slice, an int
 * or a long. Each of these, and u(), returns d_2 so calls can be chained, and may throw
 * IOException. c() returns an okio.Buffer without declaring IOException.
 */
package d;

import java.io.IOException;

public abstract interface d_2
  extends okio.Sink
{
  public abstract d_2 b(okio.ByteString data)
    throws IOException;
  
  public abstract d_2 b(String string)
    throws IOException;
  
  public abstract okio.Buffer c();
  
  public abstract d_2 c(byte[] bytes)
    throws IOException;
  
  public abstract d_2 c(byte[] bytes, int offset, int byteCount)
    throws IOException;
  
  @Override
  public abstract void flush()
    throws IOException;
  
  public abstract d_2 g(int value)
    throws IOException;
  
  public abstract d_2 h(int value)
    throws IOException;
  
  public abstract d_2 i(int value)
    throws IOException;
  
  public abstract d_2 k(long value)
    throws IOException;
  
  public abstract d_2 l(long value)
    throws IOException;
  
  public abstract d_2 u()
    throws IOException;
}
