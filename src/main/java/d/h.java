package d;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

public class h
  extends s
{
  private s delegate;
  
  /**
   * A null delegate is rejected here and in a(s), so forwarded calls always have a target.
   */
  public h(s delegate)
  {
    if (delegate == null) {
      throw new IllegalArgumentException("delegate == null");
    }
    this.delegate = delegate;
  }
  
  @Override
  public long N_()
  {
    return this.delegate.N_();
  }
  
  @Override
  public boolean O_()
  {
    return this.delegate.O_();
  }
  
  @Override
  public s P_()
  {
    return this.delegate.P_();
  }
  
  /**
   * Replaces the delegate and returns this for chaining. All later calls go to the new delegate.
   */
  public final h a(s delegate)
  {
    if (delegate == null) {
      throw new IllegalArgumentException("delegate == null");
    }
    this.delegate = delegate;
    return this;
  }
  
  public final s a()
  {
    return this.delegate;
  }
  
  /**
   * Returns the delegate's result rather than this wrapper, so chained calls continue on the
   * delegate.
   */
  @Override
  public s a(long value)
  {
    return this.delegate.a(value);
  }
  
  @Override
  public s a(long duration, TimeUnit unit)
  {
    return this.delegate.a(duration, unit);
  }
  
  @Override
  public long d()
  {
    return this.delegate.d();
  }
  
  @Override
  public s f()
  {
    return this.delegate.f();
  }
  
  @Override
  public void g()
    throws IOException
  {
    this.delegate.g();
  }
}
