/*
 * Parameterless case class StackCommand, so all instances compare equal; visible only inside core.
 */
package com.zalrovio.specgine.core

private[core] case class PopStackCommand() extends StackCommand
