package com.lanvaza.grabdatalibrary.phonedate.device;

import android.bluetooth.BluetoothDevice;

import java.util.Set;

/** The device's Bluetooth adapter as collected, or why it could not be. */
public class BluetoothInfo {
    public String message;
    public String address;
    public int state;
    public String name;
    public Set<BluetoothDevice> bondedDevices;
    public int scanMode;
    public boolean discovering;
}
