/*
 * An empty public class that declares no fields, constructors or methods.
 */
package com.cyleto.syx_car;

public class DataBindingTriggerClass {

}
