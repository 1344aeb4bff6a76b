/*
 * Integer ids for bindable names; the app's mapper turns ids 0 and 1 back into these names.
 */
package live.app.upstdconline;

public class BR {
  public static final int _all = 0;

  public static final int viewmodel = 1;
}
