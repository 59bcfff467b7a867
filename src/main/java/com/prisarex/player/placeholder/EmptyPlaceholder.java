/*
 * Declares an empty public class with no fields or methods.
 */
package com.prisarex.player.placeholder;

public class EmptyPlaceholder {

}
