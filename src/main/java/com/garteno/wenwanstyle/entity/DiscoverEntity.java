/*
 * Declares a type with no fields or methods of its own.
 */
package com.garteno.wenwanstyle.entity;

public class DiscoverEntity {

}
