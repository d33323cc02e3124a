/*
 * Package-private StackCommand whose only data is a name string, with case-class equality on it.
 */
package com.zalrovio.specgine.core

private[core] case class PushStackCommand(val name: String) extends StackCommand
