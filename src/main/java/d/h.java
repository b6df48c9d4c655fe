/*
 * Wraps an okio.Timeout and forwards every overridden Timeout call to it. The target can be
 * swapped at runtime through a(Timeout), which returns this for chaining, and a() returns the
 * current delegate.
 */
package d;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

public class h
  extends okio.Timeout
{
  private okio.Timeout delegate;
  
  /**
   * A null delegate is rejected here and in a(Timeout), so forwarded calls always have a target.
   */
  public h(okio.Timeout delegate)
  {
    if (delegate == null) {
      throw new IllegalArgumentException("delegate == null");
    }
    this.delegate = delegate;
  }
  
  @Override
  public long timeoutNanos()
  {
    return this.delegate.timeoutNanos();
  }
  
  @Override
  public boolean hasDeadline()
  {
    return this.delegate.hasDeadline();
  }
  
  @Override
  public okio.Timeout clearTimeout()
  {
    return this.delegate.clearTimeout();
  }
  
  public final h a(okio.Timeout delegate)
  {
    if (delegate == null) {
      throw new IllegalArgumentException("delegate == null");
    }
    this.delegate = delegate;
    return this;
  }
  
  public final okio.Timeout a()
  {
    return this.delegate;
  }
  
  /**
   * Returns what the delegate returns, not this wrapper, so further chained calls go straight to
   * the delegate; timeout, clearTimeout and clearDeadline behave the same way.
   */
  @Override
  public okio.Timeout deadlineNanoTime(long value)
  {
    return this.delegate.deadlineNanoTime(value);
  }
  
  @Override
  public okio.Timeout timeout(long duration, TimeUnit unit)
  {
    return this.delegate.timeout(duration, unit);
  }
  
  @Override
  public long deadlineNanoTime()
  {
    return this.delegate.deadlineNanoTime();
  }
  
  @Override
  public okio.Timeout clearDeadline()
  {
    return this.delegate.clearDeadline();
  }
  
  @Override
  public void throwIfReached()
    throws IOException
  {
    this.delegate.throwIfReached();
  }
}
