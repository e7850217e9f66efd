/*
 * Callback with no arguments and no result, run for permission-request outcomes.
 */
package com.cyleto.syx_car.util;

public interface Callback {
    void invoke();
}
