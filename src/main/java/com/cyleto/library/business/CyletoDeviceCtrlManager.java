package com.cyleto.library.business;

/**
 * Base of the controllers that setDeviceCtrl hands out.
 */
public abstract class CyletoDeviceCtrlManager implements ISCCBase {
}
