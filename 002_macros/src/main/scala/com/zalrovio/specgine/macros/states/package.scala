package com.zalrovio.specgine.macros

/**
 * Members added here are visible throughout the states package without imports.
 */
package object states {}
