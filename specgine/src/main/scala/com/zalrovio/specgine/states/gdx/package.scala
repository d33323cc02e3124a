package com.zalrovio.specgine.states

/**
 * Contains classes to do LibGDX powered State management.
 */
package object gdx
