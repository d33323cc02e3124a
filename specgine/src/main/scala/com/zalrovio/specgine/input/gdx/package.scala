/*
 * Declares an empty package object for the gdx input package.
 */
package com.zalrovio.specgine.input

package object gdx {
}
