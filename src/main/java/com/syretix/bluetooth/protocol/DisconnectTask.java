/*
 * BleHandshake's delayed timeout: when run, it calls resetConnection on the owner's connector.
 */
package com.syretix.bluetooth.protocol;

class DisconnectTask implements Runnable {
    final BleHandshake owner;

    DisconnectTask(BleHandshake bleHandshake) {
        this.owner = bleHandshake;
    }

    @Override
    public void run() {
        this.owner.connector.resetConnection();
    }
}
