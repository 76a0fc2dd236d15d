/*
 * Gives nullable text a positive test: true only for non-null text of length one or more.
 */
package app.ext

fun CharSequence?.isNotNullOrEmpty(): Boolean = !isNullOrEmpty()
