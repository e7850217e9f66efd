/*
 * Holds the one data binding variable id, _all, set to 0.
 */
package com.cyleto.syx_car;

public class BR {
  public static final int _all = 0;
}
