package com.cyleto.library.business;

import com.cyleto.library.callback.DataTransform;

/**
 * A controller that SCCControler.setDeviceCtrl joins to the transport.
 */
public interface ISCCBase {

    void setTransform(DataTransform transform);
}
