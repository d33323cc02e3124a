/*
 * Lets callers ask for a switch to a menu screen by its name.
 */
package com.zalrovio.specgine.states

trait MenuSwitcher {
	def changeMenu(name: String)
}
