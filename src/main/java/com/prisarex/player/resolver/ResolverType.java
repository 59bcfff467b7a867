/*
 * Three resolver kinds, with ordinals 0 to 2 in declaration order.
 */
package com.prisarex.player.resolver;

public enum ResolverType {
	def,
	tudan,
	live,
}
