/*
 * Extends okio.Source with methods that take a byte, a Sink, a Charset, a count, a byte array, or
 * an offset with a ByteString. Others return a ByteString, byte array, byte, short, int, long,
 * String or boolean. Every method except c() and f() declares IOException; c() returns an
 * okio.Buffer and f() returns an InputStream.
 */
package d;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;

public abstract interface e_2
  extends okio.Source
{
  public abstract long a(byte value)
    throws IOException;
  
  public abstract long a(okio.Sink target)
    throws IOException;
  
  public abstract String a(Charset charset)
    throws IOException;
  
  public abstract void a(long byteCount)
    throws IOException;
  
  public abstract void a(byte[] bytes)
    throws IOException;
  
  public abstract boolean a(long offset, okio.ByteString data)
    throws IOException;
  
  public abstract okio.Buffer c();
  
  public abstract okio.ByteString c(long byteCount)
    throws IOException;
  
  public abstract boolean e()
    throws IOException;
  
  public abstract InputStream f();
  
  public abstract byte[] g(long byteCount)
    throws IOException;
  
  public abstract byte h()
    throws IOException;
  
  public abstract void h(long byteCount)
    throws IOException;
  
  public abstract short i()
    throws IOException;
  
  public abstract int j()
    throws IOException;
  
  public abstract short k()
    throws IOException;
  
  public abstract int l()
    throws IOException;
  
  public abstract long m()
    throws IOException;
  
  public abstract String p()
    throws IOException;
}
