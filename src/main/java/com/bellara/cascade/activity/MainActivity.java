/*
 * Declares a public class with no fields, methods or superclass of its own.
 */
package com.bellara.cascade.activity;

public class MainActivity {
}
