package com.cyleto.library.business;

/**
 * EQ control.
 */
public interface ISCCEq extends ISCCBase {

    void getEqMode(int position);

    void getEqMode();

    void setEqMode(int eqMode, int position);

    void setEqMode(int eqMode);

    /**
     * @param values the band values of the custom curve
     */
    void setCustomEqMode(int[] values, int position);

    void setCustomEqMode(int[] values);
}
