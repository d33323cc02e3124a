/*
 * Parameterless case class StackCommand, so any two instances are equal and match identically.
 */
package com.zalrovio.specgine.core

private[core] case class QuitStackCommand() extends StackCommand
