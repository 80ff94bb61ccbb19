/*
 * Declares an empty public class with no fields or methods.
 */
package org.pelbevik.tanyaustadz;

public class DataBindingInfo {}
